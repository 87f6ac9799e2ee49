/*
 * Carries one key/value property pair, set through the constructor or plain setters, and writes it
 * under keys u and v after the base class fields.
 */
package com.eltetix.statisticssdklib.beans;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolPropertyEntity extends AbsStatisticsEntity implements Serializable {
    public String propertyKey;
    public String propertyValue;

    public ProtocolPropertyEntity(String propertyKey, String propertyValue) {
        this.propertyKey = propertyKey;
        this.propertyValue = propertyValue;
    }

    public String getPropertyKey() {
        return propertyKey;
    }

    /**
     * Unlike the builder-style setters in the other entities, these setters return void and cannot
     * be chained.
     */
    public void setPropertyKey(String propertyKey) {
        this.propertyKey = propertyKey;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    @Override
    public void fillJsonObject(Context context, JSONObject json) throws JSONException {
        // Under org.json put rules a null key or value removes that entry, so only the non-null
        // parts are sent.
        super.fillJsonObject(context, json);
        json.put("u", propertyKey);
        json.put("v", propertyValue);
    }

    @Override
    public String toString() {
        return "ProtocolPropertyEntity key=[" + propertyKey + "], value=[" + propertyValue + "]";
    }
}
