/*
 * Launches the main screen as a user would, then builds each screen it starts from the started
 * intent, so the last one built is the screen on top. After a fixed four-second wait for loading,
 * it draws that screen's window into a bitmap, writes it as a PNG under target, and prints the
 * screen's class name and texts.
 */
package com.elnedex.icollecteverything

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.elnedex.icollecteverything.main.MainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app (README: `mvn test -Dtest=StartApp`): the host's part only. The backend stand-in
 * runs, the server setting points at it and the device has a network; MainActivity is launched,
 * each screen it starts is shown on top as Android would, and the screen on top is saved to
 * target/start.png with its texts printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val app = AppRule()

    @Test
    fun start() {
        var top: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { true }
        // Each newly built screen is checked in turn, so a chain of screens that start one another
        // ends on the last of them.
        while (true) {
            val next = shadowOf(top).nextStartedActivity ?: break
            // A started intent is expected to name its component; asSubclass throws if the named
            // class is not an Activity.
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            top = Robolectric.buildActivity(cls, next).setup().get()
            waitFor { true }
        }
        // Lets the screen finish loading from the backend.
        val end = System.currentTimeMillis() + 4000
        waitFor { System.currentTimeMillis() > end }

        val root = top.window.decorView
        // A window not yet laid out reports 0, and createBitmap refuses zero sizes, hence the
        // floor of 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${top.javaClass.simpleName} (target/start.png)")
        root.texts().forEach { println("  $it") }
    }
}
