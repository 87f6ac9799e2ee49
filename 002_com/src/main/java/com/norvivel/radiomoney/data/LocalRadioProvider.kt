/*
 * Supplies a fixed, in-memory set of radio stations and tabs. The stations are grouped in
 * localRadioList and the tabs in localTabList, and nothing here reads the database or network.
 */
package com.norvivel.radiomoney.data

import com.norvivel.radiomoney.bean.RadioStation
import com.norvivel.radiomoney.bean.RadioTab

object LocalRadioProvider {

    /**
     * Each of the three stations passes 409 as its last argument, the same value radioTabTwo
     * passes first.
     */
    val chinaStation = RadioStation(386, "", 27344, "http://cdn.radio-app.example/files/upload/c1f0f1a33afb4f50b5feac3f27c099b0.jpg", "中国之声", 409)
    val economyStation = RadioStation(387, "", 23994, "http://cdn.radio-app.example/files/upload/70c0459595f245509e3bf492ead127be.jpg", "经济之声", 409)
    val trafficStation = RadioStation(4985, "", 29932, "http://cdn.radio-app.example/files/upload/b3dcacde26c4405fafcf4d9709844d1f.jpg", "中国交通广播", 409)

    val radioTabOne = RadioTab(407, "", "网络台")
    val radioTabTwo = RadioTab(409, "", "国家台")
    val radioTabThree = RadioTab(429, "", "交通台")
    val radioTabFour = RadioTab(430, "", "体育台")
    val radioTabFive = RadioTab(432, "", "文艺台")
    val radioTabSix = RadioTab(433, "", "资讯台")
    val radioTabSeven = RadioTab(436, "", "曲艺台")
    val radioTabEight = RadioTab(438, "", "生活台")
    val radioTabNine = RadioTab(439, "", "经济台")
    val radioTabTen = RadioTab(442, "", "音乐台")

    /**
     * The ten tabs, in declaration order.
     */
    val localTabList = listOf<RadioTab>(
        radioTabOne,radioTabTwo,radioTabThree,
        radioTabFour,radioTabFive,radioTabSix,
        radioTabSeven,radioTabEight,radioTabNine,
        radioTabTen
    )

    /**
     * The three stations above, in declaration order.
     */
    val localRadioList = listOf<RadioStation>(
        chinaStation,economyStation,trafficStation
    )

}
