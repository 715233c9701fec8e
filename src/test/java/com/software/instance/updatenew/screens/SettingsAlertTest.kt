/*
 * Robolectric tests of the settings screen, the alert screen and MemoryAlertService. setUp stores
 * privacy acceptance and the language "fr", and resets the static IS_SERVICE_RUNNING flag. The
 * switches are read and written through the PreferenceManager singleton under the keys
 * "update_notification_apps" and "high_memory_alert_on". The service is created with buildService
 * and driven by idling the main looper. memory() sets the memory figures that ActivityManager
 * reports, and notifications are read back from the shadow NotificationManager.
 */
package com.software.instance.updatenew.screens

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.widget.CompoundButton
import android.widget.TextView
import com.software.instance.updatenew.R
import com.software.instance.updatenew.common.WebActivity
import com.software.instance.updatenew.language.LanguageActivity
import com.software.instance.updatenew.settings.AlertActivity
import com.software.instance.updatenew.settings.MemoryAlertService
import com.software.instance.updatenew.settings.SettingsActivity
import com.software.instance.updatenew.utils.AppConstance
import com.software.instance.updatenew.utils.AppUtil
import com.software.instance.updatenew.utils.PreferenceManager
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsAlertTest {
    private lateinit var app: Application
    private val locale = Locale.getDefault()
    /**
     * A getter, so getInstance() is called on each use. The !! fails the test if it returns null.
     */
    private val prefs get() = PreferenceManager.getInstance()!!

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(AppConstance.PREF_NAME, 0).edit()
            .putBoolean(AppConstance.IS_PRIVACY_ACCEPT, true)
            .putString(AppConstance.SELECTED_LANG, "fr").commit()
        // The flag is static, so a value left by an earlier test would otherwise carry over.
        MemoryAlertService.IS_SERVICE_RUNNING = false
    }

    @After
    fun tearDown() = Locale.setDefault(locale) // the screens set the JVM default from the stored language

    /**
     * Advances the clock by ms and runs every main-looper task that falls due in that time.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun Activity.click(id: Int) = findViewById<android.view.View>(id).performClick()

    /**
     * Consumes one started intent on each call.
     */
    private fun Activity.started() = shadowOf(this).nextStartedActivity

    @Test
    fun settingsRowsOpenTheirScreensAndStoreTheNotificationSwitch() {
        prefs.putBoolean("update_notification_apps", false)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The label shows the stored code "fr" exactly as it is stored.
        assertEquals("fr", settings.findViewById<TextView>(R.id.txtLangName).text.toString())

        settings.click(R.id.llLanguage)
        val language = settings.started()
        assertEquals(LanguageActivity::class.java.name, language.component!!.className)
        // The language row passes from_settings = true, which is what makes the picker return to
        // the caller.
        assertTrue(language.getBooleanExtra("from_settings", false))
        settings.click(R.id.llAlert)
        assertEquals(AlertActivity::class.java.name, settings.started().component!!.className)

        val switch = settings.findViewById<CompoundButton>(R.id.chNotification)
        // Each click on the row flips both the switch and the stored value.
        settings.click(R.id.llNotification)
        assertTrue(switch.isChecked && prefs.getBoolean("update_notification_apps"))
        settings.click(R.id.llNotification)
        assertFalse(switch.isChecked || prefs.getBoolean("update_notification_apps"))

        settings.click(R.id.llRateUs)
        val rate = settings.started()
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=${app.packageName}", rate.dataString)

        settings.click(R.id.llShareApp)
        val chooser = settings.started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Share opens a chooser around a text/plain ACTION_SEND whose text contains the store web
        // link.
        assertEquals(listOf(Intent.ACTION_SEND, "text/plain"), listOf(share.action, share.type))
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details?id=${app.packageName}"))

        settings.click(R.id.llPrivacy)
        val web = settings.started()
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The privacy row opens WebActivity with "from" 1, the privacy policy page.
        assertEquals(1, web.getIntExtra("from", 0))
    }

    @Test
    fun storedSwitchIsRestoredSilentlyAndLanguageLabelRefreshesOnReturn() {
        prefs.putBoolean("update_notification_apps", true)
        // Restoring the stored switch on launch leaves AppUtil.isChanged false, and only a click
        // sets it.
        AppUtil.isChanged = false
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val switch = settings.findViewById<CompoundButton>(R.id.chNotification)
        assertTrue(switch.isChecked)
        assertFalse(AppUtil.isChanged)
        settings.click(R.id.llNotification)
        assertTrue(!prefs.getBoolean("update_notification_apps") && AppUtil.isChanged)

        settings.click(R.id.llLanguage)
        val language = settings.started()
        // The language is changed while the picker is open. Even a RESULT_CANCELED return
        // refreshes the label, so the refresh does not depend on the result code.
        app.getSharedPreferences(AppConstance.PREF_NAME, 0).edit().putString(AppConstance.SELECTED_LANG, "de").commit()
        shadowOf(settings).receiveResult(language, Activity.RESULT_CANCELED, null)
        assertEquals("de", settings.findViewById<TextView>(R.id.txtLangName).text.toString())
    }

    @Test
    fun rateRowWaitsTwoSecondsAndReportsAMissingStore() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // With checkActivities(true), starting an intent that nothing resolves throws
        // ActivityNotFoundException, which the row reports with a toast.
        shadowOf(app).checkActivities(true) // no store app installed: market:// does not resolve
        val rateRow = settings.findViewById<android.view.View>(R.id.llRateUs)
        rateRow.performClick()
        assertEquals(" Unable to find Play Store", ShadowToast.getTextOfLatestToast())
        // The row stays disabled at 1900 ms and is enabled again by 2100 ms, so it reopens about
        // two seconds after the click.
        assertFalse(rateRow.isEnabled)
        idle(1900)
        assertFalse(rateRow.isEnabled)
        idle(200)
        assertTrue(rateRow.isEnabled)
    }

    /**
     * The total is 4000 MiB and the available memory is availPercent × 40 MiB, so availPercent
     * really is a percentage. For example, 5 gives 200 of 4000 MiB, which is 5%.
     */
    private fun memory(availPercent: Long) = shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(
        ActivityManager.MemoryInfo().apply { totalMem = 4000L * 1048576; availMem = availPercent * 40 * 1048576 }
    )

    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun memorySwitchStartsTheAlertServiceAndStopsIt() {
        prefs.putBoolean("high_memory_alert_on", false)
        val alert = Robolectric.buildActivity(AlertActivity::class.java).setup().get()
        val switch = alert.findViewById<CompoundButton>(R.id.chHighMemory)
        assertFalse(switch.isChecked)
        // Turning the switch on stores true and starts the service with no stop_service extra. The
        // service is then built from that same intent.
        switch.performClick()
        assertTrue(prefs.getBoolean("high_memory_alert_on"))
        val start = shadowOf(app).nextStartedService
        assertEquals(MemoryAlertService::class.java.name, start.component!!.className)
        assertFalse(start.getBooleanExtra("stop_service", false))
        val service = Robolectric.buildService(MemoryAlertService::class.java, start).create().startCommand(0, 1)

        // Opening the screen again restores the switch without starting anything.
        assertTrue(Robolectric.buildActivity(AlertActivity::class.java).setup().get()
            .findViewById<CompoundButton>(R.id.chHighMemory).isChecked)
        // The reopened screen restores the switch but starts no service.
        assertNull(shadowOf(app).nextStartedService)

        // At 5% available, one 10-second check posts a single "Memory is running low"
        // notification.
        memory(availPercent = 5)
        idle(10_000)
        assertEquals(listOf("Memory is running low"), notifications().map { it.extras.getString(Notification.EXTRA_TITLE) })

        // Turning the switch off stores false and sends stop_service = true. Delivering that
        // intent makes the service stop itself and remove its notification, and 20 more seconds
        // bring no new one.
        switch.performClick()
        assertFalse(prefs.getBoolean("high_memory_alert_on"))
        val stop = shadowOf(app).nextStartedService
        assertTrue(stop.getBooleanExtra("stop_service", false))
        service.withIntent(stop).startCommand(0, 2)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        assertTrue(notifications().isEmpty())
        idle(20_000)
        assertTrue(notifications().isEmpty())
        service.destroy()
        // Destroying the service clears the static running flag.
        assertFalse(MemoryAlertService.IS_SERVICE_RUNNING)
    }

    @Test
    fun memoryCheckRepeatsEveryTenSecondsAndAlertsAtTenPercentOrLess() {
        // At 11% the first check at 10 s posts nothing.
        memory(availPercent = 11)
        val service = Robolectric.buildService(MemoryAlertService::class.java, Intent(app, MemoryAlertService::class.java))
            .create().startCommand(0, 1)
        idle(10_000)
        assertTrue(notifications().isEmpty())
        // After the drop to 10%, nothing is posted at 19 s and one notification appears at 20 s.
        // This shows the checks run every 10 s and that 10% counts as low.
        memory(availPercent = 10)
        idle(9_000)
        assertTrue(notifications().isEmpty())
        idle(1_000)
        assertEquals(1, notifications().size)

        // Stopped from outside, without the stop_service extra, it checks no more.
        service.destroy()
        // The old notification is cleared so that any new one would show up. None does, because
        // the checks end when the service is destroyed.
        app.getSystemService(NotificationManager::class.java).cancelAll()
        idle(20_000)
        assertTrue(notifications().isEmpty())
    }
}
