/*
 * Persists live statistics. On the dispatcher's worker, newTask serialises each entity to JSON
 * with the SDK context, inserts it as a LiveRecord through LiveDao, and then broadcasts
 * action_live_change so listeners learn of new data.
 */
package com.eltetix.statisticssdklib.scheduler;

import stat.LiveRecord;
import com.common.db.dao.LiveDao;
import com.eltetix.statisticssdklib.JobDispatcher;
import com.eltetix.statisticssdklib.Logger;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolLiveEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveScheduler extends AbsStatisticJobScheduler<ProtocolLiveEntity> {

    private LiveDao mLiveDao;

    public LiveScheduler(JobDispatcher dispatcher, LiveDao liveDao) {
        super(dispatcher);
        mLiveDao = liveDao;
    }

    @Override
    public void newTask(ProtocolLiveEntity liveEntity) {
        Logger.log(String.format("丨Insert live statistic:%s", liveEntity.toString()));
        JSONObject jsonObject = new JSONObject();
        try {
            liveEntity.fillJsonObject(StatisticsSdk.getContext(), jsonObject);
            LiveRecord liveItem = new LiveRecord();
            liveItem.setData(jsonObject.toString());
            mLiveDao.insert(liveItem);
            // Follows the insert, so it is skipped whenever serialisation throws.
            StatisticsSdk.getInstance().broadcastAction("action_live_change");
        } catch (JSONException e) {
            // The entity is dropped on a JSON failure; it is logged, not retried.
            e.printStackTrace();
            Logger.log_error(String.format("Insert live to db failed:%s", e.getMessage()));
        }
    }
}
