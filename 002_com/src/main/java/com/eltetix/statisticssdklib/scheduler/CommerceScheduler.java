/*
 * Persists commerce statistics. On the dispatcher's worker, newTask serialises each entity to JSON
 * with the SDK context, stores it as a CommerceRecord via CommerceDao, and then broadcasts
 * action_commerce_change. StatisticIdFactory reports this category's uploads under the AD id.
 */
package com.eltetix.statisticssdklib.scheduler;

import stat.CommerceRecord;
import com.common.db.dao.CommerceDao;
import com.eltetix.statisticssdklib.JobDispatcher;
import com.eltetix.statisticssdklib.Logger;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolCommerceEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CommerceScheduler extends AbsStatisticJobScheduler<ProtocolCommerceEntity> {
    private CommerceDao mCommerceDao;

    public CommerceScheduler(JobDispatcher dispatcher, CommerceDao commerceDao) {
        super(dispatcher);
        mCommerceDao = commerceDao;
    }


    @Override
    public void newTask(ProtocolCommerceEntity commerceEntity) {
        Logger.log(String.format("丨Insert CommerceDao statistic:%s", commerceEntity.toString()));
        JSONObject jsonObject = new JSONObject();
        try {
            commerceEntity.fillJsonObject(StatisticsSdk.getContext(), jsonObject);
            CommerceRecord commerceItem = new CommerceRecord();
            commerceItem.setData(jsonObject.toString());
            mCommerceDao.insert(commerceItem);
            // Sent only after the insert line returns; a serialisation failure skips both the
            // insert and this broadcast.
            StatisticsSdk.getInstance().broadcastAction("action_commerce_change");
        } catch (JSONException e) {
            // The entity is dropped on a JSON failure; it is logged, not retried.
            e.printStackTrace();
            Logger.log_error(String.format("Insert Commerce to db failed:%s", e.getMessage()));
        }
    }
}
