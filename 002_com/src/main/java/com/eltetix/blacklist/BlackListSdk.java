/*
 * Public entry point that keeps the SDK configuration in static fields and drives two server
 * steps: a one-time user-info upload and a query for whether the user is blacklisted. init must
 * run first, because startUpload and requestUserTypeAsyn return early while the AES key is null. A
 * successful upload is recorded in BlackListConfig and followed by a type query. That query's
 * result is saved and reported to the registered listener only when it differs from the stored
 * type. An upload that failed at the transport level is retried from the network-change listener.
 */
package com.eltetix.blacklist;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BlackListSdk {

    //未知，还没查询到黑名单
    public static final int USER_UNDEFINE = 0;
    //黑名单用户
    public static final int USER_BLACK = 1;
    //非黑名单用户
    public static final int USER_NOT_BLACK = 2;

    /**
     * True while a checkUpload is in flight, so a second startUpload call does not start a
     * parallel upload.
     */
    private static boolean sIsUploading;
    /**
     * Set only when the last upload failed at the transport level; the network listener reads it
     * to decide whether to retry.
     */
    private static boolean sIsLastUploadFailed;
    private static String sAccessKey;
    private static String sAesKey;
    private static String sUmengId;
    private static String sBuySdkId;
    private static String sUserId;
    private static String sChannel;
    private static UserTypeChangeListener sUserTypeChangeListener;

    private static final NetworkChangeReceiver.NetworkChangeListener sNetworkChangeListener = new NetworkChangeReceiver.NetworkChangeListener() {
        @Override
        public void onNetworkStateChange(Context context) {
            // Retries pass null IDs, so the values already held in the static fields are reused.
            if (sIsLastUploadFailed && NetworkChangeReceiver.isNetWorkAvailable(ContextHolder.getContext())) {
                Logger.e("", "Retry report.");
                startUpload(ContextHolder.getContext(), null, null);
            }
        }
    };


    public static void init(@NonNull Param param) {
        // sAesKey doubles as the initialized flag. Once it is set, later init calls are ignored,
        // even with a different Param.
        if (sAesKey != null) {
            return;
        }

        sAesKey = param.aesKey;
        sAccessKey = param.accessKey;
        sUmengId = param.umengId;
        sBuySdkId = param.buySdkId;
        sUserId = param.userId;
        sChannel = param.channel;
        // Writing sHost triggers BlacklistApi's static initializer if that class is not loaded
        // yet, and that initializer reads BlackListSdk.getAccessKey(). sAccessKey must therefore
        // be assigned before this line, or the signing interceptor is built with null.
        BlacklistApi.sHost = param.host;
        sUserTypeChangeListener = param.listener;
        Logger.setLogEnable(param.debug);
        NetworkChangeReceiver.init(ContextHolder.getContext());
        NetworkChangeReceiver.addListener(sNetworkChangeListener);
    }


    public static void startUpload(@NonNull Context context, @Nullable String buyAttributionid, @Nullable String umengId) {
        if (sAesKey == null) {
            Logger.e("", "none init...");
            return;
        }
        ContextHolder.init(context.getApplicationContext());

        // Non-null arguments overwrite the IDs given to init; null keeps the previous value.
        if (buyAttributionid != null) {
            sBuySdkId = buyAttributionid;
        }
        if (umengId != null) {
            sUmengId = umengId;
        }

        // The persisted flag limits the upload to once for as long as the app's preferences exist.
        if (BlackListConfig.hasUploaded(ContextHolder.getContext())) {
            Logger.i("", "Already reported...");
            return;
        }
        if (sIsUploading) {
            Logger.i("", "Already reporting...");
            return;
        }

        // Clearing sIsLastUploadFailed stops the network listener from starting a retry until this
        // attempt fails again.
        sIsUploading = true;
        sIsLastUploadFailed = false;


        BlackListHelper.checkUpload(sBuySdkId, sUserId, sUmengId, sChannel, new BlackListHelper.UploadUserInfoListener() {

            @Override
            public void onSuccess() {
                sIsUploading = false;
                BlackListConfig.saveUploadSuccess(ContextHolder.getContext());

                // Passes the original arguments. Since they were already merged into the static
                // IDs above, nulls here still query with the stored values.
                requestUserTypeAsyn(ContextHolder.getContext(), buyAttributionid, umengId, null);
            }

            @Override
            public void onFailed(boolean needRetry) {
                sIsUploading = false;
                // Only transport failures mark a retry. A rejected or unparsable reply leaves the
                // upload to a later explicit startUpload call.
                if (needRetry) {
                    sIsLastUploadFailed = true;
                }
            }
        });
    }


    /**
     * 获取用户类型
     *
     * @param context
     * @return 1 黑名单用户  2 非黑名单用户  0/其它，未查询到用户类型
     */
    public static int getUserType(@NonNull Context context) {
        // Reads only the cached value, which changes after requestUserTypeAsyn succeeds with a
        // different type.
        return BlackListConfig.getUserType(context);
    }


    public static void requestUserTypeAsyn(@NonNull Context context, @Nullable String buySdkId, @Nullable String umengId) {
        requestUserTypeAsyn(context, buySdkId, umengId, null);
    }

    public static void requestUserTypeAsyn(@NonNull Context context, @Nullable String buySdkId, @Nullable String umengId, @Nullable BlackListHelper.RequestUserInfoListener listener) {
        if (sAesKey == null) {
            Logger.e("", "none init.");
            return;
        }

        ContextHolder.init(context.getApplicationContext());
        if (buySdkId != null) {
            sBuySdkId = buySdkId;
        }
        if (umengId != null) {
            sUmengId = umengId;
        }
        BlackListHelper.isInBlack(sBuySdkId, sUserId, sUmengId, new BlackListHelper.RequestUserInfoListener() {

            @Override
            public void onSuccess(int userType) {
                // The caller's listener is told first, on every success, even when the type did
                // not change.
                if (listener != null) {
                    listener.onSuccess(userType);
                }

                int oldUserType = BlackListConfig.getUserType(ContextHolder.getContext());
                Logger.i("", String.format("Type %1$s -> %2$s", oldUserType, userType));

                // Example: the stored type is 0 and the server says black, so 1 is saved and
                // onUserTypeChange(1) fires. A later query that returns 1 again saves nothing and
                // fires nothing.
                if (oldUserType != userType) {
                    BlackListConfig.saveUserType(ContextHolder.getContext(), userType);
                    if (sUserTypeChangeListener != null) {
                        sUserTypeChangeListener.onUserTypeChange(userType);
                    }
                }
            }

            @Override
            public void onFailed(@NonNull Exception e) {
                if (listener != null) {
                    listener.onFailed(e);
                }
            }
        });

    }


    public interface UserTypeChangeListener {
        /**
         * 如果用户类型发生变化，则回调此方法
         *
         * @param userType
         */
        void onUserTypeChange(int userType);
    }


    public static String getAccessKey() {
        return sAccessKey;
    }


    public static String getAesKey() {
        return sAesKey;
    }


    /**
     * Builder of init settings; each setter returns this for chaining, and init copies the values
     * into BlackListSdk's static fields.
     */
    public static class Param {

        private String userId;
        private String umengId;
        private String buySdkId;
        private String channel;


        private String aesKey = "0123456789012345";
        private String accessKey = "01234567890123456789";
        private boolean debug;

        private String host = "http://clientinfo.example";

        private UserTypeChangeListener listener;


        public Param setAesKey(@NonNull String aesKey) {
            this.aesKey = aesKey;
            return this;
        }


        public Param setAccessKey(@NonNull String accessKey) {
            this.accessKey = accessKey;
            return this;
        }


        public Param setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }


        //友盟ID，可选
        public Param setUmengId(@Nullable String umengId) {
            this.umengId = umengId;
            return this;
        }


        //买量归因id，可选
        public Param setBuySdkId(@Nullable String buySdkId) {
            this.buySdkId = buySdkId;
            return this;
        }


        public Param setUserId(@NonNull String userId) {
            this.userId = userId;
            return this;
        }


        public Param setHost(@NonNull String host) {
            this.host = host;
            return this;
        }


        public Param setChannel(String channel) {
            this.channel = channel;
            return this;
        }


        public Param setListener(UserTypeChangeListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
