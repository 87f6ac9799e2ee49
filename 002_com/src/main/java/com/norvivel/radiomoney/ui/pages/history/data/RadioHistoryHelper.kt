/*
 * Reads and writes radio playback history through the DbController singleton. getTop50History
 * loads every record, sorts the list newest first in place, and returns at most fifty entries. The
 * other public calls pass straight through to the database controller.
 */
package com.norvivel.radiomoney.ui.pages.history.data

import android.content.Context
import com.norvivel.radiomoney.bean.RadioBroadcastHistory
import com.norvivel.radiomoney.dao.DbController
import java.util.Collections

/*
调频电台播放历史 数据
*/
object RadioHistoryHelper {


    //历史数据前 50 条
    fun getTop50History(context: Context):MutableList<RadioBroadcastHistory>{

        var  historyData = searchHistoryData(context)
        historyOrder(historyData)
        // A list of 80 records yields a new list of the first 50, while a list of 30 is returned
        // as it is, holding all 30.
        if(historyData.size>= 50){
            var  list = mutableListOf<RadioBroadcastHistory>()
            for (i in 0 until 50){
                list.add(historyData[i])
            }
            return list
        }
        return  historyData

    }

    //历史数据第一条，继续播放
    fun  getFirstBookHistory(context: Context):RadioBroadcastHistory? {
        return  DbController.getInstance(context).searchFirstBookHistory()
    }

    //历史数据 排序
    private  fun  historyOrder(historyList: MutableList<RadioBroadcastHistory>){
        Collections.sort(historyList, object : Comparator<RadioBroadcastHistory> {
            override fun compare(o1: RadioBroadcastHistory, o2: RadioBroadcastHistory): Int {
                // If either record has a zero timestamp, the pair is ordered by lastTime instead,
                // larger values first.
                if (o1.lastTimeStamp==0L||o2.lastTimeStamp==0L){
                    val dt1 = o1.lastTime
                    val dt2 = o2.lastTime
                    return when {
                        dt1 > dt2 -> {
                            -1
                        }
                        dt1 < dt2 -> {
                            1
                        }
                        else -> 0
                    }
                }

                // Only the sign of the difference matters, so timestamps of 200 against 100 give
                // -1 and the newer record sorts ahead.
                val s= (o1.lastTimeStamp - o2.lastTimeStamp)

                return  when {
                    s>0 -> {
                        -1
                    }
                    s<0 -> {
                        1
                    }
                    else ->  0
                }

            }
        })

    }
    //插入
    fun  insertHistoryData(context: Context,radioBroadcastHistory: RadioBroadcastHistory){
        DbController.getInstance(context).insertOrReplaceRadioHistory(radioBroadcastHistory)
    }

    //查历史
    private fun  searchHistoryData(context: Context):MutableList<RadioBroadcastHistory>{
        // The result is sorted in place by the caller, so getTop50History receives it as a mutable
        // list.
        return  DbController.getInstance(context).searchRadioHistoryAll()
    }

    fun searchAlbumHistoryById(context: Context,albumId:Long):RadioBroadcastHistory?{
        return  DbController.getInstance(context).searchAlbumHistoryById(albumId)
    }


}
