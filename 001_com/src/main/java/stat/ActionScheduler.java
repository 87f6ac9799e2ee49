/*
 * Stores action statistics as ActionRecord rows. BaseScheduler.schedule moves each entity onto the
 * dispatcher's executor, and there insertEntity serializes it to JSON and inserts it through
 * ActionsDao.
 */
package stat;

import com.common.db.dao.ActionsDao;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.AbsStatisticsEntity;
import com.eltetix.statisticssdklib.beans.ProtocolActionEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionScheduler extends BaseScheduler {
    public ActionsDao actionDao;

    public ActionScheduler(JobDispatcher dispatcher, ActionsDao actionDao) {
        super(dispatcher);
        this.actionDao = actionDao;
    }

    /**
     * The entity must be a ProtocolActionEntity, or the cast throws ClassCastException. Unlike the
     * other schedulers, this one sends no change broadcast after inserting.
     */
    @Override
    public void insertEntity(AbsStatisticsEntity entity) {
        ProtocolActionEntity actionEntity = (ProtocolActionEntity) entity;

        SdkLog.logDebug(String.format("丨Insert Action statistic:%s", actionEntity.toString()));

        JSONObject json = new JSONObject();
        try {
            actionEntity.fillJsonObject(StatisticsSdk.getContext(), json);
            ActionRecord record;
            (record = new ActionRecord()).data = json.toString();
            actionDao.insert(record);
        } catch (JSONException e) {
            e.printStackTrace();
            SdkLog.logDetail(String.format("Insert action to db failed:%s", e.getMessage()));
        }
    }
}
