/*
 * Holds the attribution and order details of a purchase, all set once in the constructor, and
 * writes them into a JSON object after the base class fields when fillJsonObject runs. The payload
 * is sent as a nested JSON object when it parses as one and as plain text otherwise.
 */
package com.eltetix.statisticssdklib.beans;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.brinelin.framework.IJsonMapping;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买相关的数据
 */
public class ProtocolBuyEntity extends AbsStatisticsEntity implements Serializable {
    public String mMediaSource;
    public String mCampaign;
    public boolean mIsFb;
    public String mPayload;
    public String mCurrency;
    public String mCountry;
    public String mOrderId;

    /**
     * Country is the second parameter but is stored last; callers must follow the parameter order,
     * not the field order.
     */
    public ProtocolBuyEntity(String mediaSource, String country, String campaign, boolean isFb, @Nullable String payload, String currency, String orderId) {
        this.mMediaSource = mediaSource;
        this.mCampaign = campaign;
        this.mIsFb = isFb;
        this.mPayload = payload;
        this.mCurrency = currency;
        this.mOrderId = orderId;
        this.mCountry = country;
    }

    @Override
    public void fillJsonObject(Context context, JSONObject jsonObject) throws JSONException {
        super.fillJsonObject(context, jsonObject);
        //type
        jsonObject.put("h", IJsonMapping.API_BUY);
        //媒体来源
        jsonObject.put("r", mMediaSource);
        //广告活动
        jsonObject.put("s", mCampaign);

        //是否为facebook渠道
        jsonObject.put("t", mIsFb ? 1 : 0);
        // A null or empty payload adds no key p; a string such as {"a":1} becomes a nested object,
        // while text that fails to parse is stored as the raw string.
        if (!TextUtils.isEmpty(mPayload)) {
            try {
                jsonObject.put("p", new JSONObject(mPayload));
            } catch (Exception e) {
                jsonObject.put("p", mPayload);
            }
        }
        jsonObject.put("12", mCurrency);
        jsonObject.put("15", mOrderId);

        jsonObject.put("3", mCountry);
    }

    @Override
    public String toString() {
        // Only media source, campaign, the Facebook flag and country are printed; payload,
        // currency and order id are left out.
        return "ProtocolBuyEntity{" +
                "mMediaSource='" + mMediaSource + '\'' +
                ", mCampaign='" + mCampaign + '\'' +
                ", mIsFb=" + mIsFb +
                ", mCountry=" + mCountry +
                '}';
    }
}
