package com.software.instance.updatenew.utils

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.software.instance.updatenew.R
import com.software.instance.updatenew.splash.SplashActivity

/**
 * One id for the high-memory alert, so a new alert replaces the one already shown.
 */
private const val HIGH_MEMORY_NOTIFICATION_ID = 21

/**
 * Posts the high-memory alert on channelId: messageBody as the title and detailText as the text.
 * Tapping it opens the app through its launcher screen.
 */
fun sendNotification(
    notificationManager: NotificationManager,
    messageBody: String,
    detailText: String,
    channelId: String,
    applicationContext: Context
) {
    val contentIntent = Intent(applicationContext, SplashActivity::class.java)
    contentIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    val contentPendingIntent = PendingIntent.getActivity(
        applicationContext,
        HIGH_MEMORY_NOTIFICATION_ID,
        contentIntent,
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    val builder = NotificationCompat.Builder(applicationContext, channelId)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle(messageBody)
        .setContentText(detailText)
        .setStyle(NotificationCompat.BigTextStyle().bigText(detailText))
        .setContentIntent(contentPendingIntent)
        .setAutoCancel(true)
        .setPriority(NotificationCompat.PRIORITY_HIGH)

    notificationManager.notify(HIGH_MEMORY_NOTIFICATION_ID, builder.build())
}
