package com.melvonix.listenbook.notification

/** The player service's notification, under the name the player implementation uses. */
typealias ListenNotificationManager = ListenBookNotificationManager
