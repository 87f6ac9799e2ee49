/*
 * Adds a fragment into a container view through one committed transaction.
 */
package com.norvivel.radiomoney.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ActivityUtils {

    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit schedules the transaction asynchronously, so the fragment is not yet attached
        // when this returns. It throws if the activity state has already been saved.
        transaction.commit();
    }
}
