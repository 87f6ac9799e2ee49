package com.norvivel.radiomoney.dao

import android.app.Application
import com.norvivel.radiomoney.bean.RadioStation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DbControllerTest {

    private lateinit var db: DbController

    @Before
    fun setUp() {
        DbController::class.java.getDeclaredField("mDbController").apply { isAccessible = true }.set(null, null)
        db = DbController.getInstance(RuntimeEnvironment.getApplication())
    }

    @Test
    fun stationCalls_insertFindUpdateAndDeleteByName() {
        db.insert(RadioStation(386, "", 27344, "cover", "中国之声", 409))
        db.insert(RadioStation(387, "", 23994, "cover", "经济之声", 409))

        assertEquals("中国之声", db.searchRadioById(386)?.name)
        assertNull(db.searchRadioById(999))
        db.update(RadioStation(387, "", 23994, "cover", "新名", 409))
        assertEquals("新名", db.searchRadioById(387)?.name)

        db.delete("中国之声")
        assertEquals(listOf(387L), db.searchAll().map { it.radioId })
    }

    @Test
    fun insertOrReplaceRadioStations_replacesByRadioId() {
        db.insertOrReplaceRadioStations(listOf(RadioStation(386, "", 1, "cover", "old", 409)))
        db.insertOrReplaceRadioStations(listOf(RadioStation(386, "", 2, "cover", "new", 429)))

        assertEquals(listOf("new"), db.searchAll().map { it.name })
        assertEquals(0, db.searchTabRadioAll(409).size)
    }
}
