package com.elnedex.icollecteverything.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.Encryption
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.main.MainActivity
import com.elnedex.icollecteverything.texts
import com.elnedex.icollecteverything.waitFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/* Steps shared by the account tests: typing, tapping list rows, reading dialogs, asking the backend. */

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
}

/** The screen this one started, checked to be of the expected class. */
fun Activity.started(expected: Class<*>): Intent {
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(expected.name, intent?.component?.className)
    return intent
}

/** The list laid out tall enough to hold every row. */
fun RecyclerView.laidOut(): RecyclerView {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return this
}

/** The texts of each row; the list itself may be hidden, as a closed drawer is. */
fun RecyclerView.rows(): List<Pair<View, List<String>>> {
    laidOut()
    return (0 until childCount).map { getChildAt(it) }.map { it to it.texts() }
}

/** Taps the row of a list that shows this text. */
fun RecyclerView.tapRow(text: String) = rows().first { text in it.second }.first.performClick()

/** Opens a drawer entry of MainActivity once the drawer is built; returns the started intent. */
fun MainActivity.openFromDrawer(row: String, expected: Class<*>): Intent {
    val drawer = findViewById<RecyclerView>(R.id.navLV)
    waitFor { drawer.adapter != null }
    drawer.tapRow(row)
    return started(expected)
}

/** The showing alert with this title, if any. */
fun dialogTitled(title: String): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
    .lastOrNull { it.isShowing && it.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() == title }

fun waitForDialog(title: String): AlertDialog {
    waitFor { dialogTitled(title) != null }
    return dialogTitled(title)!!
}

fun AlertDialog.message(): String = findViewById<android.widget.TextView>(android.R.id.message)?.text.toString()

fun AlertDialog.editText(): EditText = window!!.decorView.find()!!

private fun View.find(): EditText? = this as? EditText ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find() } }

/** Asks the backend directly, outside the app's screens. */
fun server(endpoint: String, data: Map<String, Any?>): Map<String, Any> {
    var result: Map<String, Any>? = null
    CoroutineScope(Dispatchers.IO).launch { result = Network.callServer("https://www.hobbyvault.example/mobile/$endpoint", data) }
    waitFor { result != null }
    return result!!
}

fun loginWorks(email: String, password: String): Boolean =
    server("get_user_and_delete_random_v2.php", mapOf("user" to email, "password" to Encryption.sha256(password + "R87xJs811PllQec")))["result"] == "PASS"

/** The titles of an account's Movies items on the server, wishlist or not. */
fun serverMovies(email: String, wishlist: Boolean): List<String> =
    (server("get_user_collection.php", mapOf("user" to email, "display_name" to "Movies", "table_prefix" to "movie"))["items"] as List<*>)
        .map { it as Map<*, *> }.filter { it["wishlist"].asString() == if (wishlist) "1" else "0" }.map { it["title"].asString() }
