/*
 * Singleton client that fetches configuration for a list of module ids from one API endpoint, and
 * init must run first. A query turns the ids and filter values into JSON, AES-encrypts and
 * Base64-encodes it, and posts it asynchronously with OkHttp. The reply's data field is decoded
 * and decrypted for the listener. Failed network calls are retried as the listener's onFail
 * allows, and clients with custom timeouts are cached by key.
 */
package com.mellelor.configuration;

import android.content.Context;

import com.mellelor.config_base.AESUtils;
import com.mellelor.config_base.base.Base64;
import com.mellelor.configuration.interceptor.RequestHeaderInterceptor;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Configuration {

    private static Configuration sdk;

    private static final long DEFAULT_TIMEOUT = 30;

    /**
     * Sentinel client key that selects the shared default client; a query using it ignores its
     * timeout argument.
     */
    private static final String DEFAULT_KEY = "DEFAULT_KEY";

    private String requestApi;
    private WeakReference<Context> weakContext;
    /**
     * One interceptor is added to the default client and to every cached client, so the access key
     * and locale set in init apply to all of them.
     */
    private final RequestHeaderInterceptor interceptor = new RequestHeaderInterceptor();
    /**
     * Clients with custom timeouts, keyed by the caller's client key; they are touched only inside
     * the synchronized doPost.
     */
    private final HashMap<String, OkHttpClient> clientPools = new HashMap<>();
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).build();

    private AppConfigFilterRequestInterface requestInterface;

    public static Configuration getInstance() {
        if (sdk == null) {
            synchronized (Configuration.class) {
                if (sdk == null) {
                    sdk = new Configuration();
                }
            }
        }

        return sdk;
    }

    private Configuration() {
    }

    public WeakReference<Context> getWeakContext() {
        return weakContext;
    }

    /**
     * Fields are stored before the key check, so a keyIv that is not 16 characters throws after
     * context, URL, access key, locale and provider are already replaced. The same string serves
     * as both AES key and IV.
     */
    public void init(Context context, String api, String accessKey, String keyIv, String locale, AppConfigFilterRequestInterface configFRI) {
        weakContext = new WeakReference<>(context);
        this.requestApi = api;
        this.interceptor.setAccessKey(accessKey);
        this.interceptor.setLocale(locale);
        this.requestInterface = configFRI;
        AESUtils.setDefaultKeyIv(keyIv, keyIv);
    }

    public void setConfigFilterRequestInterface(AppConfigFilterRequestInterface configFRI) {
        this.requestInterface = configFRI;
    }

    /**
     * Reads the provider at call time, so init or setConfigFilterRequestInterface must have set
     * it. A null provider throws here, which postQueryModule reports through onFail.
     */
    private AppConfigFilterRequestDto getDefaultFilter() {
        return new AppConfigFilterRequestDto(requestInterface.getBuyVolType(),
                requestInterface.getChannel(),
                requestInterface.getDeepLinkBuyVol(),
                requestInterface.getInstallationDays());
    }

    /**
     * newClientKey must not be null. The first query under a key creates its client with timeOut
     * seconds, and later queries under that key keep that timeout.
     */
    public void queryModule(String newClientKey, long timeOut, Long[] moduleIds, ConfigListener listener) {
        postQueryModule(newClientKey, timeOut, moduleIds, listener);
    }

    public void queryModule(Long[] moduleIds, ConfigListener listener) {
        postQueryModule(DEFAULT_KEY, DEFAULT_TIMEOUT, moduleIds, listener);
    }

    private void postQueryModule(String newClientKey, long timeOut, Long[] moduleIds, ConfigListener listener) {
        // A null array is reported to the listener and nothing is sent; an empty array still posts
        // an encrypted empty list.
        if (moduleIds == null) {
            if (listener != null) {
                listener.onFail(new Exception("no module attach"));
            }
            return;
        }
        try {
            // Counts attempts from 1 and is shared by every resend of this query, because each
            // resend reuses the same callback.
            AtomicInteger atomicInteger = new AtomicInteger(1);
            JSONArray jsonArray = new JSONArray();
            for (Long id : moduleIds) {
                JSONObject moduleJsonObject = new JSONObject();
                moduleJsonObject.put("moudleId", id);

                // A new DTO is built per module, so the provider, country and version are queried
                // once for each id.
                AppConfigFilterRequestDto defaultFilter = getDefaultFilter();
                JSONObject objectInside = new JSONObject();
                objectInside.put("buyVolType", defaultFilter.getBuyVolType());
                objectInside.put("channel", defaultFilter.getChannel());
                objectInside.put("country", defaultFilter.getCountry());
                objectInside.put("deepLinkBuyVol", defaultFilter.getDeepLinkBuyVol());
                objectInside.put("installationDays", defaultFilter.getInstallationDays());
                objectInside.put("sysVersion", defaultFilter.getSysVersion());
                objectInside.put("version", defaultFilter.getVersion());
                moduleJsonObject.put("filters", objectInside);
                jsonArray.put(moduleJsonObject);
            }
            JSONObject requestObject = new JSONObject();
            try {
                LogUtil.log("jsonArray: " + jsonArray.toString());
                requestObject.put("moudleIdFilters", Base64.encodeBase64URLSafeString(AESUtils.encrypt(jsonArray.toString())));
                LogUtil.log("requestObject: " + requestObject.toString());
            } catch (Exception e) {
                LogUtil.log("Exception: " + e.getMessage());
                e.printStackTrace();
                // Rethrown so the outer catch reports it to the listener and no request is sent.
                throw e;
            }

            Callback callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (listener != null) {
                        // onFail returns how many retries the caller allows
                        int maxTime = listener.onFail(e);
                        // With onFail returning 2, failure 1 passes 1 <= 2 and resends, failure 2
                        // passes 2 <= 2 and resends, and failure 3 stops at 3 > 2. onFail is
                        // called on every failure, including those that lead to a resend.
                        if (atomicInteger.get() <= maxTime) {
                            atomicInteger.set(atomicInteger.get() + 1);
                            doPost(newClientKey, timeOut, requestApi, requestObject.toString(), this);
                        }
                    }

                    LogUtil.log("Exception = " + e.getMessage());
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        String str = responseBody.string();
                        LogUtil.log("Response: code = " + response.code() + " body = " + response.body() + " str = " + str);

                        JSONObject object = null;
                        try {
                            object = new JSONObject(str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                // A body that is not JSON is reported with the same message as a
                                // missing body.
                                listener.onFail(new Throwable("ResponseBody is null"));
                            }
                            return;
                        }
                        // AESUtils.decrypt returns null when decryption fails, and that null
                        // reaches onSuccess.
                        String dataInside = AESUtils.decrypt(Base64.decodeBase64(object.optString("data")));
                        if (listener != null) {
                            listener.onSuccess(dataInside);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail(new Throwable("ResponseBody is null"));
                        }
                    }
                }
            };

            // Exceptions thrown while enqueuing this first request, such as from a null client
            // key, land in the catch below.
            doPost(newClientKey, timeOut, requestApi, requestObject.toString(), callback);

        } catch (Exception e) {
            e.printStackTrace();

            if (listener != null)
                listener.onFail(e);
            LogUtil.log("Exception = " + e.getMessage());
        }
    }

    /**
     * Synchronized because resends call it from OkHttp threads while new queries may call it at
     * the same time, and clientPools is a plain HashMap.
     */
    private synchronized void doPost(String newClientKey, long timeOut, String url, String json, Callback callback) {

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Request request = new Request.Builder().post(body).url(url).build();
        OkHttpClient client;

        //if the default key is given, then use the default client
        if (!newClientKey.equals(DEFAULT_KEY)) {
            //try to get the client from cache pool
            if (clientPools.get(newClientKey) == null) {
                //client doesn't exist in cache pool, then create a new client
                client = new OkHttpClient.Builder().addInterceptor(interceptor)
                        .readTimeout(timeOut, TimeUnit.SECONDS)
                        .connectTimeout(timeOut, TimeUnit.SECONDS)
                        .writeTimeout(timeOut, TimeUnit.SECONDS).build();

                //put into cache pool
                clientPools.put(newClientKey, client);
            } else {
                //use client in client pool
                client = clientPools.get(newClientKey);
            }
        } else {
            client = this.client;
        }
        client.newCall(request).enqueue(callback);
    }

    public interface AppConfigFilterRequestInterface {
        String getBuyVolType();
        String getChannel();
        String getDeepLinkBuyVol();
        Integer getInstallationDays();
    }

    /**
     * Switches logging for every user of LogUtil, since the flag is static.
     */
    public void enableDebugger() {
        LogUtil.isEnable = true;
    }

    public void disableDebugger() {
        LogUtil.isEnable = false;
    }
}
