/*
 * Shared screen-test steps built on waitFor. Lists are laid out tall enough that every row can be
 * read and tapped by its text. A started screen is built by hand from its intent, and its result
 * is handed back through shadows, since Robolectric does neither itself. Dialogs are found by
 * title, and the app's start is staged as a returning device. The backend is asked directly to
 * check what the app stored.
 */
package com.elnedex.icollecteverything

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.customcollection.CustomFieldActivity
import com.elnedex.icollecteverything.customcollection.FieldTypeActivity
import com.elnedex.icollecteverything.customcollection.FieldValuesActivity
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Encryption
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.asMap
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.main.MainActivity
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/* Steps the screen tests share: lists, started screens and their results, dialogs, the app's start, the backend. */

// Lists

fun ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }

/**
 * Depth-first: the view itself first, then each child's subtree in child order.
 */
fun View.descendants(): List<View> = listOf(this) + ((this as? ViewGroup)?.children()?.flatMap { it.descendants() } ?: emptyList())

/** Lays the list out tall enough to hold every row; the list itself may be hidden, as a closed drawer is. */
fun RecyclerView.laidOut(): RecyclerView {
    // A fixed 1080 by 40000 pixel size with EXACTLY specs makes the RecyclerView bind every row
    // that fits at once. Rows beyond that height would not be laid out.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 40000)
    return this
}

/** Every row of the list, laid out. */
fun RecyclerView.rows(): List<View> = laidOut().children()

/** The row showing this text. */
fun RecyclerView.row(text: String): View = rows().first { text in it.texts() }

/** The row showing this text, once the list shows it. */
fun RecyclerView.awaitRow(text: String): View {
    // rows() lays the list out again on each poll, so rows bound after data arrives are seen.
    waitFor { rows().any { text in it.texts() } }
    return row(text)
}

/** Taps the first view of the list that shows the text, or the nearest of its parents that takes taps. */
fun RecyclerView.tap(text: String) {
    // The text must match in full. The error lists every visible text, showing what was there
    // instead.
    var view: View? = laidOut().descendants().firstOrNull { it is TextView && it.text.toString() == text } ?: error("no \"$text\" in ${texts()}")
    // Climbs to the nearest clickable ancestor, since the row rather than the text view may hold
    // the listener. If none is clickable, the !! below throws.
    while (view != null && !view.isClickable) view = view.parent as? View
    view!!.performClick()
    // An always-true condition just idles the main looper once, letting the tap's posted work run.
    waitFor { true }
}

/** The list of the tab shown, the collection's or the wishlist's. */
fun currentList(main: MainActivity): RecyclerView =
    main.findViewById(if (CollectionData.isWishlist) R.id.wishlistRecyclerView else R.id.mainRecyclerView)

/** The list tab's rows as text: "# Header count" for a section header, else the cell's title. */
fun listRows(main: MainActivity): List<String> = currentList(main).rows().map { row ->
    val header = row.findViewById<TextView>(R.id.tv_header_title)
    // A header reads, for example, "# Action 2" while its count is visible, or "# Action" when it
    // is not. A row with neither title view reads "cell".
    if (header != null) listOf("#", header.text, row.findViewById<TextView>(R.id.tv_section_count).takeIf { it.visibility == View.VISIBLE }?.text)
        .filterNotNull().joinToString(" ")
    else (row.findViewById<TextView>(R.id.tv_extended_list_title) ?: row.findViewById(R.id.tv_list_title))?.text?.toString() ?: "cell"
}

/** Taps a row of the main screen's drawer. */
fun MainActivity.drawer(title: String) = findViewById<RecyclerView>(R.id.navLV).tap(title)

/** Opens a drawer entry once the drawer is built, and the screen it starts. */
fun <T : Activity> MainActivity.openFromDrawer(row: String, type: Class<T>): T {
    // Tapping before the drawer has an adapter would find no rows to tap.
    waitFor { findViewById<RecyclerView>(R.id.navLV).adapter != null }
    drawer(row)
    return next(this, type)
}

// Screens

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
}

/** The intent of the screen this one started last, checked to be of the expected class. */
fun Activity.started(type: Class<*>): Intent {
    // nextStartedActivity consumes the intent, so each start can be checked once; a null intent
    // fails the assertion on the class name.
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(type.name, intent?.component?.className)
    return intent
}

/** The screen [from] started last, built from its intent, as Robolectric does not. */
fun <T : Activity> next(from: Activity, type: Class<T>): T = Robolectric.buildActivity(type, from.started(type)).setup().get()

/** The screen [from] starts, once it has started one. */
fun <T : Activity> awaitNext(from: Activity, type: Class<T>): T {
    // peek does not consume the intent, so next can still take it.
    waitFor { shadowOf(from).peekNextStartedActivity() != null }
    return next(from, type)
}

/** Hands a finished screen's result back to the screen that started it. */
fun returnTo(parent: Activity, child: Activity) {
    waitFor { child.isFinishing }
    // The child's own intent stands in as the request; the result code and data come from the
    // child's shadow once it is finishing.
    shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    waitFor { true }
}

/** Leaves a screen with Back and hands its result to the screen that started it. */
fun back(parent: Activity, child: Activity) {
    child.onBackPressed()
    returnTo(parent, child)
}

/** Opens an editor, lets [edit] work on it, leaves it with Back unless it closed itself, and hands its result back. */
fun <T : Activity> editWith(from: Activity, type: Class<T>, edit: (T) -> Unit) {
    val screen = next(from, type)
    edit(screen)
    // An editor that finished itself, for example after saving, is not sent Back a second time.
    if (!screen.isFinishing) screen.onBackPressed()
    returnTo(from, screen)
}

/** Types into a search box, lets its debounce pass, and taps the suggestion at [position] once the server answered. */
fun SearchView.pick(query: String, position: (Int) -> Int) {
    setQuery(query, false)
    // Moves the main looper's clock on 600 ms so the search box's delayed query runs before
    // suggestions are awaited.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    waitFor { (suggestionsAdapter.cursor?.count ?: 0) > 0 }
    // The suggestion listener is a private SearchView field, so it is read by reflection and
    // called directly. position receives the suggestion count; for example, { it - 1 } picks the
    // last.
    val listener = SearchView::class.java.getDeclaredField("mOnSuggestionListener").apply { isAccessible = true }.get(this)
    (listener as SearchView.OnSuggestionListener).onSuggestionClick(position(suggestionsAdapter.cursor.count))
    waitFor { true }
}

// The app's start

/** This device logged in to the account before and was on [collection] last; by default alice's Movies, 3 owned, 2 wished. */
fun returningDevice(user: String = "alice@example.com", userId: Int = 101, collection: String = "Movies") {
    // Only the stored user and collection are set; the app's start loads the rest as it would for
    // a device that was logged in before.
    User.user = user
    User.user_id = userId
    Config.displayName = collection
}

/** The app started by alice's returning device, once it has loaded. */
fun aliceController(): ActivityController<MainActivity> {
    returningDevice()
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    // The wait ends only when both counts match the backend data (3 owned, 2 wished) and the
    // drawer and list have rows.
    waitFor { CollectionData.collectionCount == 3 && CollectionData.wishlistCount == 2 && loaded(controller.get()) }
    return controller
}

fun startAsAlice(): MainActivity = aliceController().get()

/** The start's loading is over once the drawer has its rows. */
fun loaded(main: MainActivity) = main.findViewById<RecyclerView>(R.id.navLV).adapter != null && listRows(main).isNotEmpty()

/** Runs the app's own start for an account that used this device before, on its own fields. */
fun returning(user: String, userId: Int, collection: String): MainActivity {
    returningDevice(user, userId, collection)
    // Clearing field items makes the start load this collection's fields afresh rather than reuse
    // earlier ones.
    Config.clearFieldItems()
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    settle()
    return main
}

/** Lets the loading dialog the app just asked for come up, then waits until the work behind it is done. */
fun settle() {
    // Idling first lets the loading dialog appear. Without it, the wait for no showing dialog with
    // a ProgressBar could pass before the dialog is shown.
    shadowOf(Looper.getMainLooper()).idle()
    waitFor { ShadowDialog.getShownDialogs().none { it.isShowing && it.window!!.decorView.descendants().any { v -> v is ProgressBar } } }
}

// Dialogs

fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

/** The showing alert with this title, if any. */
fun dialogTitled(title: String): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
    .lastOrNull { it.isShowing && it.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() == title }

fun waitForDialog(title: String): AlertDialog {
    // The second lookup returns the last showing alert with that title.
    waitFor { dialogTitled(title) != null }
    return dialogTitled(title)!!
}

/**
 * A missing message view yields the text "null", since toString is called on a null value.
 */
fun AlertDialog.message(): String = findViewById<TextView>(android.R.id.message)?.text.toString()

fun AlertDialog.editText(): EditText = window!!.decorView.descendants().filterIsInstance<EditText>().first()

// The backend

/** Asks the backend directly, outside the app's screens. */
fun server(endpoint: String, data: Map<String, Any?>): Map<String, Any> {
    var result: Map<String, Any>? = null
    // callServer runs on the IO dispatcher while waitFor pumps the main looper.
    CoroutineScope(Dispatchers.IO).launch { result = Network.callServer("https://www.hobbyvault.example/mobile/$endpoint", data) }
    waitFor { result != null }
    return result!!
}

fun loginWorks(email: String, password: String): Boolean =
    server("get_user_and_delete_random_v2.php", mapOf("user" to email, "password" to Encryption.sha256(password + "R87xJs811PllQec")))["result"] == "PASS"

/** An account's items in one collection, as the backend keeps them. */
fun serverItems(account: Map<String, Any?>): List<Map<String, Any?>> =
    (server("get_user_collection.php", account)["items"] as List<*>).map { it.asMap() }

/** The signed-in user's items in the current collection. */
fun serverItems(): List<Map<String, Any?>> =
    serverItems(mapOf("user" to User.user, "user_id" to User.user_id, "display_name" to Config.displayName, "table_prefix" to Config.configType))

/** The titles of an account's Movies items, wishlist or not. */
fun serverMovies(email: String, wishlist: Boolean): List<String> =
    serverItems(mapOf("user" to email, "display_name" to "Movies", "table_prefix" to "movie"))
        .filter { it["wishlist"].asString() == if (wishlist) "1" else "0" }.map { it["title"].asString() }

// Custom collections

/** On a custom field's editor, picks the field's type from the type list. */
fun chooseFieldType(editor: CustomFieldActivity, type: String) {
    editor.findViewById<RecyclerView>(R.id.rvEditCustomField).awaitRow("Type").performClick()
    val types = next(editor, FieldTypeActivity::class.java)
    // Matching the name followed by a newline means one type name that starts another is not
    // picked by mistake.
    types.findViewById<RecyclerView>(R.id.rvFieldType).rows().first { it.texts().any { t -> t.startsWith(type + "\n") } }.performClick()
    returnTo(editor, types)
}

/** On a custom field's editor, picks the field's style from the style list. */
fun chooseFieldStyle(editor: CustomFieldActivity, style: String) {
    editor.findViewById<RecyclerView>(R.id.rvEditCustomField).awaitRow("Style").performClick()
    val styles = next(editor, FieldValuesActivity::class.java)
    styles.findViewById<RecyclerView>(R.id.rvFieldStyle).awaitRow(style).performClick()
    returnTo(editor, styles)
}
