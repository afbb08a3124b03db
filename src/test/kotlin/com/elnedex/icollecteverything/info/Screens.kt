package com.elnedex.icollecteverything.info

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.asMapList
import com.elnedex.icollecteverything.texts
import com.elnedex.icollecteverything.waitFor
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The row showing this text, after laying the list out tall enough to hold every row. */
fun RecyclerView.row(text: String): View = rows().first { text in it.texts() }

fun RecyclerView.rows(): List<View> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 40000)
    return (0 until childCount).map { getChildAt(it) }
}

/** Starts the screen the activity started last, as Robolectric does not. */
fun <T : Activity> next(from: Activity, cls: Class<T>): Pair<Intent, T> {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(cls.name, intent.component!!.className)
    return intent to Robolectric.buildActivity(cls, intent).setup().get()
}

/** Hands the finished screen's result back to its caller. */
fun handBack(caller: Activity, started: Intent, screen: Activity) {
    waitFor { screen.isFinishing }
    shadowOf(caller).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    waitFor { true }
}

/** Opens an editor, lets [edit] work on it, leaves it with Back unless it closed itself, and hands its result back. */
fun <T : Activity> editWith(from: Activity, cls: Class<T>, edit: (T) -> Unit) {
    val (intent, screen) = next(from, cls)
    edit(screen)
    if (!screen.isFinishing) screen.onBackPressed()
    handBack(from, intent, screen)
}

/** Types into a search box, lets its debounce pass, and taps the suggestion at [position] once the server answered. */
fun SearchView.pick(query: String, position: (Int) -> Int) {
    setQuery(query, false)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    waitFor { (suggestionsAdapter.cursor?.count ?: 0) > 0 }
    val listener = SearchView::class.java.getDeclaredField("mOnSuggestionListener").apply { isAccessible = true }.get(this)
    (listener as SearchView.OnSuggestionListener).onSuggestionClick(position(suggestionsAdapter.cursor.count))
    waitFor { true }
}

/** The signed-in user's items in the current collection, as the backend keeps them. */
fun serverItems(): List<Map<String, Any?>> = runBlocking(Dispatchers.IO) {
    Network.callServer("https://www.item-vault.example/mobile/get_user_collection.php",
        mapOf("user" to User.user, "user_id" to User.user_id, "display_name" to Config.displayName, "table_prefix" to Config.configType))
}["items"].asMapList()

fun View.descendants(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())

/** Taps the row showing this text: the view with the text when it takes clicks itself (a check box), else the row. */
fun RecyclerView.tap(text: String) {
    val row = row(text)
    (row.descendants().firstOrNull { it is TextView && it.text.toString() == text && it.hasOnClickListeners() } ?: row).performClick()
}
