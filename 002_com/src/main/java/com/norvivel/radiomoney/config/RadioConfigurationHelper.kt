/*
 * Loads the radio tab and station lists from a remote configuration module, writes them through
 * DbController and keeps the stored rows in memory, so later calls can answer without a new query.
 * loadRadioMessage parses the config answer into RadioTab and RadioStation objects, writes them,
 * reloads both caches from the database and hands copies to the callback on the main handler. Any
 * failure hands the LocalRadioProvider lists to onError instead. loadFirstAlbum separately fills
 * cacheFirstAlbumId from another config module, and the search helpers read the database directly
 * without touching the caches.
 */
package com.norvivel.radiomoney.config

import android.content.Context
import com.norvivel.radiomoney.bean.RadioStation
import com.norvivel.radiomoney.bean.RadioTab
import com.norvivel.radiomoney.common.Constant
import com.norvivel.radiomoney.dao.DbController
import com.norvivel.radiomoney.data.LocalRadioProvider
import com.norvivel.radiomoney.response.FirstAlbumResponse
import com.norvivel.radiomoney.ConfigResponse
import com.norvivel.radiomoney.RadioStationsConfig
import com.norvivel.radiomoney.utils.LogUtils
import com.google.gson.Gson
import com.mellelor.configuration.ConfigListener
import com.mellelor.configuration.Configuration
import com.eltetix.common.utils.HandlerFactory
import com.ximalaya.ting.android.opensdk.model.album.Album

/**
 *Desc :从服务端获取tab和radioStation的信息，以及第一个专辑id的帮助类
 *
 */
object RadioConfigurationHelper {
    const val TAG = "RadioConfig"

    /**
     * 当前选中的专辑
     */
    var currentAlbum: Album? = null

    /**
     * 已经从服务器当中拉去到数据，这里的数据是最新的数据
     */
    val cachedTabList = ArrayList<RadioTab>()
    /**
     * Both cached lists are filled only from the database after a successful load, never from the
     * parsed answer directly.
     */
    val cachedRadioStationList = ArrayList<RadioStation>()

    /**
     * Set only by loadFirstAlbum on a successful parse, so a failed query leaves the previous
     * value in place.
     */
    var cacheFirstAlbumId = ""

    /**
     * Starts true, so the first loadRadioMessage always queries. Only a complete successful load
     * clears it, and isForce sets it again.
     */
    private var isDirty = true

    fun loadRadioMessage(
        context: Context,
        isForce: Boolean,
        callback: ((homepageData: HomePageData) -> Unit)?, onError: (homepageData: HomePageData) -> Unit
    ) {
        LogUtils.e(TAG, "loadRadioMessage: isForce:$isForce isDirty:$isDirty")
        if (isForce) {
            isDirty = true
        }
        // The cache is used only when it is clean and both lists are non-empty. If the database
        // held no tabs or no stations after the last load, every later call queries again. This
        // path calls the callback directly on the caller's thread, not through the main handler.
        if (!isDirty && cachedTabList.size != 0 && cachedRadioStationList.size != 0) {
            //符合要求，就不管了，直接返回本地的数据即可
            callback?.invoke(HomePageData(ArrayList(cachedTabList), ArrayList(cachedRadioStationList)))
            return
        }

        //相当于每次拉去一次最新的广播列表，相当于每次都刷新一次广播列表的信息
        val tabList = ArrayList<RadioTab>()
        val radioList = ArrayList<RadioStation>()
        val radioIdList = ArrayList<Int>()
        // The result reaches the caller only through the listener below, never through a return
        // value of this method.
        Configuration.getInstance()
            .queryModule(arrayOf(Constant.Config.RADIO_ID.toLong()), object : ConfigListener {
                override fun onSuccess(jsonString: String?) {
                    // A null or unreadable answer gets the local fallback of onFail.
                    if (jsonString == null) onFail(null)
                    jsonString?.let {
                        try {
                            LogUtils.e(TAG, "onSuccess: jsonString$it")
                            // Cuts the text just after its last ']' so trailing characters do not
                            // reach Gson; for example "[{…}]xyz" becomes "[{…}]".
                            val take = it.take(it.lastIndexOf("]") + 1)
                            LogUtils.e(TAG, "onSuccess: take$take")
                            val configResponse = Gson().fromJson(
                                take,
                                ConfigResponse::class.java
                            )
                            LogUtils.e(TAG, "onSuccess: configResponse$configResponse")
                            //处理tab的信息，和radioStation里面的信息
                            val tabSize: Int =
                                configResponse[0].configs[0].rows.size
                            // Only the first response element and its first config are read. Each
                            // row becomes one tab, so rows with ids 1 and 2 give two tabs.
                            for (i in 0 until tabSize) {
                                val configs: com.norvivel.radiomoney.Tab =
                                    configResponse[0].configs[0].rows[i]
                                LogUtils.e(TAG, "tabSize:$configs")
                                val tab = RadioTab(
                                    configs.id.toLong(),
                                    configs.icon,
                                    configs.title
                                )
                                tabList.add(tab)
                                val radioStationSize: Int =
                                    configResponse[0].configs[0].rows[i].list.rows.size

                                val radioStationConfig: RadioStationsConfig =
                                    configResponse[0].configs[0].rows[i].list
                                LogUtils.e(TAG, "radioStation--->$radioStationConfig")
                                for (j in 0 until radioStationSize) {
                                    val s: com.norvivel.radiomoney.RadioStation =
                                        radioStationConfig.rows[j]
                                    LogUtils.e(TAG, "radioStation single-->$s")
                                    // Each station stores its row's id as the last field, so two
                                    // stations under the row with id 3 both carry 3 and stay
                                    // linked to that tab.
                                    val radioStation = RadioStation(
                                        s.id.toLong(),
                                        s.channel,
                                        s.count,
                                        s.cover,
                                        s.name,
                                        configs.id.toLong()
                                    )
                                    radioList.add(radioStation)
                                    radioIdList.add(radioStation.getRadioId().toInt())
                                }
                            }
                            //遍历tablist
                            LogUtils.e(
                                TAG,
                                "onSuccess: tabList is ${tabList.size} and radioList is ${radioList.size} and radioIdList is ${radioIdList.size}"
                            )
                            for (i in 0 until tabSize) {
                                LogUtils.e(TAG, "onSuccess: tabList ${tabList.get(i)}")
                            }
                            // The database is written before the caches are filled because the
                            // caches are reloaded from it rather than from tabList and radioList.
                            // They therefore hold whatever the database returns, not only this
                            // answer.
                            insertTabData(context, tabList)
                            insertRadioStationData(context, radioList)
                            //查询数据库的内容
                            cachedTabList.clear()
                            cachedTabList.addAll(searchTab(context))
                            cachedRadioStationList.clear()
                            cachedRadioStationList.addAll(searchAllRadioStation(context))
                            // Cleared only here, after both caches are refilled, so a parse or
                            // database error keeps the next call querying.
                            isDirty = false
                            // The callback receives copies of the cached lists, so a later
                            // reload does not change what it holds.
                            val tabs = ArrayList(cachedTabList)
                            val stations = ArrayList(cachedRadioStationList)
                            // The callback is posted to the main handler, so it runs there rather
                            // than on the listener's thread.
                            HandlerFactory.main().post {
                                callback?.invoke(
                                    HomePageData(
                                        tabs,
                                        stations
                                    )
                                )
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            LogUtils.e(TAG, "onSuccess: " + e.message)
                            // Any exception, such as an index miss when the answer has no element,
                            // config or row, falls back to the local lists through onFail. Rows
                            // already written to the database are not removed.
                            onFail(e)
                        }
                    }
                }

                // Also reached from onSuccess on a null or unparsable answer. It leaves the caches
                // and isDirty unchanged, and it always returns 0.
                override fun onFail(throwable: Throwable?): Int {
                    HandlerFactory.main().post {
                        onError.invoke(HomePageData(LocalRadioProvider.localTabList, LocalRadioProvider.localRadioList))
                    }
                    return 0
                }


            })
    }


    /**
     * 加载第一个专辑的id
     */
    fun loadFirstAlbum() {
        // 填充第一个专辑信息
        Configuration.getInstance().queryModule(arrayOf(Constant.Config.CFG_ALBUM.toLong()), object : ConfigListener {
            // A failed query is only logged, and cacheFirstAlbumId keeps its old value.
            override fun onFail(throwable: Throwable?): Int {
                LogUtils.e(TAG, "loadFirstAlbum onFail: ${throwable?.message}")
                return 0
            }

            override fun onSuccess(jsonString: String?) {
                LogUtils.e(TAG, "loadFirstAlbum onSuccess: jsonString$jsonString")
                jsonString?.let {
                    try {
                        LogUtils.e(TAG, "loadFirstAlbum onSuccess: jsonString$it")
                        val take = it.take(it.lastIndexOf("]") + 1)
                        LogUtils.e(TAG, "onSuccess: take$take")
                        val firstAlbumResponse =
                            Gson().fromJson(take, FirstAlbumResponse::class.java)
                        // Only the first row of the first config of the first element is read. If
                        // any of these is missing, an exception is thrown and caught below, and
                        // the old id stays.
                        cacheFirstAlbumId =
                            firstAlbumResponse[0].configs[0].rows[0].albumID


                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtils.e(TAG, "loadFirstAlbum onSuccess: Exception ${e.message}")
                    }
                }

            }

        })
    }

    internal fun insertTabData(context: Context, tabList: List<RadioTab>) {
        // Called from inside the config listener, so the write runs on whatever thread that
        // listener uses.
        DbController.getInstance(context).insertOrReplaceRadioTab(tabList)
        LogUtils.e(TAG, "insertTabData: 插入成功")
    }

    internal fun insertRadioStationData(
        context: Context,
        radioList: List<RadioStation>,
    ) {
        DbController.getInstance(context).insertOrReplaceRadioStations(radioList)
        LogUtils.e(TAG, "insertRadioStationData: 插入成功")
    }

    /**
     * Reads the database, not cachedTabList, so it returns rows even before any load in this
     * process has succeeded.
     */
    fun searchTab(context: Context): MutableList<RadioTab> {
        return DbController.getInstance(context).searchAllTab()
    }

    fun searchAllRadioStation(context: Context): MutableList<RadioStation> {
        return DbController.getInstance(context).searchAll()
    }

    /**
     * Returns the stations stored for one tab id, matching the tab id given to each station when
     * the last load wrote it.
     */
    fun searchRadioStationOnTab(context: Context, tabId: Long): MutableList<RadioStation> {
        return DbController.getInstance(context).searchTabRadioAll(tabId)
    }


}
