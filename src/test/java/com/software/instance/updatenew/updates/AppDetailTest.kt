/*
 * Drives DetailActivity under Robolectric with the intent the usage tab builds, then checks what
 * the screen shows and which activities its buttons start. Each test loads device data through
 * DeviceStandIn, opens the screen with open, waits for the version check against UpdateServer to
 * settle, and reads views through an ActivityDetailBinding bound to the activity's content root.
 * The server starts when the test instance is built and is stopped after every test.
 */
package com.software.instance.updatenew.updates

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.software.instance.updatenew.DeviceStandIn
import com.software.instance.updatenew.DeviceStandIn.waitFor
import com.software.instance.updatenew.databinding.ActivityDetailBinding
import com.software.instance.updatenew.main.appUsage.detail.DetailActivity
import com.software.instance.updatenew.main.home.AppItem
import com.software.instance.updatenew.utils.AppConstance
import com.software.instance.updatenew.utils.Helper
import com.software.instance.updatenew.viewModels.AppDetailViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.UpdateServer

/** The app detail screen, started as the usage tab starts it. */
@RunWith(RobolectricTestRunner::class)
class AppDetailTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test method, so each test starts its own server here
     * and tearDown stops it.
     */
    private val server = UpdateServer.start("stubs/standin/versions.properties")

    @After
    fun tearDown() = server.stop()

    /** The intent AppUseFragment.onItemClick builds for a usage row of 2 h 35 min today. */
    private fun open(pkg: String): DetailActivity {
        // Device data must be in place before the activity is built, because setup() runs the
        // whole lifecycle up to a visible, resumed activity at once.
        DeviceStandIn.load(app)
        // (2 × 60 + 35) × 60 000 = 9 300 000 ms; the same value feeds the hour and minute extras
        // and the AppItem, so all three agree.
        val usage = (2 * 60 + 35) * 60_000L
        val intent = Intent(app, DetailActivity::class.java)
            .putExtra("package_name", pkg)
            .putExtra("day", 0)
            .putExtra("hourTXT", Helper.getHour(usage))
            .putExtra("MinTXT", Helper.getMin(usage))
            .putExtra("extra_app_arraylist", hashMapOf<Any, Any>("appItem" to AppItem(pkg, mUsageTime = usage)))
        return Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun showsAppWithUsageChartUpdateAndActions() {
        val activity = open("com.example.notes")
        val b = activity.binding()
        // Read from the package manager rather than fixed, so the expected date follows whatever
        // install time the loaded device data gives.
        val installed = app.packageManager.getPackageInfo("com.example.notes", 0).firstInstallTime
        assertEquals("Notes", b.tvAppName.text.toString())
        assertEquals("Size: ${18400 * 1024} bytes", b.tvAppSize.text.toString())
        assertEquals("Installed on: " + SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(Date(installed)), b.tvLastCheck.text.toString())
        assertEquals("Today", b.tvTotalUsageTime.text.toString())

        // The version check answers asynchronously, so the test polls until the first animator
        // page shows and the label reads Update, as it does once the server's 2.4.0 is known.
        waitFor { b.viewAnimator.displayedChild == 0 && b.tvUpdate.text.toString() == "Update" }
        assertEquals("Available version: 2.4.0", b.tvAvailableVersion.text.toString())
        // single() also asserts that the chart holds exactly one data set.
        val bars = b.stackedChart.data.dataSets.single().entries
        assertEquals(25, bars.size)
        assertEquals(35f, bars[2].y)
        // Every bar other than index 2 must be zero, so the whole usage lands in that one bar.
        assertEquals(0f, bars.filterIndexed { i, _ -> i != 2 }.maxOf { it.y })

        // nextStartedActivity pops the oldest started intent, so each click's intent is checked
        // before the next click.
        val started = shadowOf(activity)
        b.llOpen.performClick()
        assertEquals(app.packageManager.getLaunchIntentForPackage("com.example.notes")!!.component, started.nextStartedActivity.component)
        b.llUninstall.performClick()
        started.nextStartedActivity.let {
            assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, it.action)
            assertEquals(Uri.parse("package:com.example.notes"), it.data)
        }
        b.llPermission.performClick()
        started.nextStartedActivity.let {
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, it.action)
            assertEquals(Uri.parse("package:com.example.notes"), it.data)
        }
        // The update label itself opens the package's store page through ACTION_VIEW on PLAY_BASE
        // plus the package name.
        b.tvUpdate.performClick()
        started.nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals(Uri.parse(AppConstance.PLAY_BASE + "com.example.notes"), it.data)
        }
    }

    @Test
    fun sameVersionKeepsStoreLabelAndSystemAppCannotBeUninstalled() {
        val camera = open("com.example.camera")
        val vm = ViewModelProvider(camera)[AppDetailViewModel::class.java]
        // The idle that follows runs whatever the handled answer posted to the main thread, so the
        // labels are read only after the UI update.
        waitFor { vm.count == 1 } // the server answered 5.1, the installed version
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Open in Play Store", camera.binding().tvUpdate.text.toString())
        assertEquals("Current version: 5.1", camera.binding().tvAvailableVersion.text.toString())
        // Camera Plus is expected to be uninstallable, while the settings package below must have
        // the uninstall action disabled.
        assertTrue(camera.binding().llUninstall.isEnabled)

        val settings = open("com.android.settings").binding()
        assertFalse(settings.llUninstall.isEnabled)
    }

    /**
     * Binds to the first child of the content frame, the root the activity set as its content, so
     * the test reads the same views the activity drew.
     */
    private fun DetailActivity.binding() =
        ActivityDetailBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
}
