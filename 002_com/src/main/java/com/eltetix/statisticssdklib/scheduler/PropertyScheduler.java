/*
 * Stores a property statistic only when that property's value has changed. On the worker, newTask
 * compares the entity's value with the last value saved under its key in a private
 * SharedPreferences file, and skips the entity when the two are equal. Otherwise it inserts a
 * PropertyRecord, saves the new value as the last value, and broadcasts action_property_change.
 * Because the cache lives in SharedPreferences, it survives app restarts.
 */
package com.eltetix.statisticssdklib.scheduler;

import android.content.Context;
import android.content.SharedPreferences;

import stat.PropertyRecord;
import com.common.db.dao.PropertyDao;
import com.eltetix.statisticssdklib.JobDispatcher;
import com.eltetix.statisticssdklib.Logger;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolPropertyEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyScheduler extends AbsStatisticJobScheduler<ProtocolPropertyEntity> {

    /**
     * Name of the SharedPreferences file that maps each property key to its last inserted value.
     */
    private static final String PROPERTY_MAPPING_FILE = "statistics_property_mapping_file";
    private PropertyDao mPropertyDao;

    public PropertyScheduler(JobDispatcher dispatcher, PropertyDao propertyDao) {
        super(dispatcher);
        mPropertyDao = propertyDao;
    }

    @Override
    public void newTask(ProtocolPropertyEntity aPropertyEntity) {
        Logger.log(String.format("丨Before Insert Property statistic:%s", aPropertyEntity.toString()));
        // Example: with "1" stored for a key, a new value "1" is skipped, while "2" is inserted
        // and then becomes the stored value.
        if (filterPropertyValue(aPropertyEntity)) {
            Logger.log(String.format("丨Before Insert Property statistic same value, skipping !!!"));
            return;
        }
        Logger.log(String.format("丨Insert Property statistic:%s", aPropertyEntity.toString()));
        JSONObject jsonObject = new JSONObject();
        try {
            aPropertyEntity.fillJsonObject(StatisticsSdk.getContext(), jsonObject);
            PropertyRecord propertyItem = new PropertyRecord();
            propertyItem.setData(jsonObject.toString());
            mPropertyDao.insert(propertyItem);
            // The cache is updated only after the insert, so a JSON failure keeps the old value
            // and the same value is attempted again next time.
            setPropertyValue(aPropertyEntity);
            StatisticsSdk.getInstance().broadcastAction("action_property_change");
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log_error(String.format("Insert property to db failed:%s", e.getMessage()));
        }
    }

    /**
     * @return true 和上次存入的值相同（都为空也算相同） false 和上次存入的值不同
     */
    private boolean filterPropertyValue(ProtocolPropertyEntity aPropertyEntity) {
        Context context = StatisticsSdk.getContext();
        SharedPreferences sp = context.getSharedPreferences(PROPERTY_MAPPING_FILE, Context.MODE_PRIVATE);
        // A missing key and a key removed by storing null both read as null.
        String oldValue = sp.getString(aPropertyEntity.getPropertyKey(), null);

        if (oldValue == null) {
            // With nothing stored, only a null new value counts as unchanged, so the first
            // non-null value for a key is always inserted.
            return aPropertyEntity.getPropertyValue() == null;
        } else {
            return oldValue.equals(aPropertyEntity.getPropertyValue());
        }
    }

    private void setPropertyValue(ProtocolPropertyEntity aPropertyEntity) {
        Context context = StatisticsSdk.getContext();
        SharedPreferences sp = context.getSharedPreferences(PROPERTY_MAPPING_FILE, Context.MODE_PRIVATE);
        // commit writes synchronously on this worker thread; storing null removes the key, which
        // matches the null handling in filterPropertyValue.
        sp.edit().putString(aPropertyEntity.getPropertyKey(), aPropertyEntity.getPropertyValue()).commit();
    }
}
