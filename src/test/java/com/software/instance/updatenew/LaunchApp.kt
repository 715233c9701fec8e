package com.software.instance.updatenew

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.software.instance.updatenew.main.MainActivity
import com.software.instance.updatenew.main.home.HomeFragment
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.UpdateServer

/**
 * The app's start, as its launcher would do it, with Robolectric as the host: opens the launcher
 * activity from the manifest, runs the main looper through the splash delays, opens each screen
 * the running one starts, prints the chain and writes a PNG of each screen to target/screens/.
 * Run: mvn -q test -Dtest=LaunchApp [-Dlaunch.onboarded=true]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val server = UpdateServer.start("stubs/standin/versions.properties")
        try {
            DeviceStandIn.load(app)
            if (System.getProperty("launch.onboarded") == "true") {
                DeviceStandIn.onboard(app)
            }
            val screens = File("target/screens").apply { deleteRecursively(); mkdirs() }
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            val chain = ArrayList<String>()
            while (intent != null && chain.size < 8) {
                @Suppress("UNCHECKED_CAST")
                val screen = Class.forName(intent.component!!.className) as Class<Activity>
                val activity = Robolectric.buildActivity(screen, intent).setup().get()
                chain += screen.simpleName
                println("Screen ${chain.size}: ${screen.simpleName}")
                intent = null
                // Up to 20 s of app time, with real pauses for the app's background work.
                for (i in 0 until 40) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                    Thread.sleep(50)
                    val next = shadowOf(activity).nextStartedActivity
                    if (next?.component?.packageName == app.packageName) {
                        intent = next
                        break
                    }
                }
                save(activity, File(screens, "%02d-%s.png".format(chain.size, screen.simpleName)))
                if (activity is MainActivity) printUpdates(activity)
            }
            println("Screen chain: " + chain.joinToString(" -> "))
        } finally {
            server.stop()
        }
    }

    private fun printUpdates(activity: MainActivity) {
        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()
        val updates = home?.adapter?.getList().orEmpty()
        println("Home tab lists ${updates.size} available update(s)")
        updates.forEach { println("  ${it.mAppName} (${it.mPackageName}): ${it.oldVersion} -> ${it.newVersion}") }
    }

    private fun save(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
