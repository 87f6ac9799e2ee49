/*
 * Builds HTTP uploads for the five stored statistic record types. Each upload method gathers its
 * records' stored JSON strings and passes them to buildBody with a type id to form one envelope.
 * doPost then AES-encrypts that text, Base64-encodes it and wraps it in a POST to the configured
 * API URL. The methods return an unexecuted OkHttp Call, so the caller decides how to run it and
 * handles the response. One OkHttpClient is built in the constructor and reused by every call.
 */
package com.eltetix.statisticssdklib;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import stat.ActionRecord;
import stat.BuyRecord;
import stat.CommerceRecord;
import stat.LiveRecord;
import stat.PropertyRecord;
import com.brinelin.framework.IJsonMapping;
import com.brinelin.util.AESUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsUploader extends stat.StatisticsUploader {
    /**
     * Milliseconds, applied to connect, read and write alike, so each phase may take up to 30 s.
     */
    private static final int DEFAULT_TIMEOUT = 30000;
    private final String mAPI;
    private OkHttpClient mOkHttpClient;
    private Context mContext;

    /**
     * Package-private, so only code in this package can create uploaders; the superclass receives
     * the same context and URL.
     */
    StatisticsUploader(Context context, String api) {
        super(context, api);
        mContext = context;
        mAPI = api;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The logging level is fixed here, so toggling Logger.sLog later does not change body
        // logging for this client.
        if (Logger.sLog) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(loggingInterceptor);
        mOkHttpClient = builder.build();
    }

    /**
     * Nothing is sent until the returned Call is executed; exceptions from encryption propagate to
     * the caller.
     */
    public Call uploadActions(@NonNull List<ActionRecord> actionItems) throws Exception {
        return doPost(buildActionsBody(actionItems));
    }

    public Call uploadLives(@NonNull List<LiveRecord> liveItems) throws Exception {
        return doPost(buildLiveBody(liveItems));
    }

    public Call uploadBuys(@NonNull List<BuyRecord> buyItems) throws Exception {
        return doPost(buildBuyBody(buyItems));
    }

    public Call uploadCommerces(@NonNull List<CommerceRecord> commerceItems) throws Exception {
        return doPost(buildCommerceBody(commerceItems));
    }

    public Call uploadProperty(@NonNull List<PropertyRecord> propertyItems) throws Exception {
        return doPost(buildPropertyBody(propertyItems));
    }

    /**
     * Each record's getData is expected to hold a JSON object string, as written by the matching
     * scheduler; the four builders below follow the same pattern with their own type id.
     */
    private String buildActionsBody(@NonNull List<ActionRecord> actionItems) {
        List<String> jsonList = new ArrayList<>(actionItems.size());
        for (ActionRecord actionItem : actionItems) {
            jsonList.add(actionItem.getData());
        }
        return buildBody(IJsonMapping.API_ACTION, jsonList);
    }

    private String buildLiveBody(@NonNull List<LiveRecord> liveItems) {
        List<String> jsonList = new ArrayList<>(liveItems.size());
        for (LiveRecord liveItem : liveItems) {
            jsonList.add(liveItem.getData());
        }
        return buildBody(IJsonMapping.API_LIVE, jsonList);
    }

    private String buildBuyBody(@NonNull List<BuyRecord> buyItems) {
        List<String> jsonList = new ArrayList<>(buyItems.size());
        for (BuyRecord buyItem : buyItems) {
            jsonList.add(buyItem.getData());
        }
        return buildBody(IJsonMapping.API_BUY, jsonList);
    }

    private String buildCommerceBody(@NonNull List<CommerceRecord> commerceItems) {
        List<String> jsonList = new ArrayList<>(commerceItems.size());
        for (CommerceRecord commerceItem : commerceItems) {
            jsonList.add(commerceItem.getData());
        }
        return buildBody(IJsonMapping.API_COMMERCE, jsonList);
    }

    private String buildPropertyBody(@NonNull List<PropertyRecord> properties) {
        List<String> jsonList = new ArrayList<>(properties.size());
        for (PropertyRecord propertyItem : properties) {
            jsonList.add(propertyItem.getData());
        }
        return buildBody(IJsonMapping.API_PROPERTY, jsonList);
    }

    /**
     * Envelope shape: {"h": id, "i": {"a": packageName, "j": [record objects]}}. For example, two
     * action records give h = IJsonMapping.API_ACTION and j holding both objects in list order. An
     * empty list still yields a full envelope with an empty j array.
     */
    private String buildBody(int id, List<String> stringList) {
        JSONObject root = new JSONObject();
        JSONObject content = new JSONObject();
        JSONArray dataList = new JSONArray();
        try {
            for (String data : stringList) {
                // Parsing each string back into a JSONObject nests the records as objects rather
                // than as quoted strings.
                dataList.put(new JSONObject(data));
            }
            content.put("a", mContext.getPackageName());
            content.put("j", dataList);
            root.put("i", content);
            root.put("h", id);
        } catch (JSONException e) {
            // A parse failure is only printed; because root keys are set after the loop, a bad
            // record makes this method return "{}".
            e.printStackTrace();
        }
        return root.toString();
    }

    private Call doPost(String body) throws Exception {
        // The plaintext envelope reaches logcat only while Logger.sLog is on.
        Logger.log_v(body);
        byte[] data = AESUtil.encrypt(body);
        // The CRLF flag without NO_WRAP wraps the Base64 output into lines ended by CR LF, and
        // that text is the request body sent under the JSON media type.
        String result = Base64.encodeToString(data, Base64.CRLF);

        Request request = new Request.Builder()
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), result))
                .url(mAPI)
                .build();
        // Only creates the Call; execution, response checking and closing are left to the caller.
        return mOkHttpClient.newCall(request);
    }
}
