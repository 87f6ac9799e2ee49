/*
 * Relays connectivity-change broadcasts to statically held listeners. init registers a receiver
 * for the connectivity action, each broadcast calls every listener added through addListener, and
 * isNetWorkAvailable answers whether the active network is connected.
 */
package com.eltetix.blacklist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * The copy-on-write set ignores a listener added twice and lets onReceive iterate while other
     * threads add listeners.
     */
    private static final Set<NetworkChangeListener> sListeners = new CopyOnWriteArraySet<>();

    public static void init(Context context) {
        // Each call registers another receiver, so calling init twice makes every broadcast reach
        // each listener twice.
        context.registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void addListener(NetworkChangeListener listener) {
        sListeners.add(listener);
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (NetworkChangeListener listener : sListeners) {
            listener.onNetworkStateChange(context);
        }
    }

    public interface NetworkChangeListener {
        void onNetworkStateChange(Context context);
    }
}
