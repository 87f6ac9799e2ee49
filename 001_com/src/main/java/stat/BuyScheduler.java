/*
 * Stores purchase statistics. Once BaseScheduler.schedule has moved an entity onto the
 * dispatcher's executor, insertEntity serializes it to JSON, inserts a BuyRecord through BuyDao
 * and broadcasts action_buy_change.
 */
package stat;

import com.common.db.dao.BuyDao;
import com.eltetix.statisticssdklib.StatisticsSdk;
import com.eltetix.statisticssdklib.beans.AbsStatisticsEntity;
import com.eltetix.statisticssdklib.beans.ProtocolBuyEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyScheduler extends BaseScheduler {
    public BuyDao buyDao;

    public BuyScheduler(JobDispatcher dispatcher, BuyDao buyDao) {
        super(dispatcher);
        this.buyDao = buyDao;
    }

    /**
     * The entity must be a ProtocolBuyEntity, or the cast throws ClassCastException.
     */
    @Override
    public void insertEntity(AbsStatisticsEntity entity) {
        ProtocolBuyEntity buyEntity = (ProtocolBuyEntity) entity;

        SdkLog.logDebug(String.format("丨Insert Buy statistic:%s", buyEntity.toString()));

        JSONObject json = new JSONObject();
        try {
            buyEntity.fillJsonObject(StatisticsSdk.getContext(), json);
            BuyRecord record;
            (record = new BuyRecord()).data = json.toString();
            buyDao.insert(record);
            // Sent only after insert returns. A JSONException from fillJsonObject skips both the
            // insert and this broadcast.
            StatisticsSdk.getInstance().broadcastAction("action_buy_change");
        } catch (JSONException e) {
            e.printStackTrace();
            SdkLog.logDetail(String.format("Insert buy to db failed:%s", e.getMessage()));
        }
    }
}
