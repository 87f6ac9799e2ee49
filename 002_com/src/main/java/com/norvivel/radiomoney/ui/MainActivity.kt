package com.norvivel.radiomoney.ui

//电台是否播放中
var playingRadio: Boolean = true
