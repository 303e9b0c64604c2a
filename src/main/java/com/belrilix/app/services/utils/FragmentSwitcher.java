package com.belrilix.app.services.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Shows one fragment of a set in a container: the shown one is hidden, the target is added on
 * first use (tagged with its position) and shown afterwards.
 */
public class FragmentSwitcher {

    /** Returns the fragment now shown. */
    public static Fragment switchFragment(FragmentManager manager, Fragment current, Fragment target,
                                          int containerId, int position, boolean addToBackStack) {
        if (current == target) {
            return target;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(containerId, target, String.valueOf(position));
        }
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
        return target;
    }
}
