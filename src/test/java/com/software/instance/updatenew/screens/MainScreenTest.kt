/*
 * Robolectric tests of MainActivity's two bottom tabs, the rating dialog that Back opens while
 * unrated, and the exit confirmation that Back opens once a rating is stored. setUp starts an
 * UpdateServer from a properties file, clears IS_RATE, runs DeviceStandIn load and onboard, then
 * builds the activity and idles the looper. tearDown stops the server. rate() is the step most
 * tests share: press Back, set the stars on the dialog's bar and press Rate. Four stars open the
 * store listing, three open an email chooser, and zero stars only show a toast.
 */
package com.software.instance.updatenew.screens

import android.app.Application
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import com.software.instance.updatenew.DeviceStandIn
import com.software.instance.updatenew.R
import com.software.instance.updatenew.main.MainActivity
import com.software.instance.updatenew.utils.AppConstance
import com.willy.ratingbar.RotationRatingBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.UpdateServer

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var app: Application
    private lateinit var server: UpdateServer
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Each test starts its own server, and tearDown stops it.
        server = UpdateServer.start("stubs/standin/versions.properties")
        // IS_RATE is written as false before the activity is built, so Back leads to the rating
        // dialog instead of the exit prompt.
        app.getSharedPreferences(AppConstance.PREF_NAME, 0).edit().putBoolean(AppConstance.IS_RATE, false).commit()
        DeviceStandIn.load(app)
        DeviceStandIn.onboard(app)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The looper is idled so work posted during setup has run before any test starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Reads the stored rating flag, which defaults to false when the key is missing.
     */
    private fun rated() = app.getSharedPreferences(AppConstance.PREF_NAME, 0).getBoolean(AppConstance.IS_RATE, false)

    /** Presses back, expecting the rate dialog, and submits [stars]. */
    private fun rate(stars: Float): Dialog {
        // While unrated, Back opens the rating dialog and does not leave the screen.
        main.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The rating is set on the RotationRatingBar directly, the same as a user picking stars.
        dialog.findViewById<RotationRatingBar>(R.id.rotationratingbar_main).rating = stars
        dialog.findViewById<View>(R.id.btn_rate).performClick()
        return dialog
    }

    @Test
    fun tabsSwitchPagesAndBackAsksForARating() {
        val b = main.binding
        assertEquals(0, b.vpPager.currentItem)
        // Home is selected at launch, along with pager item 0.
        assertTrue(b.txtHome.isSelected && !b.txtAppUse.isSelected)
        b.llAppUse.performClick()
        assertEquals(1, b.vpPager.currentItem)
        assertTrue(b.txtAppUse.isSelected && b.imgAppUse.isSelected && !b.txtHome.isSelected && !b.imgHome.isSelected)
        // The unselected tab's container has no background.
        assertNull(b.llHome.background)
        b.llHome.performClick()
        assertEquals(0, b.vpPager.currentItem)
        assertTrue(b.txtHome.isSelected && !b.txtAppUse.isSelected)
        assertNull(b.llAppUse.background)

        main.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<View>(R.id.btn_rate))
        assertFalse(main.isFinishing)
    }

    @Test
    fun fourStarsOpenTheStoreThenBackOffersExit() {
        // Four stars open ACTION_VIEW on play_store_list followed by the package name, store the
        // rating flag and close the dialog.
        val dialog = rate(4f)
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(main.getString(R.string.play_store_list) + app.packageName, store.dataString)
        assertTrue(rated())
        assertFalse(dialog.isShowing)

        // Once rated, Back shows an alert with exit_app_msg. Negative keeps the activity open, and
        // Positive finishes it after the looper runs.
        main.onBackPressed()
        val exit = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(exit.isShowing)
        assertEquals(main.getString(R.string.exit_app_msg), shadowOf(exit).message.toString())
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(exit.isShowing || main.isFinishing)
        main.onBackPressed()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun lowRatingOpensEmailAndNoRatingAsksForOne() {
        // No stars: a toast, the dialog stays, nothing is stored or started.
        val unrated = rate(0f)
        assertEquals(main.getString(R.string.rating_validation), ShadowToast.getTextOfLatestToast())
        assertTrue(unrated.isShowing)
        assertNull(shadowOf(main).nextStartedActivity)
        assertFalse(rated())
        // A rating left in a dismissed dialog does not carry over to the next one.
        unrated.findViewById<RotationRatingBar>(R.id.rotationratingbar_main).rating = 5f
        unrated.findViewById<View>(R.id.btn_later).performClick()
        assertFalse(unrated.isShowing)
        main.onBackPressed()
        // The new dialog opens with no stars, so Rate starts nothing even though five stars were
        // set on the old one.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_rate).performClick()
        assertNull(shadowOf(main).nextStartedActivity)
        // The dialog is dismissed so the next rate() call works with a fresh dialog.
        ShadowDialog.getLatestDialog().dismiss()

        // Three stars open a chooser that wraps an ACTION_SENDTO mailto intent addressed to
        // feedback_email.
        val dialog = rate(3f)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto", email.data!!.scheme)
        assertEquals(main.getString(R.string.feedback_email), email.data!!.schemeSpecificPart)
        assertTrue(rated())
        assertFalse(dialog.isShowing)
    }
}
