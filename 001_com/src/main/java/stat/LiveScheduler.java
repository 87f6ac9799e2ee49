/*
 * Stores live statistics. Once BaseScheduler.schedule has moved an entity onto the dispatcher's
 * executor, insertEntity serializes it to JSON, inserts a LiveRecord through LiveDao and
 * broadcasts action_live_change.
 */
package stat;

import com.common.db.dao.LiveDao;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.AbsStatisticsEntity;
import com.eltetix.statisticssdklib.beans.ProtocolLiveEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveScheduler extends BaseScheduler {
    public LiveDao liveDao;

    public LiveScheduler(JobDispatcher dispatcher, LiveDao liveDao) {
        super(dispatcher);
        this.liveDao = liveDao;
    }

    /**
     * The entity must be a ProtocolLiveEntity, or the cast throws ClassCastException.
     */
    @Override
    public void insertEntity(AbsStatisticsEntity entity) {
        ProtocolLiveEntity liveEntity = (ProtocolLiveEntity) entity;

        SdkLog.logDebug(String.format("丨Insert live statistic:%s", liveEntity.toString()));

        JSONObject json = new JSONObject();
        try {
            liveEntity.fillJsonObject(StatisticsSdk.getContext(), json);
            LiveRecord record;
            (record = new LiveRecord()).data = json.toString();
            liveDao.insert(record);
            // Sent only after insert returns. A JSONException from fillJsonObject skips both the
            // insert and this broadcast.
            StatisticsSdk.getInstance().broadcastAction("action_live_change");
        } catch (JSONException e) {
            e.printStackTrace();
            SdkLog.logDetail(String.format("Insert live to db failed:%s", e.getMessage()));
        }
    }
}
