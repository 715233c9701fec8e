/*
 * Exercises the home tab's update check: MainActivity opens for an onboarded user, the home
 * fragment asks UpdateServer for each installed package's version, and only packages with a newer
 * version are listed. Tests set the server's version lines with serve, then poll the fragment's
 * views, adapter and AppDetailViewModel with waitFor. Other tests feed answers straight to
 * UpdateResponseHandler, point the app at a closed port, or check the repository's insert rule.
 * tearDown stops any running server and clears the URL system property.
 */
package com.software.instance.updatenew.updates

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.software.instance.updatenew.DeviceStandIn
import com.software.instance.updatenew.DeviceStandIn.waitFor
import com.software.instance.updatenew.R
import com.software.instance.updatenew.app.SoftwareUpdaterApp
import com.software.instance.updatenew.main.MainActivity
import com.software.instance.updatenew.main.home.AppDetail
import com.software.instance.updatenew.main.home.HomeFragment
import com.software.instance.updatenew.main.home.UpdateItem
import com.software.instance.updatenew.utils.AppConstance
import com.software.instance.updatenew.viewModels.AppDetailViewModel
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.UpdateServer

/** The home tab's update check against the update server stand-in. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Null until serve runs, and set back to null when a test stops the server itself, so tearDown
     * skips it.
     */
    private var server: UpdateServer? = null

    @After
    fun tearDown() {
        server?.stop()
        System.clearProperty(UpdateServer.UPDATE_URL_PROPERTY)
    }

    /** Starts the server with the given package=version lines (null: the stand-in's file). */
    private fun serve(versions: String? = null) {
        // Writes the given lines to a temp file removed at JVM exit; with null the default
        // versions file is served instead.
        val file = versions?.let { File.createTempFile("versions", ".properties").apply { deleteOnExit(); writeText(it) } }
        server = UpdateServer.start(file?.path ?: "stubs/standin/versions.properties")
    }

    /** MainActivity for an onboarded user; returns its home tab. */
    private fun openHome(): Pair<MainActivity, HomeFragment> {
        DeviceStandIn.load(app)
        DeviceStandIn.onboard(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var home: HomeFragment? = null
        // The fragment is attached after setup() returns, so the lambda keeps looking it up until
        // it exists and has a view.
        waitFor { home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull(); home?.view != null }
        return activity to home!!
    }

    /**
     * The !! fails if position i has no bound view holder yet, so callers first wait on names().
     */
    private fun HomeFragment.row(i: Int, id: Int) =
        binding.rvApps.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id).text.toString()

    /**
     * Unbound positions yield null, so comparing against a list of names only passes once every
     * row is drawn.
     */
    private fun HomeFragment.names() = (0 until adapter.itemCount).map {
        binding.rvApps.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.txtAppName)?.text?.toString()
    }

    private fun HomeFragment.viewModel() = ViewModelProvider(this)[AppDetailViewModel::class.java]

    @Test
    fun listsAppsWithNewerVersionAndOpensTheirStorePage() {
        serve()
        val (activity, home) = openHome()
        // Only the two packages with newer versions appear, Notes first and Weather second.
        waitFor { home.names() == listOf("Notes", "Weather") }
        assertEquals(0, home.binding.viewAnimator.displayedChild)
        assertEquals("Current version: 2.3.1", home.row(0, R.id.txtVersionOld))
        assertEquals("New version: 2.4.0", home.row(0, R.id.txtVersionNew))
        assertEquals("Current version: 2.9.8", home.row(1, R.id.txtVersionOld))
        assertEquals("New version: 3.0.2", home.row(1, R.id.txtVersionNew))
        // The count text is the number followed by "apps", with no singular form, as the "1 apps"
        // check below also shows.
        assertEquals("2 apps", home.binding.txtAppCount.text.toString())

        // Clicking the Weather row must open its store page, not the tapped row's neighbour.
        home.binding.rvApps.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse(AppConstance.PLAY_BASE + "com.example.weather"), store.data)
    }

    @Test
    fun sortTapsSortByNameDescendingThenReverse() {
        // Camera at 5.2, above its installed 5.1, makes all three apps listed.
        serve("com.example.notes=2.4.0\ncom.example.camera=5.2\ncom.example.weather=3.0.2\n")
        val (_, home) = openHome()
        // Checks both the adapter's list and the first drawn row, so the wait also covers the sort
        // reaching the screen.
        fun shows(vararg names: String) = home.adapter.getList().map { it.mAppName } == names.toList() &&
            home.names().first() == names.first()
        waitFor { shows("Notes", "Camera Plus", "Weather") }
        // First tap sorts by name descending: Weather, Notes, Camera Plus.
        home.binding.imgSort.performClick()
        waitFor { shows("Weather", "Notes", "Camera Plus") }
        // The second tap reverses to ascending rather than returning to the starting order.
        home.binding.imgSort.performClick()
        waitFor { shows("Camera Plus", "Notes", "Weather") }
    }

    @Test
    fun refreshListsTheUpdateAgain() {
        // A single app with an update: the reload must list it again.
        serve("com.example.notes=2.4.0\n")
        val (_, home) = openHome()
        // Waits until the view model's count reaches 5 and the row is drawn, so the refresh does
        // not overlap the first check.
        waitFor { home.viewModel().count == 5 && home.names() == listOf("Notes") }
        home.binding.imgRefresh.performClick()
        // The click empties the adapter at once, before the new check refills it.
        assertEquals(0, home.adapter.itemCount)
        waitFor { home.names() == listOf("Notes") && home.binding.viewAnimator.displayedChild == 0 }
        assertEquals("1 apps", home.binding.txtAppCount.text.toString())
    }

    @Test
    fun noNewerVersionShowsEmptyMessageOnEveryCheck() {
        // The server knows only Camera Plus, at the installed version.
        serve("com.example.camera=5.1\n")
        // A second MainActivity in the same process (as after a language change) checks again.
        lateinit var home: HomeFragment
        // Each pass opens a new MainActivity in the same process, and the second check must still
        // reach the empty page.
        for (check in 1..2) {
            home = openHome().second
            waitFor("check $check") { home.binding.viewAnimator.displayedChild == 1 }
            // Page 1 is the no-data page: message shown, retry hidden, adapter empty.
            assertEquals(View.VISIBLE, home.binding.noDataLayout.messageText.visibility)
            assertEquals(View.GONE, home.binding.noDataLayout.retryLayout.visibility)
            assertEquals(0, home.adapter.itemCount)
        }
        // Its refresh completes too; counted here, as the new observer of initView shows the last
        // "Complete" again at once.
        val completes = ArrayList<UpdateItem>()
        // Only items named Complete are counted; every other post of the refresh is ignored.
        home.viewModel().updatedatamodel.observeForever { if (it.mAppName == "Complete") completes += it }
        home.binding.imgRefresh.performClick()
        waitFor("refresh") { completes.size == 2 }
    }

    @Test
    fun unreachableServerShowsErrorWithoutRetry() {
        serve()
        // Keeps the URL the server set, stops the server and sets the property back, so the app
        // targets that port with nothing listening.
        val url = System.getProperty(UpdateServer.UPDATE_URL_PROPERTY)
        server!!.stop()
        server = null
        System.setProperty(UpdateServer.UPDATE_URL_PROPERTY, url) // now a closed port
        val (_, home) = openHome()
        // The failure arrives as a posted UpdateItem rather than an exception, so the test waits
        // for any value.
        waitFor { home.viewModel().updatedatamodel.value != null }
        val error = home.viewModel().updatedatamodel.value!!
        // Connection refused is the failure here, not a failed hostname lookup: no retry offered.
        assertEquals("error", error.mAppName)
        // The error text is carried in mPackageName; passing it as the assert message prints it on
        // failure.
        assertTrue(error.mPackageName, error.mPackageName.contains("Connection refused"))
        waitFor { home.binding.viewAnimator.displayedChild == 1 }
        assertEquals(View.GONE, home.binding.noDataLayout.retryLayout.visibility)
        // No toast is shown for this failure.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(0, home.adapter.itemCount)
    }

    @Test
    fun responseParsingPostsOnlyNewerVersionsThenComplete() {
        DeviceStandIn.load(app)
        val repo = (app as SoftwareUpdaterApp).repository
        // With 4 installed apps the handler posts Complete after the fourth answer, whatever each
        // answer held.
        repo.installedApp = 4
        // Built by hand on the app's repository, outside any ViewModelProvider, so no screen is
        // needed.
        val vm = AppDetailViewModel(repo)
        val posted = ArrayList<UpdateItem>()
        vm.updatedatamodel.observeForever { posted += it }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // onSuccess receives status 200, null headers and the body bytes.
        fun answer(pkg: String, body: String) =
            vm.UpdateResponseHandler(activity, AppDetail(pkg)).onSuccess(200, null, body.toByteArray())

        // A status of false posts nothing even with a newer 9.9, and camera's 5.1 equals the
        // installed version, so it posts nothing either.
        answer("com.example.notes", """{"status":"false","message":"no","version":"9.9"}""")
        answer("com.example.camera", """{"status":"true","message":"ok","version":"5.1"}""")
        shadowOf(Looper.getMainLooper()).idle()
        // Two of four answers are in and nothing is posted: Complete waits for the fourth.
        assertTrue(posted.toString(), posted.isEmpty())
        // A PHP notice before the JSON, as such an API answers when it warns.
        answer("com.example.weather", "<br />\n<b>Notice</b>: Undefined index on line <b>7</b><br />\n" +
            """{"status":"true","message":"ok","version":"3.0.2"}<br>""")
        // The last answer holds no JSON at all: it still counts, and completes the check.
        answer("com.example.music", "Service Unavailable")
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly Weather 2.9.8 → 3.0.2, then Complete with an empty package and versions "0", in
        // that order.
        assertEquals(
            listOf(UpdateItem("Weather", "com.example.weather", "2.9.8", "3.0.2"), UpdateItem("Complete", "", "0", "0")),
            posted
        )
    }

    @Test
    fun retryThenLeavingWithinASecondReloadsNothing() {
        serve()
        val (activity, home) = openHome()
        // The retry schedules a reload; removing the fragment at once and then running two seconds
        // of main-looper time checks that the delayed work neither re-adds it nor throws.
        home.binding.noDataLayout.retryButton.performClick()
        activity.supportFragmentManager.beginTransaction().remove(home).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(home.isAdded)
    }

    @Test
    fun insertAllKeepsTheStoredRowOfAnApp() {
        val repo = (app as SoftwareUpdaterApp).repository
        // runBlocking on Dispatchers.IO finishes both writes, in order, before the rows are
        // observed.
        runBlocking(Dispatchers.IO) {
            repo.insert(AppDetail("com.example.notes", "Notes"))
            // Notes comes again under a new name, next to a package not yet stored.
            repo.insertAll(arrayListOf(AppDetail("com.example.notes", "Renamed"), AppDetail("com.example.camera", "Camera Plus")))
        }
        var rows: List<AppDetail>? = null
        repo.getresponse().observeForever { rows = it }
        // getresponse delivers asynchronously, so the test waits for both rows.
        waitFor("stored rows") { rows?.size == 2 }
        // The first Notes row survives: insertAll leaves an existing package's row as stored and
        // adds only the new package.
        assertEquals(setOf("Notes", "Camera Plus"), rows!!.map { it.mAppName }.toSet())
    }
}
