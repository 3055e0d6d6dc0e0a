package com.example.exoaudioplayer.aduio.base

/** The player callback that does nothing, under the names its Kotlin users give it. */
typealias PlayerCallBackAdapter = PlayerCallbackAdapter

typealias SimplePlayerCallback = PlayerCallbackAdapter
