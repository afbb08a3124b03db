/*
 * Tests of the item view a user reaches from the main list: its header and rows, the extra-info
 * and full-size image screens, editing, sharing, deleting, moving an item out of the wishlist, and
 * saving an item not yet stored. start launches the main screen through startAsAlice and can
 * switch to the wishlist; open waits for a row in the current list and returns the InfoActivity it
 * starts. Outcomes are checked on the screens and in the items the backend holds.
 */
package com.elnedex.icollecteverything.info

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elnedex.icollecteverything.AppRule
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.currentList
import com.elnedex.icollecteverything.editWith
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.workingItem
import com.elnedex.icollecteverything.infoeditviews.ShortTextViewActivity
import com.elnedex.icollecteverything.latestDialog
import com.elnedex.icollecteverything.main.MainActivity
import com.elnedex.icollecteverything.next
import com.elnedex.icollecteverything.returnTo
import com.elnedex.icollecteverything.row
import com.elnedex.icollecteverything.serverItems
import com.elnedex.icollecteverything.startAsAlice
import com.elnedex.icollecteverything.texts
import com.elnedex.icollecteverything.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** alice's Movies, opened from the list the app starts with. */
@RunWith(RobolectricTestRunner::class)
class ItemViewTest {
    @get:Rule
    val app = AppRule()

    private lateinit var main: MainActivity

    /**
     * The wishlist tab is chosen right after start, before open searches the current list.
     */
    private fun start(wishlist: Boolean = false) {
        main = startAsAlice()
        if (wishlist) main.binding.navView.setCurrentItem(MainActivity.TAB_WISHLIST)
    }

    private fun open(title: String): InfoActivity {
        // row throws while the title is absent, so runCatching turns it into a condition to wait
        // on.
        waitFor { runCatching { currentList(main).row(title) }.isSuccess }
        currentList(main).row(title).performClick()
        return next(main, InfoActivity::class.java)
    }

    private val InfoActivity.rows get() = findViewById<RecyclerView>(R.id.infoRecyclerView)
    /**
     * Null when the backend holds no item with exactly this title.
     */
    private fun serverItem(title: String) = serverItems().firstOrNull { it["title"] == title }

    @Test
    fun showsTheItemAndOpensItsFieldsAndImages() {
        start()
        val info = open("Inception")
        val header = info.rows.getChildAt(0)
        assertEquals("Inception", header.findViewById<TextView>(R.id.tv_infoTitle).text)
        // The subtitle joins the type and the year.
        assertEquals("DVD, 2010", header.findViewById<TextView>(R.id.tv_infoSubtitle).text)
        assertTrue(header.texts().containsAll(listOf("PG-13", "Loaned to Bob")))
        // The row joins each audio pair with a comma, and the extra-info screen puts one per line.
        assertTrue(info.rows.row("Audio").texts().contains("English - Dolby Digital 5.1, French - Stereo"))

        info.rows.row("Audio").performClick()
        val more = next(info, AdditionalInfoActivity::class.java)
        assertEquals("English - Dolby Digital 5.1\nFrench - Stereo", more.findViewById<TextView>(R.id.tv_detail_additional_info).text)

        // The image pager gets a size and layout by hand so its first page and its ImageView exist
        // before the click.
        header.findViewById<ViewPager2>(R.id.vp_infoImages).apply { measure(1080, 600); layout(0, 0, 1080, 600) }
            .findViewById<ImageView>(R.id.image).performClick()
        val full = next(info, FullSizeImageActivity::class.java)
        assertTrue(full.intent.getStringExtra("url")!!.endsWith("/images/seed/movie-1.png"))
        shadowOf(full).clickMenuItem(R.id.report_image)
        // Waits until the dialog showing is the report prompt, then confirms and waits for the
        // thanks message.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && latestDialog().window!!.decorView.texts().contains(app.context.getString(R.string.report_message)) }
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { latestDialog().window!!.decorView.texts().contains(app.context.getString(R.string.report_thanks_message)) }
    }

    @Test
    fun editingSavesTheItemAndSharingSendsItsTitle() {
        start()
        val info = open("Inception")
        info.findViewById<View>(R.id.btn_edit_info).performClick()
        val edit = next(info, EditInfoActivity::class.java)
        edit.findViewById<RecyclerView>(R.id.editInfoRecyclerView).row("Runtime").performClick()
        editWith(edit, ShortTextViewActivity::class.java) { it.findViewById<EditText>(R.id.et_shortText).setText("150") }
        // Going back from the editor is what saves: the info screen then ends with RESULT_OK and
        // the backend holds the new runtime, shown in minutes.
        edit.onBackPressed()
        returnTo(info, edit)
        waitFor { shadowOf(info).resultCode == Activity.RESULT_OK }
        assertEquals(150, serverItem("Inception")!!["runtime"].asInt())
        assertTrue(info.rows.row("Runtime").texts().contains("150 min"))

        info.findViewById<View>(R.id.btn_share_info).performClick()
        // Sharing starts a chooser whose EXTRA_INTENT carries the share intent holding the title
        // and subtitle.
        val share = shadowOf(info).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Inception\nDVD, 2010", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun deletesAnItemAndMovesOneFromTheWishlist() {
        start()
        val info = open("Stranger Things (Season 1)")
        info.rows.row("Delete Item").performClick()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { info.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(info).resultCode)
        assertEquals(null, serverItem("Stranger Things"))

        main.binding.navView.setCurrentItem(MainActivity.TAB_WISHLIST)
        val wish = open("Avatar")
        wish.rows.row("Move to Collection").performClick()
        waitFor { wish.isFinishing }
        // Moving to the collection sets the item's wishlist value to 0.
        assertEquals(0, serverItem("Avatar")!!["wishlist"].asInt())
    }

    @Test
    fun aCatalogueItemFromTheScannerIsSavedFromItsView() {
        start()
        // The working item is set before the screen is built, and the newItem extra makes the view
        // offer a save instead of a Delete row.
        workingItem = mutableMapOf("title" to "Tenet", "type" to "Movie", "image_url_1" to app.backend.baseUrl() + "/images/seed/movie-9.png")
        val info = Robolectric.buildActivity(InfoActivity::class.java, Intent().putExtra("newItem", true)).setup().get()
        assertTrue(info.rows.texts().none { it == "Delete Item" })
        shadowOf(info).clickMenuItem(R.id.save)
        waitFor { info.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(info).resultCode)
        assertEquals("Movie", serverItem("Tenet")!!["type"].asString())
    }
}
