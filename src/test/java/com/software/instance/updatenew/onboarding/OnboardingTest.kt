/*
 * Robolectric tests of the first-run flow (splash, welcome, web page, language picker and
 * permission screen) that check which activity each screen starts next and what it stores in
 * shared preferences. Each test seeds the preferences with store(), builds an activity with
 * setup(), moves the paused main looper forward and reads the next started intent through next().
 * Timing checks read the uptime clock before the activity is created and idle to fixed offsets
 * from that reading, so each delay is measured from creation. The JVM default locale is restored
 * after each test because one test applies a picked language.
 */
package com.software.instance.updatenew.onboarding

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import com.software.instance.updatenew.DeviceStandIn
import com.software.instance.updatenew.R
import com.software.instance.updatenew.common.WebActivity
import com.software.instance.updatenew.language.LanguageActivity
import com.software.instance.updatenew.main.MainActivity
import com.software.instance.updatenew.permission.PermissionActivity
import com.software.instance.updatenew.splash.SplashActivity
import com.software.instance.updatenew.utils.AppConstance
import com.software.instance.updatenew.utils.PrefUtils
import com.software.instance.updatenew.welcome.WelcomeActivity
import java.time.Duration
import java.util.Locale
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
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is MODE_PRIVATE. This opens the same preferences file that the screens read through
     * AppConstance.PREF_NAME.
     */
    private val prefs = app.getSharedPreferences(AppConstance.PREF_NAME, 0)
    /**
     * A getter, so each use takes the shadow of the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Captured when the instance is built. JUnit builds a new instance for each test, so this is
     * the locale from before that test ran.
     */
    private val savedLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(savedLocale)

    /**
     * Pops the next intent started by the activity and returns its target class name, or null if
     * nothing was started. Each call consumes one intent, so a second call sees the following
     * start.
     */
    private fun next(a: Activity): String? = shadowOf(a).nextStartedActivity?.component?.className

    /**
     * setup() takes the splash through create, start, resume and visible. Any routing it delays
     * still waits for the looper to be idled.
     */
    private fun splash(): Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /** Runs the main looper up to [ms] after [t0] (setup() itself moves the clock a frame). */
    private fun idleUntil(t0: Long, ms: Long) =
        looper.idleFor(Duration.ofMillis(t0 + ms - SystemClock.uptimeMillis()))

    /**
     * With no active network info, any code that reads ConnectivityManager.activeNetworkInfo sees
     * no network for the rest of the test.
     */
    private fun goOffline() =
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    /**
     * Writes all three flags in one synchronous commit, so they are stored before the next
     * activity reads them. A null lang removes the language key, which is how "no language picked"
     * is represented.
     */
    private fun store(privacy: Boolean, lang: String?, showInter: Boolean = false) {
        prefs.edit().putBoolean(AppConstance.IS_PRIVACY_ACCEPT, privacy)
            .putString(AppConstance.SELECTED_LANG, lang)
            .putBoolean(AppConstance.IS_SHOW_MAIN_INTER, showInter).commit()
    }

    /** Opens the splash and returns what it starts [ms] after its creation, checking nothing was started before. */
    private fun splashStartsAfter(ms: Long): String? {
        // The clock is read before splash() because setup() itself advances it by a frame. Reading
        // it afterwards would make each measured delay look one frame shorter.
        val t0 = SystemClock.uptimeMillis()
        val a = splash()
        // Checking one millisecond early proves the start is not premature. For ms = 3000, nothing
        // is started at 2999 and the target is started at 3000.
        idleUntil(t0, ms - 1)
        assertNull(next(a))
        idleUntil(t0, ms)
        return next(a)
    }

    @Test
    fun splashRoutesByOnboardingState() {
        // With empty preferences the splash sends the user to WelcomeActivity as soon as the
        // looper runs, and finishes itself.
        val first = splash()
        looper.idle()
        assertEquals(WelcomeActivity::class.java.name, next(first))
        assertTrue(first.isFinishing)

        // Privacy is accepted but no language is stored, so the splash waits exactly 3000 ms and
        // then opens the language picker.
        store(privacy = true, lang = null)
        assertEquals(LanguageActivity::class.java.name, splashStartsAfter(3000))

        // Once a language is stored the wait drops to 2000 ms and the target becomes the
        // permission screen.
        store(privacy = true, lang = "en")
        assertEquals(PermissionActivity::class.java.name, splashStartsAfter(2000))

        // The preferences are unchanged, but after DeviceStandIn.grantAll the splash goes to
        // MainActivity, and the wait is 3000 ms again.
        DeviceStandIn.grantAll(app)
        assertEquals(MainActivity::class.java.name, splashStartsAfter(3000))
    }

    @Test
    fun splashInterAdFlagSkipsOnboardingOnlyWhenOnline() {
        // The inter flag is set while privacy and language are still unset. Online, the flag alone
        // skips onboarding.
        store(privacy = false, lang = null, showInter = true)
        val online = splash()
        looper.idle()
        assertEquals(MainActivity::class.java.name, next(online))

        // The same preferences with no network fall back to the welcome screen, so the flag only
        // counts when a network is present.
        goOffline()
        val offline = splash()
        looper.idle()
        assertEquals(WelcomeActivity::class.java.name, next(offline))
    }

    @Test
    fun welcomeStartNeedsPrivacyTick() {
        DeviceStandIn.load(app)
        store(privacy = false, lang = null)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // With the box unticked, Start shows the toast, starts nothing and stores no acceptance.
        welcome.binding.txtStart.performClick()
        assertEquals(app.getString(R.string.click_checkbox_toast), ShadowToast.getTextOfLatestToast())
        assertNull(next(welcome))
        assertFalse(PrefUtils(prefs).isPrivacyAccept)

        welcome.binding.chPrivacy.isChecked = true
        welcome.binding.txtStart.performClick()
        // The start is checked only after queued work has run. The offline test below reaches
        // LanguageActivity without idling.
        looper.idle()
        assertTrue(PrefUtils(prefs).isPrivacyAccept)
        assertEquals(LanguageActivity::class.java.name, next(welcome))
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun welcomeOfflineStartStillStoresPrivacy() {
        // Offline, a ticked Start still stores acceptance and starts the language picker straight
        // from the click, with no looper idle.
        store(privacy = false, lang = null)
        goOffline()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.binding.chPrivacy.isChecked = true
        welcome.binding.txtStart.performClick()
        assertTrue(PrefUtils(prefs).isPrivacyAccept)
        assertEquals(LanguageActivity::class.java.name, next(welcome))
    }

    @Test
    fun welcomeLinksOpenTheirPages() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val link = welcome.binding.txtPrivacyLink
        // The link text is a Spanned that carries ClickableSpans. The spans are sorted by start
        // offset so that their order matches the reading order.
        val text = link.text as Spanned
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        // Exactly two spans exist, and they cover the bottom_text2 and bottom_text4 strings
        // exactly.
        assertEquals(
            listOf(app.getString(R.string.bottom_text2), app.getString(R.string.bottom_text4)),
            spans.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })
        // Clicking span i opens WebActivity with "from" set to i + 1, so the first link sends 1
        // and the second sends 2.
        spans.forEachIndexed { i, span ->
            span.onClick(link)
            val page = shadowOf(welcome).nextStartedActivity
            assertEquals(WebActivity::class.java.name, page.component?.className)
            assertEquals(i + 1, page.getIntExtra("from", 0))
        }
    }

    @Test
    fun welcomeSlidesAdvanceEveryThreeSeconds() {
        val t0 = SystemClock.uptimeMillis()
        val pager = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get().binding.vpPager
        // The pager reports the new page once its scroll settles, a few frames after the move.
        val seen = (1..4L).map {
            // Samples are taken 200 ms before and 400 ms after each three-second mark, for example
            // at 2800 and 3400 for the first move. This leaves room for the settle delay described
            // above.
            idleUntil(t0, 3000 * it - 200)
            val before = pager.currentItem
            idleUntil(t0, 3000 * it + 400)
            before to pager.currentItem
        }
        // The expected pairs show one step forward on every tick, with the pager wrapping from
        // item 2 back to 0.
        assertEquals(listOf(0 to 1, 1 to 2, 2 to 0, 0 to 1), seen)
    }

    @Test
    fun webPageFollowsFromAndRetriesOffline() {
        // "from" 1 selects the privacy policy title and link, and 2 selects the terms of use.
        for ((from, title, url) in listOf(
            Triple(1, R.string.privacy_policy, R.string.privacy_policy_link),
            Triple(2, R.string.terms_of_use, R.string.terms_of_use_link))) {
            val web = Robolectric.buildActivity(WebActivity::class.java,
                Intent(app, WebActivity::class.java).putExtra("from", from)).setup().get()
            assertEquals(app.getString(title), web.binding.title.text.toString())
            assertEquals(app.getString(url), shadowOf(web.binding.webView).lastLoadedUrl)
        }

        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The current network is saved so it can be put back after going offline.
        val network = cm.activeNetworkInfo
        goOffline()
        val web = Robolectric.buildActivity(WebActivity::class.java,
            Intent(app, WebActivity::class.java).putExtra("from", 2)).setup().get()
        // Offline, the page shows the retry layout, hides the main layout and loads no URL.
        assertEquals(View.VISIBLE, web.binding.retryLayout.visibility)
        assertEquals(View.GONE, web.binding.mainLayout.visibility)
        assertNull(shadowOf(web.binding.webView).lastLoadedUrl)

        // The network is restored before Retry is pressed. The 2000 ms idle lets the retry's
        // posted work run, and the page then loads the terms link because "from" 2 is still used.
        shadowOf(cm).setActiveNetworkInfo(network)
        web.binding.retryButton.performClick()
        looper.idleFor(Duration.ofMillis(2000))
        assertEquals(View.GONE, web.binding.retryLayout.visibility)
        assertEquals(View.VISIBLE, web.binding.mainLayout.visibility)
        assertEquals(app.getString(R.string.terms_of_use_link), shadowOf(web.binding.webView).lastLoadedUrl)
    }

    private fun language(fromSettings: Boolean): LanguageActivity {
        val intent = Intent(app, LanguageActivity::class.java).putExtra(AppConstance.FROM_SETTINGS, fromSettings)
        // The looper is idled so the RecyclerView lays out its rows before row() looks them up.
        return Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get().also { looper.idle() }
    }

    /**
     * The !! throws if the row at pos has not been laid out.
     */
    private fun row(a: LanguageActivity, pos: Int) = a.binding.rvLanguage.findViewHolderForAdapterPosition(pos)!!.itemView

    /**
     * A row counts as marked when its radio ImageView's drawable was created from
     * R.drawable.radio_select.
     */
    private fun marked(a: LanguageActivity, pos: Int) =
        shadowOf(row(a, pos).findViewById<ImageView>(R.id.rbSelection).drawable).createdFromResId == R.drawable.radio_select

    @Test
    fun languagePickStoresAndAppliesItThenAsksPermissions() {
        store(privacy = true, lang = null)
        val screen = language(fromSettings = false)
        row(screen, 1).performClick() // Spanish
        screen.binding.imgDone.performClick()
        assertEquals("es", PrefUtils(prefs).language)
        // Done stores the code and also applies it to the activity's resource configuration.
        assertEquals("es", screen.resources.configuration.locales[0].language)
        assertEquals(PermissionActivity::class.java.name, next(screen))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun languageFromSettingsMarksStoredRowAndReturnsToMain() {
        // A stored "fr" marks row 3 when the screen opens from settings, and the adapter reports
        // "fr" as selected.
        store(privacy = true, lang = "fr")
        val screen = language(fromSettings = true)
        assertTrue(marked(screen, 3))
        assertFalse(marked(screen, 0))
        assertEquals("fr", screen.adapter.getSelectedLanguage())

        // The looper is idled after the click so the rows rebind before the mark moves from row 3
        // to row 4.
        row(screen, 4).performClick() // Chinese
        looper.idle()
        assertTrue(marked(screen, 4))
        assertFalse(marked(screen, 3))
        screen.binding.imgDone.performClick()
        assertEquals("zh", PrefUtils(prefs).language)
        // When opened from settings, Done returns to MainActivity instead of the permission
        // screen.
        assertEquals(MainActivity::class.java.name, next(screen))
    }

    /**
     * Holds the four indicator ids, in the same order as the indices that revoke() takes.
     */
    private val rows = listOf(R.id.imgPhoneAccess, R.id.imgNotification, R.id.imgUsesAccess, R.id.imgOverlayAccess)

    /**
     * Removes one grant: 0 is phone state, 1 is notifications, 2 sets the usage-stats app-op to
     * ignored for this uid and package, and any other index turns off overlay drawing.
     */
    private fun revoke(which: Int) = when (which) {
        0 -> shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE)
        1 -> shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        2 -> shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_GET_USAGE_STATS, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_IGNORED)
        else -> ShadowSettings.setCanDrawOverlays(false)
    }

    @Test
    fun permissionAllowWaitsForAllGrants() {
        rows.indices.forEach(::revoke) // Robolectric allows usage access by default
        // The controller is kept so that pause().resume() can make the screen check the grants
        // again later.
        val controller = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        val screen = controller.get()
        assertEquals(listOf(false, false, false, false), rows.map { screen.findViewById<View>(it).isSelected })
        screen.findViewById<View>(R.id.txtAllow).performClick()
        assertEquals(app.getString(R.string.please_allow_all_permission), ShadowToast.getTextOfLatestToast())
        assertNull(next(screen))

        DeviceStandIn.grantAll(app)
        // Granting alone does not update the rows. The screen picks up the new grants only after a
        // pause and resume.
        controller.pause().resume()
        assertEquals(listOf(true, true, true, true), rows.map { screen.findViewById<View>(it).isSelected })
        screen.findViewById<View>(R.id.txtAllow).performClick()
        val main = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // The start of MainActivity carries FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun permissionRowsTrackEachGrantAndAnyMissingOneBlocksAllow() {
        val controller = Robolectric.buildActivity(PermissionActivity::class.java).setup()
        val screen = controller.get()
        // Each pass grants everything and then removes one grant, so exactly one row is
        // unselected. For example, missing = 2 expects [true, true, false, true].
        for (missing in rows.indices) {
            DeviceStandIn.grantAll(app)
            revoke(missing)
            controller.pause().resume()
            assertEquals(rows.indices.map { it != missing }, rows.map { screen.findViewById<View>(it).isSelected })
            // The test counts toasts instead of comparing their text, so each blocked Allow click
            // must add exactly one toast and start nothing.
            val toasts = ShadowToast.shownToastCount()
            screen.findViewById<View>(R.id.txtAllow).performClick()
            assertEquals(toasts + 1, ShadowToast.shownToastCount())
            assertNull(next(screen))
        }
    }
}
