/*
 * Switches which fragment fills a container of one activity. It remembers the last fragment it
 * switched to so that the next switch can hide it.
 */
package com.ew.intl.ui.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.ew.intl.util.Logger;

public class FragmentSwitcher {

    private static final String TAG = Logger.makeLogTag("EwFragmentManager");

    private Activity activity;
    private BaseFragment currentFragment;

    public FragmentSwitcher(Activity activity) {
        this.activity = activity;
    }

    public void switchFragment(BaseFragment fragment, int containerId, String tag, boolean isReplace, boolean addToBackStack) {
        if (activity == null || fragment == null) {
            return;
        }

        FragmentManager manager = activity.getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replace swaps the container's contents. Otherwise the current fragment is only hidden,
        // and the new one is added on first use or shown again if already added, so hidden
        // fragments keep their state.
        if (isReplace) {
            transaction.replace(containerId, fragment, tag);
        } else {
            if (!fragment.isAdded()) {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }

                transaction.add(containerId, fragment, tag);
            } else {
                if (currentFragment != null) {
                    transaction.hide(currentFragment);
                }

                transaction.show(fragment);
            }
        }

        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }

        transaction.commit();

        // Set after commit, even in replace mode. A null activity or fragment returns early and
        // leaves it unchanged.
        currentFragment = fragment;
    }
}
