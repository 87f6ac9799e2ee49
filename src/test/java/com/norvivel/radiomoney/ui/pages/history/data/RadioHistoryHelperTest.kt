/*
 * Tests RadioHistoryHelper's history store under Robolectric. Each test writes
 * RadioBroadcastHistory rows through insertHistoryData, then reads them back through
 * getTop50History, getFirstBookHistory or searchAlbumHistoryById. setUp runs before every test and
 * clears DbController's singleton, so nothing built during an earlier test carries over. The
 * insert helper fixes the constructor argument order: id, radio flag, timestamp, last time.
 */
package com.norvivel.radiomoney.ui.pages.history.data

import android.app.Application
import com.norvivel.radiomoney.bean.RadioBroadcastHistory
import com.norvivel.radiomoney.dao.DbController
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
class RadioHistoryHelperTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Sets the static mDbController to null by reflection, so no DbController created during
        // an earlier test is reused in this one.
        DbController::class.java.getDeclaredField("mDbController").apply { isAccessible = true }.set(null, null)
    }

    private fun insert(id: Long, isRadio: Boolean, lastTimeStamp: Long, lastTime: Long = 0) =
        RadioHistoryHelper.insertHistoryData(context, RadioBroadcastHistory(id, isRadio, lastTimeStamp, lastTime))

    @Test
    fun getTop50History_newestFirstAndCutAt50() {
        (1L..55L).shuffled().forEach { insert(it, it % 2 == 0L, it * 1000) }

        val top = RadioHistoryHelper.getTop50History(context)

        assertEquals((55L downTo 6L).toList(), top.map { it.id })
    }

    @Test
    fun getTop50History_usesLastTimeWhenATimestampIsZero_andReplacesById() {
        insert(1, true, 0, 5)
        insert(2, true, 0, 9)
        insert(3, false, 100, 1)
        // The expected order 2, 1, 3 puts both zero-timestamp rows before id 3. Among those two
        // rows, lastTime 9 ranks above lastTime 5.
        assertEquals(listOf(2L, 1L, 3L), RadioHistoryHelper.getTop50History(context).map { it.id })

        // Inserting id 1 again with lastTime 20 replaces its row. The list stays three long, and
        // id 1 moves to the front.
        insert(1, true, 0, 20)
        assertEquals(listOf(1L, 2L, 3L), RadioHistoryHelper.getTop50History(context).map { it.id })
    }

    @Test
    fun getFirstBookHistory_newestAlbumOnly() {
        assertNull(RadioHistoryHelper.getFirstBookHistory(context))
        insert(1, true, 300)
        // A radio row (isRadio true) alone does not count as a book, so the result stays null even
        // though that row is the newest.
        assertNull(RadioHistoryHelper.getFirstBookHistory(context))

        insert(2, false, 100)
        insert(3, false, 200)
        // Of the two album rows, id 3 with timestamp 200 wins over id 2 with timestamp 100.
        assertEquals(3L, RadioHistoryHelper.getFirstBookHistory(context)!!.id)
    }

    @Test
    fun searchAlbumHistoryById_findsAlbumsNotRadios() {
        insert(10, true, 100)
        insert(11, false, 100)

        // Id 10 exists but as a radio, so the album lookup returns null.
        assertNull(RadioHistoryHelper.searchAlbumHistoryById(context, 10))
        assertEquals(11L, RadioHistoryHelper.searchAlbumHistoryById(context, 11)!!.id)
    }
}
