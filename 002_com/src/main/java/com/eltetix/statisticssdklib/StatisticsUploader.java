package com.eltetix.statisticssdklib;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.common.db.bean.ActionItem;
import com.common.db.bean.BuyItem;
import com.common.db.bean.CommerceItem;
import com.common.db.bean.LiveItem;
import com.common.db.bean.PropertyItem;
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

public class StatisticsUploader {
    /**
     * Thirty seconds, applied alike to connect, read and write.
     */
    private static final int DEFAULT_TIMEOUT = 30000;
    private final String mAPI;
    private OkHttpClient mOkHttpClient;
    private Context mContext;

    StatisticsUploader(Context context, String api) {
        mContext = context;
        mAPI = api;
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // The logging level is fixed at construction, so changing sLog later has no effect on this
        // client.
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
     * Each upload method only builds the call; the caller must execute or enqueue it.
     */
    public Call uploadActions(@NonNull List<ActionItem> actionItems) throws Exception {
        return doPost(buildActionsBody(actionItems));
    }

    public Call uploadLives(@NonNull List<LiveItem> liveItems) throws Exception {
        return doPost(buildLiveBody(liveItems));
    }

    public Call uploadBuys(@NonNull List<BuyItem> buyItems) throws Exception {
        return doPost(buildBuyBody(buyItems));
    }

    public Call uploadCommerces(@NonNull List<CommerceItem> commerceItems) throws Exception {
        return doPost(buildCommerceBody(commerceItems));
    }

    public Call uploadProperty(@NonNull List<PropertyItem> propertyItems) throws Exception {
        return doPost(buildPropertyBody(propertyItems));
    }

    private String buildActionsBody(@NonNull List<ActionItem> actionItems) {
        List<String> jsonList = new ArrayList<>(actionItems.size());
        for (ActionItem actionItem : actionItems) {
            String data = actionItem.getData();
            jsonList.add(data);
        }
        // Actions are sent with "h" id 3, live 1, buy 2, commerce 4 and property 5.
        return buildBody(3, jsonList);
    }

    private String buildLiveBody(@NonNull List<LiveItem> liveItems) {
        List<String> jsonList = new ArrayList<>(liveItems.size());
        for (LiveItem liveItem : liveItems) {
            String data = liveItem.getData();
            jsonList.add(data);
        }
        return buildBody(1, jsonList);
    }

    private String buildBuyBody(@NonNull List<BuyItem> buyItems) {
        List<String> jsonList = new ArrayList<>(buyItems.size());
        for (BuyItem buyItem : buyItems) {
            String data = buyItem.getData();
            jsonList.add(data);
        }
        return buildBody(2, jsonList);
    }

    private String buildCommerceBody(@NonNull List<CommerceItem> commerceItems) {
        List<String> jsonList = new ArrayList<>(commerceItems.size());
        for (CommerceItem commerceItem : commerceItems) {
            String data = commerceItem.getData();
            jsonList.add(data);
        }
        return buildBody(4, jsonList);
    }

    private String buildPropertyBody(@NonNull List<PropertyItem> properties) {
        List<String> jsonList = new ArrayList<>(properties.size());
        for (PropertyItem propertyItem : properties) {
            String data = propertyItem.getData();
            jsonList.add(data);
        }
        return buildBody(5, jsonList);
    }

    /**
     * The body has the shape {"i":{"a":package,"j":[items]},"h":id}, with each stored string
     * parsed back into an object.
     */
    private String buildBody(int id, List<String> stringList) {
        JSONObject root = new JSONObject();
        JSONObject content = new JSONObject();
        JSONArray dataList = new JSONArray();
        try {
            for (String data : stringList) {
                // One malformed stored item aborts the rest of the try block, so the remaining
                // items and fields are dropped and a partial object is still sent.
                dataList.put(new JSONObject(data));
            }
            content.put("a", mContext.getPackageName());
            content.put("j", dataList);
            root.put("i", content);
            root.put("h", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    private Call doPost(String body) throws Exception {
        Logger.log_v(body);
        // The JSON is encrypted, then Base64 with CRLF line breaks, and sent under a JSON content
        // type although the payload itself is not JSON.
        byte[] data = AESUtil.encrypt(body);
        String result = Base64.encodeToString(data, Base64.CRLF);

        Request request = new Request.Builder()
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), result))
                .url(mAPI)
                .build();
        Call call = mOkHttpClient.newCall(request);
        return call;
    }
}
