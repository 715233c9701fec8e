/*
 * Runs as a sticky service that shows a low-priority ongoing notification and, when the
 * update_notification_apps preference is on, checks each app from DataManager against its store
 * listing as soon as the service is created. Each check is a GetUpdate AsyncTask that scrapes a
 * version string from the listing page and compares it with the installed version. A mismatch
 * calls sendUpdateNotification, which uses the update_ntfy preference to post at most one update
 * alert per 30 minutes.
 */
package com.software.instance.updatenew.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.software.instance.updatenew.R
import com.software.instance.updatenew.main.MainActivity
import com.software.instance.updatenew.main.home.AppDetail
import com.software.instance.updatenew.main.home.DataManager
import com.software.instance.updatenew.utils.AppConstance
import com.software.instance.updatenew.utils.AppUtil
import com.software.instance.updatenew.utils.PreferenceManager
import org.jsoup.Jsoup

class AlarmService : Service() {
    var powerManager : PowerManager? = null
     private  lateinit var windowManager: WindowManager

    override fun onCreate() {
        super.onCreate()
        if (PreferenceManager.getInstance()
                ?.getBoolean("update_notification_apps") == true
        ){
            // This runs in onCreate, so the checks start once per service instance, and further
            // start intents to a running service reach only onStartCommand.
            val appsList = DataManager.getInstance()?.getAppsCustom(applicationContext,1)
            if (appsList != null){
                for (app in appsList){
                    // execute() queues every task on AsyncTask's default serial executor, so the
                    // page fetches run one after another off the main thread.
                    GetUpdate(app).execute()
                }
            }
        }

        windowManager = this.getSystemService(WINDOW_SERVICE) as WindowManager
        powerManager = getSystemService(POWER_SERVICE) as PowerManager
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notificationIntent = Intent(this, MainActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(
            this, 0, notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        // On API 26 and above the channel must exist before anything is posted to CHANNEL_ID, and
        // creating it again with the same ID does not duplicate it.
        createNotificationChannel()
        val notification: Notification = NotificationCompat.Builder(
            this, CHANNEL_ID)
            .setContentTitle("Software Update")
            .setContentText("Software Update is running.")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setTicker("Software Update is running.")
            .setWhen(System.currentTimeMillis())
            .build()

        // The service enters the foreground, with notification ID 5, only on API 28 and above; on
        // older versions the notification is built but never shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            startForeground(5, notification)
        }
        return START_STICKY
    }
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID, "Software Update", NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = "Phone Usage Alert"
            val manager = getSystemService(
                NotificationManager::class.java
            )
            manager.createNotificationChannel(channel)
        }
    }


    override fun onBind(intent: Intent): IBinder? {
        return null
    }
    inner class GetUpdate(var appItem: AppDetail) :
        AsyncTask<Void?, Void?, Void?>() {

        @SuppressLint("SuspiciousIndentation")
        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Void?): Void? {
            val installedVersion: String = AppUtil.getPackageVersion(applicationContext, appItem.mPackageName)
            try {
                // The URL is the updatenew.store.url system property, or PLAY_BASE when that is
                // unset, followed by the package name and a language parameter. The version is the
                // own text of the eighth element matching .hAyfc .htlgb, so a page with fewer
                // matches throws from get(7) and lands in the outer catch.
                val newVersion: String? = Jsoup.connect(System.getProperty("updatenew.store.url", AppConstance.PLAY_BASE) + appItem.mPackageName + "&hl=it")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()
                    .select(".hAyfc .htlgb")
                    .get(7)
                    .ownText()

                if (!newVersion.isNullOrEmpty()) {
                    // Example: installed 1.2.3-beta strips to 1.2.3 and listed Version 1.2.4
                    // strips to 1.2.4, so they differ and notification 10 is requested; 1.2.3
                    // against v1.2.3 strips to equal values and sends nothing.
                    try {
                        // Compare only digits and dots of the installed and the listed version
                        if (!(installedVersion.replace("[^\\d.]".toRegex(), "")).equals(newVersion.replace("[^\\d.]".toRegex(), ""),
                                ignoreCase = true
                            )) {
                            sendUpdateNotification(10)
                        }

                    } catch (e: Exception) {
                        Log.e("AlarmService", "ParseException : "+e)
                    }
                }

                return null
            } catch (e: Exception) {
                Log.e("AlarmService", "Exception : "+e)
                return null
            }
        }
    }

    /**
     * Posts the update alert under the given ID, so repeated calls with 10 replace one
     * notification rather than stacking new ones.
     */
    fun sendUpdateNotification(id: Int) {
        val currentTime: Long = System.currentTimeMillis()

        val lastNotificationTime = PreferenceManager.getInstance()!!.getLong("update_ntfy")

        // 1800000 ms is 30 minutes: with the last alert stored at T, a call at T plus 20 minutes
        // gives T + 1800000 > T + 1200000 and returns, while a call at T plus 31 minutes goes on
        // to post.
        if (lastNotificationTime + 1800000L > currentTime) {
            // show notification only after 30 min interval
            return
        }

        val intent = Intent(applicationContext, MainActivity::class.java)
        // NEW_TASK is required to start an activity from a non-activity context, and CLEAR_TASK
        // makes MainActivity the only activity in that task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)

        val bitmap = BitmapFactory.decodeResource(application.resources, R.mipmap.ic_launcher)

        val builder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setLargeIcon(bitmap)
            .setContentTitle("Software update.")
            .setContentText("Update Found For your Some of your Installed App Please Check.")
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText("Update Found For your Some of your Installed App Please Check.")
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(false)
            .addAction(R.mipmap.ic_launcher, "Open", pendingIntent)

        val notificationManager = NotificationManagerCompat.from(applicationContext)

        // Without POST_NOTIFICATIONS this returns before notify and before update_ntfy is written,
        // so the 30-minute window is not restarted and the next mismatch tries again.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        notificationManager.notify(id, builder.build())
        PreferenceManager.getInstance()!!.putLong("update_ntfy", currentTime)

    }
    /**
     * CHANNEL_ID is shared by the ongoing and the update notifications, so both follow one
     * channel's importance and user settings.
     */
    companion object {
        private const val ALARM_SERVICE_NAME = "alarm.service"
        const val ACTION_SNOOZE = "OK"
        private const val CHANNEL_ID = "11"
        const val EXTRA_NOTIFICATION_ID = "notification-id"
    }
}
