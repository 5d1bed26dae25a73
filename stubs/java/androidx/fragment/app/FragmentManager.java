/*
 * Stand-in for androidx.fragment.app.FragmentManager: adds fragments to container views and runs
 * their lifecycle; a replace kept on the back stack keeps the old fragment and its view, which
 * popBackStack puts back.
 */
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    private final FragmentActivity activity;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private final ArrayList<ArrayList<Fragment>> backStack = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public int getBackStackEntryCount() {
        return backStack.size();
    }

    /**
     * Pops now; androidx only enqueues the pop to run later on the main thread.
     */
    public void popBackStack() {
        if (backStack.isEmpty()) return;
        ArrayList<Fragment> entry = backStack.remove(backStack.size() - 1);
        Fragment top = entry.remove(0);
        ViewGroup container = (ViewGroup) top.view.getParent();
        remove(top);
        for (Fragment fragment : entry) {
            added.add(fragment);
            container.addView(fragment.view);
        }
    }

    void replace(int containerViewId, Fragment fragment, boolean addToBackStack) {
        ViewGroup container = activity.findViewById(containerViewId);
        ArrayList<Fragment> entry = new ArrayList<>();
        entry.add(fragment);
        for (Fragment old : new ArrayList<>(added)) {
            if (old.view == null || old.view.getParent() != container) continue;
            // The old fragment keeps its view and gets no callbacks; androidx destroys its view
            // here and builds a new one on pop.
            if (addToBackStack) {
                added.remove(old);
                container.removeView(old.view);
                entry.add(old);
            } else {
                remove(old);
            }
        }
        add(fragment, container);
        if (addToBackStack) {
            backStack.add(entry);
        }
    }

    void add(Fragment fragment, ViewGroup container) {
        added.add(fragment);
        fragment.fragmentManager = this;
        fragment.activity = activity;
        fragment.onAttach(activity);
        fragment.onCreate(null);
        fragment.view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
        if (fragment.view != null) {
            container.addView(fragment.view);
            fragment.onViewCreated(fragment.view, null);
        }
        fragment.onStart();
        fragment.onResume();
    }

    private void remove(Fragment fragment) {
        added.remove(fragment);
        if (fragment.view != null) {
            ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
            fragment.onDestroyView();
        }
        fragment.onDestroy();
        fragment.onDetach();
        fragment.view = null;
        fragment.activity = null;
    }
}
