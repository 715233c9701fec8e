/*
 * Tests the App usage tab and the rules under it: which apps appear for today, this week and this
 * month, how usage events become durations, open counts and sort order, where each time range
 * starts, and how durations are formatted. UI tests open MainActivity for an onboarded user, tap
 * the usage tab and poll the AppUseFragment with waitFor, while an oracle recomputes today's
 * durations from UsageStatsManager. Other tests add events to the shadow UsageStatsManager and
 * call the repository's InsertUsagedata directly, or call AppUtil and SortEnum. tearDown restores
 * the default time zone that some tests change.
 */
package com.software.instance.updatenew.usage

import android.app.Application
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.view.View
import android.widget.TextView
import com.software.instance.updatenew.DeviceStandIn
import com.software.instance.updatenew.DeviceStandIn.waitFor
import com.software.instance.updatenew.R
import com.software.instance.updatenew.app.SoftwareUpdaterApp
import com.software.instance.updatenew.main.MainActivity
import com.software.instance.updatenew.main.appUsage.AppUseFragment
import com.software.instance.updatenew.main.home.AppItem
import com.software.instance.updatenew.utils.AppUtil
import com.software.instance.updatenew.utils.PreferenceManager
import com.software.instance.updatenew.utils.SortEnum
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import standin.UpdateServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone tall enough to show every row
class AppUsageTest {
    private lateinit var app: Application
    private lateinit var server: UpdateServer
    /**
     * Read once at construction so tearDown can put the zone back after tests that call
     * TimeZone.setDefault.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        server = UpdateServer.start("stubs/standin/versions.properties")
        DeviceStandIn.onboard(app)
        // Keeps uninstalled apps shown for every test in this class.
        PreferenceManager.getInstance()!!.putBoolean("hide_uninstall_apps", false)
    }

    @After
    fun tearDown() {
        server.stop()
        TimeZone.setDefault(zone)
    }

    /** MainActivity as the onboarded user sees it, with the App usage tab selected. */
    private fun openUsageTab(withUsage: Boolean): AppUseFragment {
        // withUsage false leads to the no-data page, as noUsageShowsTheNoDataMessage checks.
        DeviceStandIn.load(app, withUsage)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.llAppUse.performClick()
        waitFor("usage page created") {
            main.supportFragmentManager.fragments.any { it is AppUseFragment && it.view != null }
        }
        // single() also asserts that exactly one usage fragment is attached.
        return main.supportFragmentManager.fragments.filterIsInstance<AppUseFragment>().single()
    }

    /**
     * Maps each drawn row's name to its open-count and usage-time texts; only attached children
     * are read, so every row must fit on screen.
     */
    private fun rows(fragment: AppUseFragment): Map<String, Pair<String, String>> {
        val rv = fragment.binding.rvApps
        return (0 until rv.childCount).map { rv.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.txtAppName).text.toString() to
                (it.findViewById<TextView>(R.id.txtOpenNumber).text.toString() to
                    it.findViewById<TextView>(R.id.txtUsageTime).text.toString())
        }
    }

    private fun names(fragment: AppUseFragment) = fragment.packageList.map { it.mName }.toSet()

    /**
     * Today's midnight in the current default zone, so it follows any TimeZone.setDefault made
     * before the call.
     */
    private fun midnight() = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    @Test
    fun usageTabListsTodayWeekAndMonthWithTotalsAndChart() {
        // A zone where it is past noon now, so today's stand-in sessions (fractions of the time since
        // midnight) last well over the 5 seconds an open needs, whatever the hour the test runs.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // An offset of 12 − UTC hour puts local time in hour 12: at 03 UTC the zone is GMT+9, at
        // 20 UTC it is GMT-8.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+d".format(12 - utcHour)))
        val fragment = openUsageTab(withUsage = true)
        waitFor("today's rows and chart") {
            // Three rows and chart data mean today's load has finished.
            fragment.binding.rvApps.childCount == 3 && fragment.binding.stackedChart.data != null
        }
        // Oracle: foreground -> background durations of today's events in the device stand-in.
        val today = midnight().timeInMillis
        val events = app.getSystemService(UsageStatsManager::class.java).queryEvents(today, System.currentTimeMillis())
        val event = UsageEvents.Event()
        val opened = HashMap<String, Long>()
        val used = HashMap<String, Long>()
        // A foreground event records its start; any other event adds the time since that package's
        // last start. The !! expects every such event to follow a start of the same package.
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) opened[event.packageName] = event.timeStamp
            else used.merge(event.packageName, event.timeStamp - opened[event.packageName]!!, Long::plus)
        }
        val shown = rows(fragment)
        // Weather has no use today, so it is not listed.
        assertEquals(setOf("Notes", "Music", "Camera Plus"), shown.keys)
        // Each time text must be formatMilliSeconds of the oracle's sum for that package.
        assertEquals("Opened 2 times" to AppUtil.formatMilliSeconds(used["com.example.notes"]!!), shown["Notes"])
        assertEquals("Opened 1 times" to AppUtil.formatMilliSeconds(used["com.example.music"]!!), shown["Music"])
        // The header total is the sum over every listed app, formatted without seconds.
        assertEquals(
            AppUtil.formatMilliSecondsWithoutSecond(fragment.packageList.sumOf { it.mUsageTime }),
            fragment.binding.tvTotalUsageTime.text.toString()
        )
        assertTrue(fragment.binding.tvToday.isSelected)
        assertEquals(0, fragment.binding.viewAnimator.displayedChild)
        // Today's chart is expected to hold six stacked data sets.
        assertEquals(6, fragment.binding.stackedChart.data.dataSets.size)
        // Each app's stacked segment is its usage in whole seconds.
        val segments = fragment.binding.stackedChart.data.dataSets.flatMap { set -> set.entries.flatMap { it.yVals.toList() } }
        // Zeros are dropped on both sides, so only apps with at least a whole second of use are
        // compared, as sorted lists.
        assertEquals(fragment.packageList.map { (it.mUsageTime / 1000).toFloat() }.filter { it > 0 }.sorted(), segments.filter { it > 0 }.sorted())

        // The stand-in's Weather use lies between the start of the week and today's midnight.
        val weekStart = midnight().apply { set(Calendar.DAY_OF_WEEK, firstDayOfWeek) }.timeInMillis
        // On the first day of the week weekStart equals today's midnight, the span is empty and
        // Weather must not appear.
        val weatherThisWeek = weekStart < today
        fragment.binding.tvWeek.performClick()
        waitFor("week list") {
            // The week list loads asynchronously, so the wait needs the progress layout hidden and
            // Weather's presence matching.
            fragment.binding.progressLayout.visibility == View.GONE && ("Weather" in names(fragment)) == weatherThisWeek
        }
        assertTrue(fragment.binding.tvWeek.isSelected && !fragment.binding.tvToday.isSelected)
        assertEquals(setOf("Notes", "Music", "Camera Plus") + (if (weatherThisWeek) setOf("Weather") else emptySet()), names(fragment))

        val monthStart = midnight().apply { set(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
        // Example: week start on the 28th of a 31-day month and today the 3rd at midnight gives a
        // 6-day span; 0.40 of it is 2.4 days, the 30th, before the month start on the 1st, so
        // Weather is left out of the month list.
        val weatherThisMonth = weatherThisWeek &&
            weekStart + (today - weekStart) * 2 / 5 >= monthStart // the event sits at 0.40 of that span
        fragment.binding.tvMonth.performClick()
        waitFor("month list") {
            fragment.binding.progressLayout.visibility == View.GONE && fragment.binding.tvMonth.isSelected &&
                ("Weather" in names(fragment)) == weatherThisMonth
        }
        // The month contains today, so today's three apps must still be listed.
        assertTrue(names(fragment).containsAll(setOf("Notes", "Music", "Camera Plus")))
    }

    @Test
    fun noUsageShowsTheNoDataMessage() {
        val fragment = openUsageTab(withUsage = false)
        // Page 1 of the view animator is the no-data page.
        waitFor("no-data page") { fragment.binding.viewAnimator.displayedChild == 1 }
        assertEquals(View.VISIBLE, fragment.binding.noDataLayout.messageText.visibility)
        assertEquals(View.GONE, fragment.binding.noDataLayout.retryLayout.visibility)
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun insertUsageDataAddsSessionsCountsOpensOverFiveSecondsAndSortsByCount() {
        DeviceStandIn.load(app, withUsage = false)
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        // Three hours before midnight is 21:00 yesterday, and every offset below stays under 81 s,
        // so each event lands on yesterday.
        val b = midnight().timeInMillis - 3 * 3600_000L // yesterday, whatever the time now
        val fg = UsageEvents.Event.MOVE_TO_FOREGROUND
        val bg = UsageEvents.Event.MOVE_TO_BACKGROUND
        // A session one day before b, which must fall outside the YESTERDAY range.
        usage.addEvent("com.example.weather", b - 24 * 3600_000L, fg) // the day before: out of range
        usage.addEvent("com.example.weather", b - 24 * 3600_000L + 60_000, bg)
        // Notes gets a second foreground at 12 s before its background, and com.android.settings a
        // foreground with no background.
        listOf(
            Triple("com.example.music", 0L, fg), Triple("com.example.music", 3_000L, bg),
            Triple("com.example.notes", 10_000L, fg), Triple("com.example.notes", 12_000L, fg),
            Triple("com.example.notes", 20_000L, bg),
            Triple("com.example.camera", 30_000L, fg), Triple("com.example.camera", 36_000L, bg),
            Triple("com.example.notes", 40_000L, fg), Triple("com.example.notes", 47_000L, bg),
            Triple("com.example.music", 50_000L, fg), Triple("com.example.music", 55_000L, bg),
            Triple("com.gone.app", 60_000L, fg), Triple("com.gone.app", 70_000L, bg),
            Triple("com.android.settings", 80_000L, fg),
        ).forEach { (pkg, at, type) -> usage.addEvent(pkg, b + at, type) }

        val result = AtomicReference<List<AppItem>>()
        val repo = (app as SoftwareUpdaterApp).repository
        val delivered = ArrayList<List<String>>()
        repo.usemutablelist.observeForever { list -> delivered += list.map { it.mPackageName } }
        // GlobalScope.launch runs InsertUsagedata off the test thread; the AtomicReference carries
        // its value back to the polling wait.
        GlobalScope.launch { result.set(repo.InsertUsagedata(app, 2, 2, SortEnum.YESTERDAY.value).value) }
        waitFor("usage data") { result.get() != null }
        val items = result.get().associateBy { it.mPackageName }

        // Sorted by open count: notes 2, camera and com.gone.app 1 each, music and settings 0.
        assertEquals(
            listOf("com.example.notes", "com.example.camera", "com.gone.app", "com.example.music", "com.android.settings"),
            result.get().map { it.mPackageName }
        )
        // The last list observers received is the same sorted order that was returned.
        assertEquals(result.get().map { it.mPackageName }, delivered.last()) // observers get the sorted list
        fun summary(pkg: String) = items[pkg]!!.let { "${it.mUsageTime} ms, ${it.mCount} opens, last ${it.mEventTime - b}" }
        // Notes: 20 000 − 10 000 = 10 000 plus 47 000 − 40 000 = 7 000 gives 17 000, since the
        // foreground at 12 s leaves the start at 10 s. Both sessions pass 5 s, so 2 opens; last is
        // the final event's offset.
        assertEquals("17000 ms, 2 opens, last 47000", summary("com.example.notes"))
        // Music: 3 000 + 5 000 = 8 000 ms, yet 0 opens, since a session of exactly 5 s does not
        // count.
        assertEquals("8000 ms, 0 opens, last 55000", summary("com.example.music"))
        // Camera: one 6 000 ms session, counted as one open.
        assertEquals("6000 ms, 1 opens, last 36000", summary("com.example.camera"))
        assertEquals("Notes", items["com.example.notes"]!!.mName)
        // A package that is not installed keeps its package name as its name.
        assertEquals("com.gone.app", items["com.gone.app"]!!.mName)
        // The session a day before yesterday yields no Weather row.
        assertFalse("com.example.weather" in items)
    }

    @Test
    fun timeRangesStartAtLocalMidnightOfTodayWeekAndMonth() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")) // +05:30: UTC midnight is not local
        val before = System.currentTimeMillis()
        val today = AppUtil.getTimeRange(SortEnum.TODAY)
        val yesterday = AppUtil.getTimeRange(SortEnum.YESTERDAY)
        val week = AppUtil.getTimeRange(SortEnum.THIS_WEEK)
        val month = AppUtil.getTimeRange(SortEnum.THIS_MONTH)
        val after = System.currentTimeMillis()
        fun cal(t: Long) = Calendar.getInstance().apply { timeInMillis = t }
        // Every start, the week's and month's included, must sit on local midnight in this
        // half-hour-offset zone.
        for (start in listOf(today[0], yesterday[0], week[0], month[0])) {
            val c = cal(start)
            assertEquals(listOf(0, 0, 0, 0), listOf(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND)))
        }
        assertEquals(cal(before).get(Calendar.DAY_OF_YEAR), cal(today[0]).get(Calendar.DAY_OF_YEAR))
        // Today, week and month all end at the moment of the call.
        for (range in listOf(today, week, month)) assertTrue(range[1] in before..after)
        // Yesterday ends exactly where today begins and starts one calendar day earlier.
        assertEquals(today[0], yesterday[1])
        assertEquals(cal(today[0]).apply { add(Calendar.DAY_OF_YEAR, -1) }.timeInMillis, yesterday[0])
        val w = cal(week[0])
        assertEquals(w.firstDayOfWeek, w.get(Calendar.DAY_OF_WEEK))
        // The week starts on the locale's first weekday, within the last seven days.
        assertTrue(week[0] <= today[0] && today[0] - week[0] < 7 * 24 * 3600_000L)
        val m = cal(month[0])
        // The month starts on day 1 of the current month.
        assertEquals(listOf(1, cal(before).get(Calendar.MONTH)), listOf(m.get(Calendar.DAY_OF_MONTH), m.get(Calendar.MONTH)))
        // getSortEnum maps 7 to THIS_MONTH and -1 to TODAY.
        assertEquals(SortEnum.THIS_MONTH, SortEnum.getSortEnum(7))
        assertEquals(SortEnum.TODAY, SortEnum.getSortEnum(-1))
    }

    @Test
    fun durationsFormatAsHoursMinutesSeconds() {
        // 3 903 000 ms = 1 h + 5 min + 3 s; seconds are truncated, so 65 999 ms is 1m 5s and 999
        // ms is 0s.
        assertEquals("1h 5m 3s", AppUtil.formatMilliSeconds(3_903_000))
        // Zero minutes and seconds are still printed once an hour is present.
        assertEquals("1h 0m 0s", AppUtil.formatMilliSeconds(3_600_000))
        assertEquals("1m 5s", AppUtil.formatMilliSeconds(65_999))
        assertEquals("0s", AppUtil.formatMilliSeconds(999))
        // Negative input prints 0s.
        assertEquals("0s", AppUtil.formatMilliSeconds(-5_000))
        assertEquals("1h 5m", AppUtil.formatMilliSecondsWithoutSecond(3_903_000))
        // Hours are not wrapped at a day: 90 000 000 ms is 25h.
        assertEquals("25h 0m", AppUtil.formatMilliSecondsWithoutSecond(90_000_000))
        // Below one hour the hour part is left out: 3 599 999 ms is 59m.
        assertEquals("59m", AppUtil.formatMilliSecondsWithoutSecond(3_599_999))
        assertEquals("0m", AppUtil.formatMilliSecondsWithoutSecond(59_999))
        assertEquals("0m", AppUtil.formatMilliSecondsWithoutSecond(-60_000))
    }
}
