/*
 * Watches device memory and posts a high-importance notification whenever available memory is at
 * or below 10 percent of total. onCreate sets the running flag, creates the notification channel
 * and starts a Handler loop that calls getHighMemoryAlert every 10 seconds. A start intent whose
 * STOP_SERVICE extra is true goes to stopService, which cancels notifications and the loop before
 * stopping. The handler, runnable and flag sit in the companion object, shared by every instance.
 */
package com.software.instance.updatenew.settings

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.software.instance.updatenew.R
import com.software.instance.updatenew.utils.AppConstance
import com.software.instance.updatenew.utils.sendNotification

class MemoryAlertService : Service() {

    var context: Context = this
    var isStopService: Boolean = false
    var notificationManager: NotificationManager? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!IS_SERVICE_RUNNING) {
            stopSelf()
        }
        // A null intent, as START_STICKY redelivers after a restart, or a missing extra reads as
        // false, so polling continues.
        isStopService = intent?.extras?.getBoolean(AppConstance.STOP_SERVICE, false) ?: false

        if (isStopService) {
            stopService()
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and restarts the loop.
        return Service.START_STICKY
    }

    override fun onStart(intent: Intent, startid: Int) {}

    override fun onCreate() {
        IS_SERVICE_RUNNING = true
        // Handler() binds to the calling thread's looper, here the main thread, so every memory
        // check runs there.
        handler = Handler()
        notificationManager = ContextCompat.getSystemService(
            this,
            NotificationManager::class.java
        )!!
        // Checks free memory every 10 seconds and reschedules itself
        runnable = Runnable {
            getHighMemoryAlert()
            runnable?.let {
                handler!!.postDelayed(it, 10000)
            }
        }
        handler!!.postDelayed(runnable!!, 10000)
        val id = getString(R.string.high_memory_notification_channel_id)
        val name = getString(R.string.high_memory_notification_channel_name)
        createChannel(id, name)
    }

    private fun createChannel(channelId: String, channelName: String) {
        // Notification channels exist only from API 26; earlier versions post without creating
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH,
            )
            notificationManager?.createNotificationChannel(notificationChannel)
        }
    }

    private fun getHighMemoryAlert() {
        val contentText = getString(R.string.high_memory_alert_notification_text)
        val detailText = getString(R.string.high_memory_alert_notification_detail)
        val memoryInfo = ActivityManager.MemoryInfo()
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memoryInfo)
        // Example: 300 MB available of 4000 MB total gives 7.5, at or below 10, so the alert is
        // sent; it repeats on each 10-second tick while memory stays that low.
        val percentAvail = memoryInfo.availMem.toFloat() / memoryInfo.totalMem.toFloat() * 100.0f
        if (percentAvail <= 10) {
            notificationManager?.run {
                sendNotification(
                    this,
                    contentText,
                    detailText,
                    getString(R.string.high_memory_notification_channel_id),
                    applicationContext
                )
            }
        }
    }

    /**
     * Removing the callback first stops a pending tick from posting again before stopSelf takes
     * effect.
     */
    fun stopService() {
        notificationManager?.cancelAll()
        runnable?.let {
            handler?.removeCallbacks(it)
        }
        stopSelf()
    }

    override fun onDestroy() {
        IS_SERVICE_RUNNING = false
        // However the service ends, the polling runnable stops with it.
        runnable?.let {
            handler?.removeCallbacks(it)
        }
    }

    companion object {

        var handler: Handler? = null
        var runnable: Runnable? = null
        var IS_SERVICE_RUNNING = false

    }

}
