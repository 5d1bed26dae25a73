/*
 * Stand-in for androidx.fragment.app.Fragment (Google's repository is not reachable here): a
 * fragment with arguments, a host activity, a child fragment manager and the lifecycle callbacks
 * that FragmentManager runs.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;
    FragmentManager fragmentManager;
    View view;
    private FragmentManager childFragmentManager;
    private Bundle arguments;

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public final boolean isAdded() {
        return activity != null;
    }

    public View getView() {
        return view;
    }

    /**
     * Throws NullPointerException before attachment; androidx throws IllegalStateException saying
     * the fragment is not attached to a context.
     */
    public final Resources getResources() {
        return activity.getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public final FragmentManager getChildFragmentManager() {
        // Made even before attachment, with no activity; androidx throws IllegalStateException for
        // a fragment not yet attached.
        if (childFragmentManager == null) {
            childFragmentManager = new FragmentManager(activity);
        }
        return childFragmentManager;
    }

    public void onAttach(Context context) {
        if (context instanceof Activity) {
            onAttach((Activity) context);
        }
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public void onAttachFragment(Fragment childFragment) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void setMenuVisibility(boolean menuVisible) {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }
}
