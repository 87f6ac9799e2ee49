/*
 * Persists buy statistics. On the dispatcher's worker, newTask serialises each entity to JSON with
 * the SDK context, inserts it as a BuyRecord through BuyDao, then broadcasts action_buy_change
 * through the SDK.
 */
package com.eltetix.statisticssdklib.scheduler;

import stat.BuyRecord;
import com.common.db.dao.BuyDao;
import com.eltetix.statisticssdklib.JobDispatcher;
import com.eltetix.statisticssdklib.Logger;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolBuyEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyScheduler extends AbsStatisticJobScheduler<ProtocolBuyEntity> {

    private BuyDao mBuyDao;

    public BuyScheduler(JobDispatcher dispatcher, BuyDao buyDao) {
        super(dispatcher);
        mBuyDao = buyDao;
    }

    @Override
    public void newTask(ProtocolBuyEntity aBuyEntity) {
        Logger.log(String.format("丨Insert Buy statistic:%s", aBuyEntity.toString()));
        JSONObject jsonObject = new JSONObject();
        try {
            aBuyEntity.fillJsonObject(StatisticsSdk.getContext(), jsonObject);
            BuyRecord buyItem = new BuyRecord();
            buyItem.setData(jsonObject.toString());
            mBuyDao.insert(buyItem);
            // The broadcast follows the insert and is skipped when serialisation throws.
            StatisticsSdk.getInstance().broadcastAction("action_buy_change");
        } catch (JSONException e) {
            // The entity is dropped on a JSON failure; it is logged, not retried.
            e.printStackTrace();
            Logger.log_error(String.format("Insert buy to db failed:%s", e.getMessage()));
        }
    }
}
