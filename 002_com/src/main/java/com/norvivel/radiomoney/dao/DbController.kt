/*
 * Opens one SQLite file, radio.db, through a greenDAO DevOpenHelper, then builds a DaoMaster and a
 * single DaoSession on its writable handle while the object is constructed. The three DAOs taken
 * from that session back every public method. These methods are thin wrappers for batch
 * insert-or-replace, single inserts, queries by id, tab or name, and deletes. Callers reach the
 * shared instance through getInstance.
 */
package com.norvivel.radiomoney.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.norvivel.radiomoney.bean.DaoMaster
import com.norvivel.radiomoney.bean.DaoSession
import com.norvivel.radiomoney.bean.RadioBroadcastHistory
import com.norvivel.radiomoney.bean.RadioBroadcastHistoryDao
import com.norvivel.radiomoney.bean.RadioStation
import com.norvivel.radiomoney.bean.RadioStationDao
import com.norvivel.radiomoney.bean.RadioTab
import com.norvivel.radiomoney.bean.RadioTabDao

class DbController(private val context: Context?){
    private val mDaoMaster: DaoMaster

    private val mDaoSession: DaoSession

    private var mHelper: DaoMaster.DevOpenHelper? = null

    private val DB_NAME = "radio.db"

    val radioStationDao: RadioStationDao

    val radioTabDao: RadioTabDao

    val radioBroadcastHistoryDao: RadioBroadcastHistoryDao

    companion object {

        private var mDbController: DbController? = null

        /**
         * The first caller's context builds the only instance, and contexts passed on later calls
         * are ignored.
         */
        fun getInstance(context: Context): DbController {
            // The unlocked null check skips the lock once the instance exists. The second check
            // inside the lock stops two racing threads from each building one.
            if (mDbController == null) {
                synchronized(DbController::class.java) {
                    if (mDbController == null) {
                        mDbController = DbController(context)
                    }
                }
            }
            return mDbController!!
        }
    }

    init {
        mHelper = DaoMaster.DevOpenHelper(context, DB_NAME, null)
        // getWritableDatabase finds mHelper already set, so it reuses the helper from the line
        // above. The database file is opened on the thread that first calls getInstance.
        mDaoMaster = DaoMaster(getWritableDatabase())
        mDaoSession = mDaoMaster.newSession()
        radioStationDao = mDaoSession.radioStationDao
        radioTabDao = mDaoSession.radioTabDao
        radioBroadcastHistoryDao = mDaoSession.radioBroadcastHistoryDao
    }

    /**
     * 获取可读数据库
     */
    private fun getReadableDatabase(): SQLiteDatabase {
        if(mHelper == null){
            mHelper = DaoMaster.DevOpenHelper(context, DB_NAME, null)
        }
        return mHelper!!.readableDatabase
    }

    /**
     * 获取可写数据库
     */
    private fun getWritableDatabase(): SQLiteDatabase {
        if(mHelper == null){
            mHelper = DaoMaster.DevOpenHelper(context, DB_NAME, null)
        }
        return mHelper!!.writableDatabase
    }

    //------------------------------------------------对表的操作----------------------------------------------

    fun insertOrReplaceRadioStations(radioStations: List<RadioStation>){
        // The whole list is written in one transaction. A row whose key is already stored is
        // overwritten rather than duplicated.
        radioStationDao.insertOrReplaceInTx(radioStations)
    }

    fun insertOrReplaceRadioTab(radioTabList: List<RadioTab>){
        radioTabDao.insertOrReplaceInTx(radioTabList)
    }

    /**
     * Returns the row id of the written history entry.
     */
    fun insertOrReplaceRadioHistory(radioBroadcastHistory: RadioBroadcastHistory): Long{
        return radioBroadcastHistoryDao.insertOrReplace(radioBroadcastHistory)
    }

    //插入
    fun insert(radioStation: RadioStation): Long {
        // A plain insert, so a key that is already stored fails instead of replacing the row.
        return radioStationDao.insert(radioStation)
    }

    /**
     * 修改 更新数据
     *
     * @param radioStation RadioStation
     */
    fun update(radioStation: RadioStation) {
        // Writes the passed-in radioStation when a row with its radioId is stored.
        val oldData = radioStationDao.queryBuilder().where(RadioStationDao.Properties.RadioId.eq(radioStation.radioId)).build().unique()
        oldData?.let {
            radioStationDao.update(radioStation)
        }
    }

    /**
     * 查询全部
     *
     * @return 数据集合
     */
    fun searchAll(): MutableList<RadioStation> {
        // Returns every stored station, or an empty list when the table has none.
        return radioStationDao.queryBuilder().list()
    }

    /**
     * 查询全部
     *
     * @return 数据集合
     */
    fun searchAllTab(): MutableList<RadioTab> {
        return radioTabDao.queryBuilder().list()
    }

    fun searchTabRadioAll(tabRadioId: Long): MutableList<RadioStation> {
        // Keeps only stations whose RadioTabId equals tabRadioId.
        return radioStationDao.queryBuilder().where(RadioStationDao.Properties.RadioTabId.eq(tabRadioId)).list()
    }

    /**
     * 通过radioId查询单条数据
     * @param radioId radioId
     * @return 条数据
     */
    fun searchRadioById(radioId: Long): RadioStation? {
        // Null when no row has the radioId; unique() throws if several rows match.
        return radioStationDao.queryBuilder().where(RadioStationDao.Properties.RadioId.eq(radioId)).unique()
    }

    /**
     * 查询全部播放历史
     * @return 数据集合
     */
    fun searchRadioHistoryAll(): MutableList<RadioBroadcastHistory>{
        return radioBroadcastHistoryDao.queryBuilder().list()
    }

    fun searchAlbumHistoryById(albumId: Long): RadioBroadcastHistory? {
        // Both conditions must hold, so a history row with this Id but IsRadio true yields null.
        return radioBroadcastHistoryDao.queryBuilder()
            .where(
                RadioBroadcastHistoryDao.Properties.Id.eq(albumId),
                RadioBroadcastHistoryDao.Properties.IsRadio.eq(false)
            ).unique()
    }

    fun searchFirstBookHistory(): RadioBroadcastHistory? {
        try {
            // Sorting by LastTimeStamp in descending order with limit 1 picks the newest non-radio
            // entry. On an empty result, [0] throws, the catch logs it, and the method returns
            // null.
            return radioBroadcastHistoryDao.queryBuilder()
                .where(RadioBroadcastHistoryDao.Properties.IsRadio.eq(false))
                .orderDesc(RadioBroadcastHistoryDao.Properties.LastTimeStamp)
                .limit(1).list()[0]
        }catch (e: Exception){
            e.printStackTrace()
        }
        return null
    }

    //删除数据
    fun delete(name: String) {
        // Removes every station whose Name equals name. Entity objects already loaded stay in the
        // session cache.
        radioStationDao.queryBuilder().where(RadioStationDao.Properties.Name.eq(name)).buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }
}
