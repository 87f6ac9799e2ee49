/*
 * Posts an encrypted list of module ids to the config endpoint with OkHttp and turns the encrypted
 * answer back into text. fetch builds the body with buildBody and enqueues the call on one shared
 * client. Success and each failure, whether in building the request, in the network or in
 * decoding, are posted through the main-thread handler, so the listener never runs on OkHttp's
 * threads.
 */
package com.eltetix.common.config.fetcher;

import android.util.Base64;

import androidx.annotation.NonNull;

import com.brinelin.framework.IJsonMapping;
import com.brinelin.util.AESUtil;
import com.eltetix.common.config.ConfigListener;
import com.eltetix.common.utils.HandlerFactory;
import com.norvivel.radiomoney.common.Constant;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the given config modules from the config cgi. The request {"h":100,"i":{"q":[ids]}} and
 * the answer {"i":[...]} travel AES-encrypted and Base64-encoded, as the statistics uploads do.
 * The listener is called on the main thread.
 */
public class ConfigFetcher {

    /** Code given to onFailed when no HTTP answer came back. */
    public static final int CODE_NETWORK_ERROR = -1;

    /**
     * Thirty seconds, used for the connect, read and write timeouts alike.
     */
    private static final int DEFAULT_TIMEOUT = 30000;

    /**
     * One client for all fetchers, so calls share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient sOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
            .build();

    /**
     * The array is kept as passed, not copied, so changing it before fetch changes the request.
     */
    @NonNull
    private final int[] mModuleIds;

    public ConfigFetcher(@NonNull int[] moduleIds) {
        mModuleIds = moduleIds;
    }

    public void fetch(@NonNull final ConfigListener listener) {
        Request request;
        // Encryption or JSON errors while building the request are reported as a network error,
        // posted like any other failure.
        try {
            request = new Request.Builder()
                    .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), buildBody()))
                    .url(Constant.URI.CONFIG_CGI)
                    .build();
        } catch (Exception e) {
            deliverFailure(listener, CODE_NETWORK_ERROR, e);
            return;
        }
        // enqueue runs the call on OkHttp's threads, and fetch returns at once.
        sOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(listener, CODE_NETWORK_ERROR, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The status is read first so a later failure still reports it; a 200 whose body
                // cannot be decrypted reaches onFailed with 200.
                final int code = response.code();
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx status such as 500 becomes an IOException so the single catch
                        // below reports it with that code.
                        throw new IOException("config cgi answered HTTP " + code);
                    }
                    // The body is Base64 text of cipher bytes: it is decoded first, then decrypted
                    // into a string.
                    String config = AESUtil.decrypt(Base64.decode(response.body().string(), Base64.DEFAULT));
                    if (config == null) {
                        throw new IOException("config cgi answer could not be decrypted");
                    }
                    // the cipher pads with zero bytes
                    final String result = config.trim();
                    HandlerFactory.main().post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(code, result);
                        }
                    });
                } catch (Exception e) {
                    deliverFailure(listener, code, e);
                } finally {
                    // Closing in finally frees the connection whether decoding succeeded or threw.
                    response.close();
                }
            }
        });
    }

    /**
     * Puts the module ids in a JSON array under the body and module keys, adds the API type,
     * encrypts the JSON text and Base64-encodes it; the CRLF flag ends each wrapped output line
     * with CR LF.
     */
    private String buildBody() throws Exception {
        JSONArray modules = new JSONArray();
        for (int moduleId : mModuleIds) {
            modules.put(moduleId);
        }
        JSONObject root = new JSONObject();
        root.put(IJsonMapping.BODY, new JSONObject().put(IJsonMapping.MODULE, modules));
        root.put(IJsonMapping.API, IJsonMapping.API_CONFIGURATION);
        return Base64.encodeToString(AESUtil.encrypt(root.toString()), Base64.CRLF);
    }

    /**
     * The exception is handed over unchanged, and onFailed's return value is discarded.
     */
    private static void deliverFailure(final ConfigListener listener, final int code, final Exception e) {
        HandlerFactory.main().post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(code, e);
            }
        });
    }
}
