package com.melvonix.listenbook.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import diyi.book.bean.ListenBookInfo

/**
 * The notification of the listen-book player: book name and current section, with previous,
 * play/pause and next buttons that send the ListenBookNotificationBroadcast actions.
 */
class ListenBookNotificationManager(private val service: Service) {

    private val channelId = "listen_book_player"

    val systemNotificationManager: NotificationManager =
        service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    var notification: Notification? = null
        private set

    private var listenBook: ListenBookInfo? = null
    private var bookName: String? = null
    private var bookCover: String? = null

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, "听书", NotificationManager.IMPORTANCE_LOW)
            systemNotificationManager.createNotificationChannel(channel)
        }
    }

    /** Builds the notification for the section being played; playing chooses the pause or play button. */
    fun showNotification(listenBook: ListenBookInfo?, playing: Boolean, bookName: String?, bookCover: String?) {
        this.listenBook = listenBook
        this.bookName = bookName
        this.bookCover = bookCover
        notification = build(playing)
    }

    /** Rebuilds the notification with the play or pause button and shows it again. */
    fun updatePlaying(playing: Boolean) {
        if (notification == null) return
        notification = build(playing)
        systemNotificationManager.notify(com.melvonix.listenbook.ListenBookService.notificationId, notification)
    }

    private fun action(action: String, requestCode: Int): PendingIntent {
        val intent = Intent(action).setPackage(service.packageName)
        return PendingIntent.getBroadcast(
            service, requestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun build(playing: Boolean): Notification {
        val title = bookName ?: ""
        val text = listenBook?.let { it.audioName?.takeIf { name -> name.isNotEmpty() } ?: it.section } ?: ""
        return NotificationCompat.Builder(service, channelId)
            .setSmallIcon(service.applicationInfo.icon)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(playing)
            .setOnlyAlertOnce(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .addAction(0, "上一节", action(ListenBookNotificationBroadcast.prevBtn, 1))
            .addAction(0, if (playing) "暂停" else "播放", action(ListenBookNotificationBroadcast.startBtn, 2))
            .addAction(0, "下一节", action(ListenBookNotificationBroadcast.nextBtn, 3))
            .build()
    }
}
