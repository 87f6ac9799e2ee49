package com.norvivel.radiomoney.config

import android.app.Application
import android.os.Looper
import com.mellelor.configuration.ConfigListener
import com.mellelor.configuration.Configuration
import com.norvivel.radiomoney.awaitOnMainLooper
import com.norvivel.radiomoney.bean.RadioStation
import com.norvivel.radiomoney.common.Constant
import com.norvivel.radiomoney.dao.DbController
import com.norvivel.radiomoney.data.LocalRadioProvider
import net.idik.lib.cipher.so.CipherClient
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioConfigurationHelperTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandInServer.ensureStarted()
        DbController::class.java.getDeclaredField("mDbController").apply { isAccessible = true }.set(null, null)
        initConfiguration(CipherClient.config_accessKey())
        RadioConfigurationHelper.cachedTabList.clear()
        RadioConfigurationHelper.cachedRadioStationList.clear()
    }

    /** Configuration.init with the values the app start passes. */
    private fun initConfiguration(accessKey: String) {
        Configuration.getInstance().init(context, Constant.URI.BASE_URL + Constant.URI.CONFIG_URL, accessKey,
            CipherClient.config_aesKeyIv(), "zh_CN", object : Configuration.AppConfigFilterRequestInterface {
                override fun getBuyVolType() = ""
                override fun getChannel() = "standin"
                override fun getDeepLinkBuyVol() = ""
                override fun getInstallationDays() = 0
            })
    }

    /** Waits until Configuration's client has finished its calls, callbacks included. */
    private fun awaitConfigCalls() {
        val client = Configuration::class.java.getDeclaredField("client").apply { isAccessible = true }
            .get(Configuration.getInstance()) as OkHttpClient
        awaitOnMainLooper { if (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0) true else null }
    }

    private fun load(force: Boolean, onError: (HomePageData) -> Unit = { fail("onError") }): HomePageData {
        var result: HomePageData? = null
        RadioConfigurationHelper.loadRadioMessage(context, force, {
            assertSame(Looper.getMainLooper(), Looper.myLooper())
            result = it
        }, onError)
        return awaitOnMainLooper { result }
    }

    @Test
    fun loadRadioMessage_storesModule26InRadioDb() {
        val data = load(true)

        assertEquals(listOf("国家台", "交通台"), data.tabList.map { it.title })
        assertEquals(listOf(386L, 387L, 4985L), data.stationList.map { it.radioId })
        assertEquals(listOf("中国之声", "经济之声"), RadioConfigurationHelper.searchRadioStationOnTab(context, 409).map { it.name })
        assertEquals(listOf(4985L), RadioConfigurationHelper.searchRadioStationOnTab(context, 429).map { it.radioId })
        assertEquals(true, context.getDatabasePath("radio.db").exists())
    }

    @Test
    fun cacheServesUntilForced_andServerDownKeepsTheCache() {
        load(true)
        StandInServer.stop()
        try {
            // not forced: served from the cache, no request
            assertEquals(3, load(false).stationList.size)

            var fallback: HomePageData? = null
            RadioConfigurationHelper.loadRadioMessage(context, true, { fail("callback") }, { fallback = it })
            awaitOnMainLooper { fallback }
            assertEquals(listOf(386L, 387L, 4985L), RadioConfigurationHelper.cachedRadioStationList.map { it.radioId })
        } finally {
            StandInServer.ensureStarted()
        }
    }

    @Test
    fun deliveredListsAreCopies_andAnAnswerWithoutRowsFallsBackToLocalStations() {
        val first = load(true)
        DbController.getInstance(context).insert(RadioStation(9, "", 1, "cover", "新台", 409))
        assertEquals(4, load(true).stationList.size)
        assertEquals(3, first.stationList.size)

        // a wrong sign is refused: the answer carries no data
        initConfiguration("wrong-access-key")
        var fallback: HomePageData? = null
        RadioConfigurationHelper.loadRadioMessage(context, true, { fail("callback") }, { fallback = it })
        assertEquals(LocalRadioProvider.localRadioList, awaitOnMainLooper { fallback }.stationList)
    }

    @Test
    fun loadFirstAlbum_cachesModule38_andKeepsItOnMalformedAnswer() {
        var answer: String? = null
        Configuration.getInstance().queryModule(arrayOf(38L), object : ConfigListener {
            override fun onSuccess(jsonString: String?) { answer = jsonString }
            override fun onFail(throwable: Throwable?) = 0
        })
        // the cipher's zero fill is not part of the answer
        assertTrue(awaitOnMainLooper { answer }.endsWith("]"))

        RadioConfigurationHelper.cacheFirstAlbumId = ""
        RadioConfigurationHelper.loadFirstAlbum()
        awaitConfigCalls()
        assertEquals("1001", RadioConfigurationHelper.cacheFirstAlbumId)

        // a wrong sign is refused: the answer carries no data
        initConfiguration("wrong-access-key")
        RadioConfigurationHelper.loadFirstAlbum()
        awaitConfigCalls()
        assertEquals("1001", RadioConfigurationHelper.cacheFirstAlbumId)
    }
}
