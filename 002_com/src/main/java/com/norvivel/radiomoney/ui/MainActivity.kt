/*
 * Shows the privacy dialogs until consent is stored, then loads home data and fills one vertical
 * list with tab titles and station rows. The top-level playingRadio flag and the current field
 * together decide whether a station tap pauses or fetches a stream URL, and both change only in
 * onStationClick.
 */
package com.norvivel.radiomoney.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.norvivel.radiomoney.AppConfig
import com.norvivel.radiomoney.R
import com.norvivel.radiomoney.bean.RadioStation
import com.norvivel.radiomoney.config.HomePageData
import com.norvivel.radiomoney.config.RadioConfigurationHelper
import com.norvivel.radiomoney.dialog.PrivacyDialog
import com.norvivel.radiomoney.dialog.PrivacySecondDialog
import com.norvivel.radiomoney.ui.adapter.BACKGROUNDS
import com.norvivel.radiomoney.ui.play.data.RadioPlayHelper
import com.norvivel.radiomoney.utils.BACKGROUND_COLORS
import com.norvivel.radiomoney.utils.RadioHttpUtil

//电台是否播放中
var playingRadio: Boolean = true

/**
 * The launcher: the privacy dialogs until consent is given, then the home radio list (each tab's
 * title followed by its stations). A tap plays a station; a tap on the playing one pauses it.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var radioList: LinearLayout
    private lateinit var status: TextView

    /** The station whose stream the player holds, null before the first tap. */
    private var current: RadioStation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The !! throws if the layout lacks these views, and every later method reads these fields
        // without checking.
        radioList = findViewById<LinearLayout>(R.id.radio_list)!!
        status = findViewById<TextView>(R.id.tv_status)!!
        if (AppConfig.isPrivacyConfirm()) {
            loadHome()
        } else {
            // Both dialogs call agree on their first callback; the first dialog's other callback
            // opens the second, whose other callback finishes the activity.
            PrivacyDialog(this, ::agree) {
                PrivacySecondDialog(this, ::agree) { finish() }.show()
            }.show()
        }
    }

    private fun agree() {
        // Storing consent before loading means the check in onCreate skips both dialogs on later
        // launches.
        AppConfig.setPrivacyConfirm(true)
        loadHome()
    }

    private fun loadHome() {
        // showHome is passed for both callbacks, so the same rendering runs whichever one the
        // helper invokes.
        RadioConfigurationHelper.loadRadioMessage(this, false, ::showHome, ::showHome)
    }

    private fun showHome(data: HomePageData) {
        // Clearing first keeps a repeated call from stacking duplicate rows under the same titles.
        radioList.removeAllViews()
        data.tabList.forEachIndexed { i, tab ->
            val title = layoutInflater.inflate(R.layout.item_radio_tab, radioList, false) as TextView
            title.text = tab.title
            // The colour cycles by tab index, so once the tabs outnumber the colours they start
            // again from the first colour.
            title.setTextColor(ContextCompat.getColor(this, BACKGROUND_COLORS[i % BACKGROUND_COLORS.size]))
            radioList.addView(title)
            // Stations join tabs by radioTabId, and j restarts for each tab, so each tab's first
            // row takes BACKGROUNDS[0] and its sixth row takes it again.
            data.stationList.filter { it.radioTabId == tab.id }.forEachIndexed { j, station ->
                val row = layoutInflater.inflate(R.layout.item_radio_station, radioList, false) as TextView
                row.text = station.name
                row.setBackgroundResource(BACKGROUNDS[j % BACKGROUNDS.size])
                row.setOnClickListener { onStationClick(station) }
                radioList.addView(row)
            }
        }
    }

    private fun onStationClick(station: RadioStation) {
        // Only a tap on the station that is both current and playing pauses it; a tap on a paused
        // current station fetches the URL again and restarts it.
        if (playingRadio && current?.radioId == station.radioId) {
            RadioPlayHelper.radioPause()
            playingRadio = false
            showStatus(R.string.radio_paused, station)
            return
        }
        RadioHttpUtil.getRadioUrl(listOf(station.radioId.toInt()), { url ->
            RadioPlayHelper.radioStop()
            RadioPlayHelper.setMediaDataSource(url, this)
            RadioPlayHelper.radioPlay(url)
            // State changes only after a URL arrives, so a failed lookup leaves current and
            // playingRadio as they were.
            current = station
            playingRadio = true
            showStatus(R.string.radio_playing, station)
        }, {
            Toast.makeText(this, R.string.radio_url_failed, Toast.LENGTH_SHORT).show()
        })
    }

    private fun showStatus(format: Int, station: RadioStation) {
        status.text = getString(format, station.name)
        status.visibility = View.VISIBLE
    }
}
