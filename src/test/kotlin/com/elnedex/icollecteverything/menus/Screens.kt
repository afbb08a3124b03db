package com.elnedex.icollecteverything.menus

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.main.MainActivity
import com.elnedex.icollecteverything.texts
import com.elnedex.icollecteverything.waitFor
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The app started by a device that logged in to alice's account: Movies, 3 owned, 2 wished. */
fun aliceController(): ActivityController<MainActivity> {
    User.user = "alice@example.com"
    User.user_id = 101
    Config.displayName = "Movies"
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    waitFor { CollectionData.collectionCount == 3 && CollectionData.wishlistCount == 2 && loaded(controller.get()) }
    return controller
}

/** The start's loading is over once the drawer has its rows. */
fun loaded(main: MainActivity) = main.findViewById<RecyclerView>(R.id.navLV).adapter != null && rows(main).isNotEmpty()

fun startAsAlice(): MainActivity = aliceController().get()

/** The list tab's rows as text: "# Header count" for a section header, else the cell's title. */
fun rows(main: MainActivity): List<String> {
    val rv = main.findViewById<RecyclerView>(if (CollectionData.isWishlist) R.id.wishlistRecyclerView else R.id.mainRecyclerView)
    return rv.laidOut().children().map { row ->
        val header = row.findViewById<TextView>(R.id.tv_header_title)
        if (header != null) listOf("#", header.text, row.findViewById<TextView>(R.id.tv_section_count).takeIf { it.visibility == View.VISIBLE }?.text)
            .filterNotNull().joinToString(" ")
        else (row.findViewById<TextView>(R.id.tv_extended_list_title) ?: row.findViewById(R.id.tv_list_title))?.text?.toString() ?: "cell"
    }
}

/** Lays the list out tall enough to hold every row. */
fun RecyclerView.laidOut(): RecyclerView {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20000)
    return this
}

fun ViewGroup.children(): List<View> = (0 until childCount).map { getChildAt(it) }

/** Taps the first view under this one that shows the text, or the nearest of its parents that takes taps. */
fun View.tap(text: String) {
    if (this is RecyclerView) laidOut()
    var view: View? = find(this, text) ?: error("no \"$text\" in ${texts()}")
    while (view != null && !view.isClickable) view = view.parent as? View
    view!!.performClick()
    waitFor { true }
}

private fun find(view: View, text: String): View? = when {
    view is TextView && view.text.toString() == text -> view
    view is ViewGroup -> view.children().firstNotNullOfOrNull { find(it, text) }
    else -> null
}

/** Taps a row of the main screen's drawer. */
fun MainActivity.drawer(title: String) = findViewById<RecyclerView>(R.id.navLV).tap(title)

/** The screen [from] started last, built from its intent. */
fun <T : Activity> next(from: Activity, type: Class<T>): T {
    val intent = shadowOf(from).nextStartedActivity ?: error("nothing started")
    assertEquals(type.name, intent.component?.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Hands a finished screen's result back to the screen that started it. */
fun returnTo(parent: Activity, child: Activity) {
    waitFor { child.isFinishing }
    shadowOf(parent).receiveResult(child.intent, shadowOf(child).resultCode, shadowOf(child).resultIntent)
    waitFor { true }
}

/** Leaves a screen with Back and hands its result to the screen that started it. */
fun back(parent: Activity, child: Activity) {
    child.onBackPressed()
    returnTo(parent, child)
}
