/*
 * Stores commerce statistics. Once BaseScheduler.schedule has moved an entity onto the
 * dispatcher's executor, insertEntity serializes it to JSON, inserts a CommerceRecord through
 * CommerceDao and broadcasts action_commerce_change.
 */
package stat;

import com.common.db.dao.CommerceDao;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.AbsStatisticsEntity;
import com.eltetix.statisticssdklib.beans.ProtocolCommerceEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class CommerceScheduler extends BaseScheduler {
    public CommerceDao commerceDao;

    public CommerceScheduler(JobDispatcher dispatcher, CommerceDao commerceDao) {
        super(dispatcher);
        this.commerceDao = commerceDao;
    }

    /**
     * The entity must be a ProtocolCommerceEntity, or the cast throws ClassCastException.
     */
    @Override
    public void insertEntity(AbsStatisticsEntity entity) {
        ProtocolCommerceEntity commerceEntity = (ProtocolCommerceEntity) entity;

        SdkLog.logDebug(String.format("丨Insert CommerceDao statistic:%s", commerceEntity.toString()));

        JSONObject json = new JSONObject();
        try {
            commerceEntity.fillJsonObject(StatisticsSdk.getContext(), json);
            CommerceRecord record;
            (record = new CommerceRecord()).data = json.toString();
            commerceDao.insert(record);
            // Sent only after insert returns. A JSONException from fillJsonObject skips both the
            // insert and this broadcast, and leaves only a log line.
            StatisticsSdk.getInstance().broadcastAction("action_commerce_change");
        } catch (JSONException e) {
            e.printStackTrace();
            SdkLog.logDetail(String.format("Insert Commerce to db failed:%s", e.getMessage()));
        }
    }
}
