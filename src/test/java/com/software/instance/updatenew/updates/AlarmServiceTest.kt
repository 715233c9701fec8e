package com.software.instance.updatenew.updates

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Looper
import com.software.instance.updatenew.DeviceStandIn
import com.software.instance.updatenew.service.AlarmService
import com.software.instance.updatenew.utils.PreferenceManager
import java.io.File
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import standin.UpdateServer

/** AlarmService reads each app's store page and posts the update notification. */
@RunWith(RobolectricTestRunner::class)
class AlarmServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getInstance()!!
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    private var server: UpdateServer? = null

    // AsyncTask.execute runs its tasks one after another; this executor does the same and
    // tells when all the checks of a start are done.
    private val checks = ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue())

    @Before
    fun setUp() {
        DeviceStandIn.load(app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowPausedAsyncTask.overrideExecutor(checks)
    }

    @After
    fun tearDown() {
        server?.stop()
        checks.shutdownNow()
    }

    private fun serve(versions: String? = null) {
        val file = versions?.let { File.createTempFile("versions", ".properties").apply { deleteOnExit(); writeText(it) } }
        server = UpdateServer.start(file?.path ?: "stubs/standin/versions.properties")
    }

    /** Starts the service as startService does and waits until all its checks have finished. */
    private fun runService() {
        Robolectric.buildService(AlarmService::class.java, Intent(app, AlarmService::class.java)).create().startCommand(0, 1)
        val end = System.currentTimeMillis() + 8000
        while (checks.completedTaskCount < checks.taskCount) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun postsOneUpdateNotificationThenWaitsHalfAnHour() {
        serve()
        prefs.putBoolean("update_notification_apps", true)
        prefs.putLong("update_ntfy", 0)
        val before = System.currentTimeMillis()
        runService()
        assertEquals(5L, checks.taskCount) // Notes, Camera Plus, Weather, Music and this app
        val posted = notifications.getNotification(10)
        assertEquals("Software update.", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(1, notifications.allNotifications.count { it.extras.getString(Notification.EXTRA_TITLE) == "Software update." })
        val stamp = prefs.getLong("update_ntfy")
        assertTrue(stamp in before..System.currentTimeMillis())

        app.getSystemService(NotificationManager::class.java).cancel(10)
        runService()
        assertEquals(10L, checks.taskCount)
        assertNull(notifications.getNotification(10))
        assertEquals(stamp, prefs.getLong("update_ntfy"))
    }

    @Test
    fun noNotificationWhenOffSameVersionOrNotAllowed() {
        prefs.putLong("update_ntfy", 0)
        // Switched off: no store page is read.
        serve()
        prefs.putBoolean("update_notification_apps", false)
        runService()
        assertEquals(0L, checks.taskCount)
        assertNull(notifications.getNotification(10))
        server!!.stop()

        // Only digits and dots are compared: "v2.3.1" is the installed 2.3.1.
        serve("com.example.notes=v2.3.1\ncom.example.camera=5.1\ncom.example.weather=2.9.8\n")
        prefs.putBoolean("update_notification_apps", true)
        runService()
        assertEquals(5L, checks.taskCount)
        assertNull(notifications.getNotification(10))
        server!!.stop()

        // Without the notification permission nothing is posted and no time is kept.
        serve()
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runService()
        assertEquals(10L, checks.taskCount)
        assertNull(notifications.getNotification(10))
        assertEquals(0L, prefs.getLong("update_ntfy"))
    }

    @Test
    fun restartWithoutIntentRunsInForeground() {
        // A sticky service recreated by the system gets a null intent.
        val service: Service = Robolectric.buildService(AlarmService::class.java).create().get()
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1))
        assertEquals(5, shadowOf(service).lastForegroundNotificationId)
    }
}
