/*
 * Persists action statistics. On the dispatcher's worker, newTask serialises each entity to JSON
 * using the SDK context and inserts it as an ActionRecord through ActionsDao. Unlike the buy,
 * live, commerce and property schedulers, no change broadcast is sent after the insert.
 */
package com.eltetix.statisticssdklib.scheduler;

import stat.ActionRecord;
import com.common.db.dao.ActionsDao;
import com.eltetix.statisticssdklib.JobDispatcher;
import com.eltetix.statisticssdklib.Logger;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionScheduler extends AbsStatisticJobScheduler<ProtocolActionEntity> {
    private ActionsDao mActionsDao;

    public ActionScheduler(JobDispatcher dispatcher, ActionsDao actionsDao) {
        super(dispatcher);
        mActionsDao = actionsDao;
    }


    @Override
    public void newTask(ProtocolActionEntity actionsEntity) {
        Logger.log(String.format("丨Insert Action statistic:%s", actionsEntity.toString()));
        JSONObject jsonObject = new JSONObject();
        try {
            actionsEntity.fillJsonObject(StatisticsSdk.getContext(), jsonObject);
            ActionRecord actionItem = new ActionRecord();
            actionItem.setData(jsonObject.toString());
            mActionsDao.insert(actionItem);
        } catch (JSONException e) {
            // A JSON failure drops this entity: it is logged and nothing is stored. Only
            // JSONException is caught here, so DAO exceptions propagate to the dispatcher's task.
            e.printStackTrace();
            Logger.log_error(String.format("Insert action to db failed:%s", e.getMessage()));
        }
    }
}
