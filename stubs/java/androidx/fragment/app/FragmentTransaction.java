/*
 * Stand-in for androidx.fragment.app.FragmentTransaction: one replace, optionally kept on the back
 * stack, run by its FragmentManager on commit.
 */
package androidx.fragment.app;

public class FragmentTransaction {
    private final FragmentManager manager;
    private int containerViewId;
    private Fragment fragment;
    private boolean addToBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        this.containerViewId = containerViewId;
        this.fragment = fragment;
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    /**
     * Runs at once, where androidx schedules it on the main thread.
     */
    public void commit() {
        manager.replace(containerViewId, fragment, addToBackStack);
    }
}
