/*
 * Puts the given fragment into R.id.fragment_container under the given tag, replacing whatever was
 * there, and commits the transaction straight away.
 */
package com.cyvara.russia.helpers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.cyvara.russia.R;

/**
 * Swaps the screen shown in the activity's fragment container.
 */
public class MenuHelper {
    public static void replaceFragment(FragmentActivity activity, Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, tag);
        // When stacked, the same tag names the back-stack entry, which MainActivity's back press
        // pops to bring the previous fragment back.
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }
}
