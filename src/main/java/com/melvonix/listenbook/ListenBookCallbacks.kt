package com.melvonix.listenbook

/** The player-event callback base, under the names its users give it. */
typealias ListenBookCallback = SimpleListenBookCallback

typealias SimpleListenBookCallBack = SimpleListenBookCallback

typealias ListenBookPlayCallback = SimpleListenBookCallback
