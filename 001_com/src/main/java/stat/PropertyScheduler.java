/*
 * Stores a property statistic only when that property's value has changed. insertEntity compares
 * the entity's value with the last stored one, kept per key in the
 * statistics_property_mapping_file preferences, and skips equal values. Otherwise it inserts a
 * PropertyRecord, saves the new value under the key and broadcasts action_property_change. Calls
 * arrive on the dispatcher executor through BaseScheduler.schedule.
 */
package stat;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.db.dao.PropertyDao;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.AbsStatisticsEntity;
import com.eltetix.statisticssdklib.beans.ProtocolPropertyEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyScheduler extends BaseScheduler {
    public PropertyDao propertyDao;

    public PropertyScheduler(JobDispatcher dispatcher, PropertyDao propertyDao) {
        super(dispatcher);
        this.propertyDao = propertyDao;
    }

    @Override
    public void insertEntity(AbsStatisticsEntity entity) {
        ProtocolPropertyEntity propertyEntity = (ProtocolPropertyEntity) entity;

        SdkLog.logDebug(String.format("丨Before Insert Property statistic:%s", propertyEntity.toString()));

        Context context = StatisticsSdk.getContext();
        SharedPreferences sp = context.getSharedPreferences("statistics_property_mapping_file", Context.MODE_PRIVATE);
        String oldVal = sp.getString(propertyEntity.getPropertyKey(), null);
        boolean same;
        // A missing key and a null value count as the same, so a key first seen with a null value
        // is never stored. Example: with key k stored as "1", a new "1" is skipped and a new "2"
        // is inserted.
        if (oldVal == null) {
            same = (propertyEntity.getPropertyValue() == null);
        } else {
            same = oldVal.equals(propertyEntity.getPropertyValue());
        }
        if (same) {
            SdkLog.logDebug("丨Before Insert Property statistic same value, skipping !!!");
            return;
        }

        SdkLog.logDebug(String.format("丨Insert Property statistic:%s", propertyEntity.toString()));

        JSONObject json = new JSONObject();
        try {
            propertyEntity.fillJsonObject(StatisticsSdk.getContext(), json);
            PropertyRecord record;
            (record = new PropertyRecord()).data = json.toString();
            propertyDao.insert(record);

            // The saved value changes only after a successful insert, so after a JSONException the
            // same value is tried again next time. commit writes synchronously, and a null value
            // removes the key.
            StatisticsSdk.getContext()
                    .getSharedPreferences("statistics_property_mapping_file", Context.MODE_PRIVATE)
                    .edit()
                    .putString(propertyEntity.getPropertyKey(), propertyEntity.getPropertyValue())
                    .commit();

            StatisticsSdk.getInstance().broadcastAction("action_property_change");
        } catch (JSONException e) {
            e.printStackTrace();
            SdkLog.logDetail(String.format("Insert property to db failed:%s", e.getMessage()));
        }


    }
}
