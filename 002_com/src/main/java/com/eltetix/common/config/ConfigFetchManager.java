/*
 * Drives config fetches for one ConfigAction: startRequest asks a ConfigFetcher to fetch with the
 * manager itself as callback, and results go on to the action's listener. On failure, the attempt
 * count the listener returns picks a retry alarm that broadcasts "FETCHER_" plus the action. The
 * manager's own receiver catches that broadcast and starts a new request 2 seconds later on the
 * main handler. A second receiver tells the listener about connectivity changes when a network is
 * available.
 */
package com.eltetix.common.config;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.eltetix.common.config.fetcher.ConfigFetcher;
import com.eltetix.common.utils.HandlerFactory;
import com.eltetix.common.utils.NetUtils;

/**
 * Manager to request configs
 */

public class ConfigFetchManager implements ConfigListener {

    private static final String TAG = "ConfigFetchManager";

    /**
     * Attempts up to this count retry after RETRY_SHORTER_MS; attempts below twice this count
     * retry after RETRY_LONGER_MS.
     */
    private static final int TRY_AGAIN_TIMES_MAX = 3;
    private static final int RETRY_REQUEST = 0;
    /**
     * 15 minutes, 900000 ms.
     */
    private static final long RETRY_LONGER_MS = 1000 * 60 * 15;
    /**
     * 1 minute, 60000 ms.
     */
    private static final long RETRY_SHORTER_MS = 1000 * 60;

    private Context mContext;
    private ConfigFetcher mConfigFetcher;
    private String mAction;
    private AlarmManager mAlarmManager;
    private PendingIntent mRetryPendingIntent;
    private ConfigListener mConfigListener;

    public ConfigFetchManager(@NonNull Context context, @NonNull ConfigAction configAction) {
        mContext = context.getApplicationContext();
        mConfigFetcher = new ConfigFetcher(configAction.getModuleIds());
        mAction = configAction.getAction();
        mConfigListener = configAction.getConfigListener();

        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getIntentAction());
        // The same request code, intent action and flags are used every time, so the cancel in
        // resetAlarm matches the alarm set earlier.
        mRetryPendingIntent = PendingIntent.getBroadcast(mContext, RETRY_REQUEST, intent, 0);

        // registers for network changes
        registerForConnectivityIntents();

        // registers for alarms
        registerForAlarms();
    }

    @NonNull
    public String getIntentAction() {
        return "FETCHER_" + mAction;
    }

    private void registerForAlarms() {
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Waits 2000 ms before fetching.
                HandlerFactory.main().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startRequest();
                    }
                }, 2000);
            }
        }, new IntentFilter(getIntentAction()));
    }

    /**
     * Register for connectivity changed intent
     */
    private void registerForConnectivityIntents() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // mConnectivityReceiver is a field initializer, which Java runs before the constructor
        // body, so it is already set when the constructor calls this.
        mContext.registerReceiver(mConnectivityReceiver, filter);
    }

    /**
     * 监听网络状态的变化，网络可用时回调 onNetworkChange。
     */
    private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Only an available network is forwarded; a lost connection is ignored, and no
                // fetch is started here.
                if (NetUtils.isNetWorkAvailable(context)) {
                    onNetworkChange();
                }
            }
        }
    };

    public void startRequest() {
        mConfigFetcher.fetch(this);
    }

    /**
     * 重新设置定时器触发时间
     */
    private void resetAlarm(long delay) {
        // Cancelling first leaves at most one retry alarm pending.
        mAlarmManager.cancel(mRetryPendingIntent);
        long timeElapsed = SystemClock.elapsedRealtime() + delay;

        // ELAPSED_REALTIME counts from boot and does not wake a sleeping device.
        mAlarmManager.set(AlarmManager.ELAPSED_REALTIME, timeElapsed,
                mRetryPendingIntent);
    }
    /**
     * 请求失败重置请求时间
     *
     * @param tryTimes 请求失败次数
     */
    private void resetRetryDelay(int tryTimes) {
        // Example: attempts 1 to 3 retry in 1 minute, 4 or 5 in 15 minutes, and from 6 on the
        // pending alarm is cancelled and retries stop.
        if (tryTimes <= TRY_AGAIN_TIMES_MAX) {
            resetAlarm(RETRY_SHORTER_MS);
        } else if (tryTimes < TRY_AGAIN_TIMES_MAX * 2) {
            resetAlarm(RETRY_LONGER_MS);
        } else {
            mAlarmManager.cancel(mRetryPendingIntent);
        }
    }

    @Override
    public int onFailed(int code, Exception exception) {
        // The wrapped listener returns the current attempt count, or -1 to leave the alarm
        // untouched.
        int tryAgainTimes = mConfigListener.onFailed(code, exception);
        if (tryAgainTimes != -1) {
            resetRetryDelay(tryAgainTimes);
        }
        // Always returns -1 to the fetcher; the retry decision is made here.
        return -1;
    }

    @Override
    public void onNetworkChange() {
        mConfigListener.onNetworkChange();
    }

    @Override
    public void onSuccess(int code, String response) {
        mConfigListener.onSuccess(code, response);
    }
}
