/*
 * Builds a UserInfo from the caller's IDs plus device and network values read through Utils, sends
 * it through BlacklistApi, and turns the asynchronous OkHttp response into a listener call. Both
 * methods wait for Utils.useOaIdOrEmpty to hand over an OAID, which may be null, so each request
 * is built inside that callback. checkUpload reports only success, or failure with a retry hint.
 * isInBlack also decodes and decrypts the response data to derive a user type. Listener methods
 * run on OkHttp's background callback thread, not the caller's thread.
 */
package com.eltetix.blacklist;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltetix.blacklist.bean.ResponseInfo;
import com.eltetix.blacklist.bean.UserInfo;
import com.brinelin.util.AESUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class BlackListHelper {

    /**
     * The listener's needRetry flag is true only for a transport failure in onFailure. A reply
     * that parses but is not successful, or that fails to parse, gives false.
     */
    static void checkUpload(@Nullable String buySdkId, @Nullable String userId, @Nullable String umengId, @Nullable String channel, @NonNull UploadUserInfoListener listener) {

        Utils.useOaIdOrEmpty(ContextHolder.getContext(), new Utils.IOaidListener() {
            @Override
            public void onOaidInited(@Nullable String oaid) {

                UserInfo userInfo = new UserInfo();
                userInfo.setAttributionid(buySdkId);
                userInfo.setUserId(userId);
                userInfo.setUmengId(umengId);
                userInfo.setOaid(oaid);
                userInfo.setBrand(Utils.phoneBrand());
                userInfo.setPhoneModel(Utils.phoneModel());
                userInfo.setChannel(channel);
                userInfo.setImei(Utils.getIMEI(ContextHolder.getContext()));
                userInfo.setIp(Utils.getIp(ContextHolder.getContext()));
                userInfo.setMacAddress(Utils.getRouterMac(ContextHolder.getContext()));
                userInfo.setVersion(Utils.getVersion(ContextHolder.getContext()));
                userInfo.setVersionName(Utils.getVersionName(ContextHolder.getContext()));
                userInfo.setWifiName(Utils.getWifiName(ContextHolder.getContext()));
                userInfo.setPackageName(ContextHolder.getContext().getPackageName());

                // enqueue runs the call in the background and returns at once, so checkUpload
                // itself produces no result.
                BlacklistApi.uploadUser(userInfo).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        Logger.e("upload", "error ->" + e.getMessage());
                        e.printStackTrace();
                        listener.onFailed(true);
                    }


                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        Logger.i("upload", "success!");
                        if (response.body() != null) {
                            String msg = response.body().string();
                            Logger.i("upload", "msg " + msg);

                            try {
                                // A body that is not valid JSON, or is empty so that fromJson
                                // gives null, throws here or at isSuccess. It then lands in the
                                // catch as a failure without retry.
                                ResponseInfo info = BlacklistApi.sGson.fromJson(msg, ResponseInfo.class);
                                if (info.isSuccess()) {
                                    listener.onSuccess();
                                } else {
                                    listener.onFailed(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onFailed(false);
                            } finally {
                                // The body was already consumed by string() above; closing here
                                // releases the connection on every path through the try.
                                response.close();
                            }
                        }
                    }
                });
            }
        });

    }


    /**
     * Unlike checkUpload, this request carries only the IDs, OAID, IMEI, IP, router MAC and Wi-Fi
     * name.
     */
    public static void isInBlack(@NonNull String buySdkId, @NonNull String userId, @NonNull String umengId, @NonNull RequestUserInfoListener listener) {
        Utils.useOaIdOrEmpty(ContextHolder.getContext(), new Utils.IOaidListener() {
            @Override
            public void onOaidInited(@Nullable String oaid) {

                UserInfo userInfo = new UserInfo();
                userInfo.setAttributionid(buySdkId);
                userInfo.setUserId(userId);
                userInfo.setUmengId(umengId);
                userInfo.setOaid(oaid);
                userInfo.setImei(Utils.getIMEI(ContextHolder.getContext()));
                userInfo.setIp(Utils.getIp(ContextHolder.getContext()));
                userInfo.setMacAddress(Utils.getRouterMac(ContextHolder.getContext()));
                userInfo.setWifiName(Utils.getWifiName(ContextHolder.getContext()));

                BlacklistApi.isInBlackList(userInfo).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        Logger.e("is black ", "error ->" + e.getMessage());
                        e.printStackTrace();
                        listener.onFailed(e);
                    }


                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        Logger.i("is black ", "success!");

                        if (response.body() != null) {
                            String msg = response.body().string();
                            Logger.i("is black ", "msg " + msg);
                            try {
                                ResponseInfo info = BlacklistApi.sGson.fromJson(msg, ResponseInfo.class);
                                String result = null;
                                // The data field holds URL-safe Base64 of AES-encrypted text and
                                // is decrypted with the SDK's AES key through AESUtil. result
                                // stays null when data is empty.
                                if (!TextUtils.isEmpty(info.getData())) {
                                    byte[] bytes = Base64.decode(info.getData(), Base64.URL_SAFE);
                                    result = AESUtil.decrypt(bytes, BlackListSdk.getAesKey(), BlackListSdk.getAesKey());
                                }
                                // A successful reply whose decrypted text is empty still counts as
                                // a failure. It is reported as a BlackListApiException carrying
                                // the code and the raw body.
                                if (info.isSuccess() && !TextUtils.isEmpty(result)) {
                                    Logger.i("result dec->", result);
                                    // The decrypted text must be a JSON object, and a missing
                                    // "black" key gives false. For example, {"black":true} maps to
                                    // USER_BLACK (1) and {} maps to USER_NOT_BLACK (2).
                                    boolean isBlack = (new JSONObject(result)).optBoolean("black", false);
                                    int userType = isBlack ? BlackListSdk.USER_BLACK : BlackListSdk.USER_NOT_BLACK;
                                    listener.onSuccess(userType);
                                } else {
                                    listener.onFailed(new BlackListApiException("code: " + info.getCode() + ", msg:" + msg));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                listener.onFailed(e);
                            } finally {
                                response.close();
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Callback for checkUpload. onFailed's needRetry tells BlackListSdk whether to try again when
     * the network changes.
     */
    public interface UploadUserInfoListener {
        void onSuccess();

        void onFailed(boolean needRetry);
    }


    /**
     * Callback for isInBlack. userType is BlackListSdk.USER_BLACK or USER_NOT_BLACK, and parse,
     * decrypt and transport errors all arrive at onFailed.
     */
    public interface RequestUserInfoListener {
        void onSuccess(int userType);

        void onFailed(@NonNull Exception e);
    }
}
