/*
 * Base for the app's fragments that keeps the host activity and context from onAttach and clears
 * them in onDetach. getFragmentActivity falls back to getActivity, and getFragmentContext falls
 * back to MyApplication.getAppContext(), whenever the stored field is null.
 */
package com.cyvara.russia.fragments;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvara.russia.MyApplication;

public abstract class BaseFragment extends Fragment {

    private FragmentActivity mFragmentActivity;
    protected Context mContext;

    /**
     * Final so subclasses cannot replace the fallback order: the stored activity first, then
     * getActivity().
     */
    public final FragmentActivity getFragmentActivity() {
        if (mFragmentActivity != null) {
            return mFragmentActivity;
        } else {
            return getActivity();
        }
    }

    public final Context getFragmentContext() {
        if (mContext != null) {
            return mContext;
        } else {
            return MyApplication.getAppContext();
        }
    }

    /**
     * Both overloads store the same values, so the fields are set whichever one runs. AndroidX's
     * onAttach(Context) also forwards to this Activity overload when there is a host activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.i("dds","dsd");
        mContext = activity;
        if (activity instanceof FragmentActivity) {
            this.mFragmentActivity = (FragmentActivity) activity;
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof FragmentActivity) {
            this.mFragmentActivity = (FragmentActivity) context;
        }
    }
    @Override
    public void onDetach() {
        // Clearing the references stops a detached fragment from keeping its old activity alive;
        // later getters then use their fallbacks.
        super.onDetach();
        mFragmentActivity = null;
        mContext = null;
    }


}
