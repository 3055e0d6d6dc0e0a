/*
 * Hosts the listen-book player as a bound service. onCreate registers a receiver for the three
 * notification button actions and builds the energy-record helper and the notification manager.
 * onBind then passes that manager and the service into a new ListenBookServiceImpl, which it
 * returns as the binder, so onCreate must have run first. onDestroy unregisters the receiver that
 * onCreate registered.
 */
package com.melvonix.listenbook

import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import com.brirafen.tools.utils.CommonLogger
import com.melvonix.listenbook.notification.ListenBookNotificationBroadcast
import com.melvonix.listenbook.notification.ListenBookNotificationManager
import com.melvonix.listenbook.utils.ListenStudyEnergyRecordHelper

/**
 * Bound service. The notification-button receiver is registered in onCreate and unregistered in
 * onDestroy, not in onUnbind.
 */
class ListenBookService : Service() {
    private var listenBookServiceImpl:ListenBookServiceImpl? =null
    private var broadcast: ListenBookNotificationBroadcast? = null
    override fun onCreate() {
        super.onCreate()
        registerReceiver()
        listenStudyEnergyRecordHelper =ListenStudyEnergyRecordHelper()
        notifacationManager = ListenBookNotificationManager(this)
    }

    override fun onBind(intent: Intent?): IBinder {
        // Each bind builds a fresh impl and overwrites the stored reference; notifacationManager
        // is already set because onCreate runs before any bind.
        listenBookServiceImpl=ListenBookServiceImpl(notifacationManager,this)
        return listenBookServiceImpl!!
    }

    override fun onUnbind(intent: Intent?): Boolean {
       CommonLogger.commonLogger("===onUnbind===")
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        unRegisterNotificationReceiver()
        super.onDestroy()
    }
    private fun unRegisterNotificationReceiver() {
        // broadcast is assigned in registerReceiver during onCreate, so it is the same instance
        // registered there.
        unregisterReceiver(broadcast)
    }
    private fun registerReceiver() {
        broadcast = ListenBookNotificationBroadcast()
        val intentFilter = IntentFilter()
        intentFilter.addAction(ListenBookNotificationBroadcast.startBtn)
        intentFilter.addAction(ListenBookNotificationBroadcast.nextBtn)
        intentFilter.addAction(ListenBookNotificationBroadcast.prevBtn)
        registerReceiver(broadcast, intentFilter)
    }

     lateinit var listenStudyEnergyRecordHelper: ListenStudyEnergyRecordHelper

    private var notifacationManager: ListenBookNotificationManager? = null

    companion object{
       @JvmField val notificationId=5

    }
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate a started service after killing it, and the
        // intent may then arrive as null.
        return START_STICKY;
    }
}
