/*
 * Subclass of the version listener whose three overrides only call the empty base callbacks;
 * onFirstActive is inherited as is.
 */
package com.norvivel.radiomoney.initializer;

import android.content.Context;

public class VersionUpdateListener extends VersionCircleMonitor.VersionCircleListener {
    private static final String TAG = "VersionUpdateListener";

    @Override
    public void onLaunchUpgrade(Context context, int newVersion) {
        super.onLaunchUpgrade(context, newVersion);

    }

    @Override
    public void onFirstLaunch(Context context, int installVersion) {
        super.onFirstLaunch(context, installVersion);

    }

    @Override
    public void onActiveUpgrade(Context context, int newVersion, int currVersion) {
        super.onActiveUpgrade(context, newVersion, currVersion);

    }
}
