/*
 * Builds OkHttp calls to the blacklist server on one shared client, configured once in the static
 * initializer with 15-second timeouts, a signing header interceptor and a logging interceptor.
 * uploadUser and isInBlackList serialize a UserInfo with Gson, encrypt it with the SDK AES key,
 * Base64-encode it URL-safe and wrap it in a one-field JSON body. uploadUserTest posts the plain
 * JSON to a test path. Each method returns an unstarted Call that the caller enqueues.
 */
package com.eltetix.blacklist;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eltetix.blacklist.bean.UserInfo;
import com.eltetix.blacklist.inerceptor.SignHeaderInterceptor;
import com.brinelin.util.AESUtil;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class BlacklistApi {

    private static final int DEFAULT_TIMEOUT = 15000;
    /**
     * BlackListSdk.init replaces this with Param's host. Each path below starts with a slash and
     * is appended directly, so a host ending in a slash yields a double slash.
     */
    static String sHost = "http://clientinfo.example";
    private static String URL_UPLOAD = "/api/user_info/user_info_add";
    private static String URL_UPLOAD_TEST = "/api/user_info/test/user_info_add/model";
    private static String URL_IS_BLACK = "/api/user_info/blacklist/is_black";

    private static OkHttpClient sClient;

    private static Random sRandom = new Random();

    /**
     * Shared with BlackListHelper, which uses it to parse replies.
     */
    public static Gson sGson = new GsonBuilder().create();


    static {
        //okhttp client
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The level is fixed once when the class loads; later Logger.setLogEnable calls do not
        // change it.
        if (Logger.isEnable()) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        // The access key is read only here, so a key set after this class loads is never used for
        // signing.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new SignHeaderInterceptor(BlackListSdk.getAccessKey()))
                .addInterceptor(loggingInterceptor);

        sClient = builder.build();
    }


    /**
     * Unlike the other two methods, this one sends the Gson JSON unencrypted to the test path.
     */
    public static Call uploadUserTest(@NonNull UserInfo userInfo) {

        Request.Builder builder = new Request.Builder();
        String info = sGson.toJson(userInfo);
        Logger.d("body - >", info);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), info);
        builder.post(body);
        Request request = builder.url(sHost + URL_UPLOAD_TEST).build();
        return sClient.newCall(request);
    }


    public static Call uploadUser(@NonNull UserInfo userInfo) {

        String info = sGson.toJson(userInfo);
        Logger.d("info - >", info);
        byte[] encrypt;
        try {
            encrypt = AESUtil.encrypt(info, BlackListSdk.getAesKey(), BlackListSdk.getAesKey());
        } catch (Exception e) {
            e.printStackTrace();
            encrypt = info.getBytes();
        }
        // URL_SAFE uses '-' and '_' and, without NO_WRAP, inserts line breaks. BlackListHelper
        // decodes replies with the same flag.
        String encryptedInfo = Base64.encodeToString(encrypt, Base64.URL_SAFE);

        // The ciphertext goes under the key "userInfo"; isInBlackList puts the same kind of
        // payload under "blackInfo".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userInfo", encryptedInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d("body - >", jsonObject.toString());
        Request request = new Request.Builder()
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                        jsonObject.toString())).url(sHost + URL_UPLOAD).build();
        return sClient.newCall(request);
    }


    public static Call isInBlackList(@NonNull UserInfo userInfo) {
        String info = sGson.toJson(userInfo);
        Logger.d("is in info - >", info);
        byte[] encrypt;
        try {
            encrypt = AESUtil.encrypt(info, BlackListSdk.getAesKey(), BlackListSdk.getAesKey());
        } catch (Exception e) {
            e.printStackTrace();
            encrypt = info.getBytes();
        }
        String encryptedInfo = Base64.encodeToString(encrypt, Base64.URL_SAFE);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("blackInfo", encryptedInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d("is in body - >", jsonObject.toString());
        Request request = new Request.Builder()
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                        jsonObject.toString())).url(sHost + URL_IS_BLACK).build();
        return sClient.newCall(request);
    }

}
