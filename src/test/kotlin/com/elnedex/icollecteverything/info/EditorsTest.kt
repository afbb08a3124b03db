/*
 * Tests of every kind of field editor reached from EditInfoActivity for a new item, followed by
 * the save that sends the item to the test backend. newItem sets up a collection, creates an item
 * and launches the editor into edit. Each Case taps its field's row, runs the action that drives
 * the editor or dialog this opens, then checks the value the row shows. save sends the item and
 * returns the one item the backend then holds. Setting the main image first satisfies the
 * required-field check, which the first test shows refusing the save.
 */
package com.elnedex.icollecteverything.info

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RatingBar
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.AppRule
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.awaitRow
import com.elnedex.icollecteverything.editWith
import com.elnedex.icollecteverything.helper.Item
import com.elnedex.icollecteverything.helper.Prefs
import com.elnedex.icollecteverything.helper.asMapList
import com.elnedex.icollecteverything.helper.workingItem
import com.elnedex.icollecteverything.infoeditviews.LoanedToActivity
import com.elnedex.icollecteverything.infoeditviews.MultiItemSearchActivity
import com.elnedex.icollecteverything.infoeditviews.MultiLineActivity
import com.elnedex.icollecteverything.infoeditviews.MultiSelectActivity
import com.elnedex.icollecteverything.infoeditviews.PriceActivity
import com.elnedex.icollecteverything.infoeditviews.SegmentActivity
import com.elnedex.icollecteverything.infoeditviews.ShortTextViewActivity
import com.elnedex.icollecteverything.infoeditviews.SingleItemSearchActivity
import com.elnedex.icollecteverything.infoeditviews.SingleSelectActivity
import com.elnedex.icollecteverything.infoeditviews.TextListActivity
import com.elnedex.icollecteverything.infoeditviews.TextViewActivity
import com.elnedex.icollecteverything.infoeditviews.drilldown.FirstDrillDownActivity
import com.elnedex.icollecteverything.infoeditviews.drilldown.SecondDrillDownActivity
import com.elnedex.icollecteverything.infoeditviews.drilldown.ThirdDrillDownActivity
import com.elnedex.icollecteverything.infoeditviews.editimage.EditImageActivity
import com.elnedex.icollecteverything.infoeditviews.editimage.ImageSelectActivity
import com.elnedex.icollecteverything.infoeditviews.editimage.WebImageSearchActivity
import com.elnedex.icollecteverything.infoeditviews.multinamesearch.EditPersonNameActivity
import com.elnedex.icollecteverything.infoeditviews.multinamesearch.MultiNameSearchActivity
import com.elnedex.icollecteverything.latestDialog
import com.elnedex.icollecteverything.next
import com.elnedex.icollecteverything.pick
import com.elnedex.icollecteverything.returnTo
import com.elnedex.icollecteverything.row
import com.elnedex.icollecteverything.rows
import com.elnedex.icollecteverything.serverItems
import com.elnedex.icollecteverything.tap
import com.elnedex.icollecteverything.texts
import com.elnedex.icollecteverything.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A new item of a fresh account's collection, edited field by field in EditInfoActivity and saved. */
@RunWith(RobolectricTestRunner::class)
class EditorsTest {
    @get:Rule
    val app = AppRule()

    /**
     * Set only by newItem, so every helper that reads rows needs newItem to have run first; a
     * second newItem replaces it.
     */
    private lateinit var edit: EditInfoActivity
    /**
     * A getter rather than a stored value, so after a later newItem it finds the list of the new
     * editor.
     */
    private val rv get() = edit.findViewById<RecyclerView>(R.id.editInfoRecyclerView)

    /** One field: what is done to its row, and what the row shows afterwards. */
    private class Case(val field: String, val shown: String, val act: () -> Any?)

    /**
     * The newItem extra makes the editor treat the working item as unsaved.
     */
    private fun newItem(collection: String, title: String) {
        app.setUpCollection(collection)
        Item.createNewItem(title)
        edit = Robolectric.buildActivity(EditInfoActivity::class.java, Intent().putExtra("newItem", true)).setup().get()
    }

    /**
     * The value shown on the right side of the field's row, as text.
     */
    private fun shown(field: String) = rv.row(field).findViewById<TextView>(R.id.tv_detail_item_right_detail).text.toString()

    /**
     * The action runs after the tap, because the tap is what opens the editor or dialog it works
     * on; the field name is the assert message, so a failure names its field.
     */
    private fun run(cases: List<Case>) = cases.forEach {
        rv.tap(it.field)
        it.act()
        waitFor { true }
        assertEquals(it.field, it.shown, shown(it.field))
    }

    /**
     * Returns a closure, so editWith only runs when run calls it after the tap has started the
     * editor.
     */
    private fun <T : Activity> editor(cls: Class<T>, act: (T) -> Unit) = { editWith(edit, cls, act) }
    private fun <T : Activity> typed(cls: Class<T>, id: Int, text: String) = editor(cls) { it.findViewById<EditText>(id).setText(text) }
    /**
     * Sets the number picker in the latest dialog and confirms it; the picker id can be changed
     * for dialogs that hold more than one picker.
     */
    private fun picked(value: Int, id: Int = R.id.dialog_number_picker) = {
        latestDialog().findViewById<NumberPicker>(id)!!.value = value
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }
    /**
     * Clicks the checkbox of each named row in the order given.
     */
    private fun RecyclerView.check(vararg texts: String) = texts.forEach { row(it).findViewById<CheckBox>(R.id.cb_multi_select).performClick() }

    private fun save(): Map<String, Any?> {
        shadowOf(edit).clickMenuItem(R.id.save)
        // The editor closes itself after a save, with RESULT_OK as its result.
        waitFor { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // single fails unless the backend holds exactly one item, which holds for a fresh
        // account's first save.
        return serverItems().single()
    }

    @Test
    fun movieEditorsShowTheirValuesAndTheSaveSendsThem() {
        // An empty title and no image leave both required fields missing.
        newItem("Movies", "")
        // Saving without the required data is refused and names what is missing.
        shadowOf(edit).clickMenuItem(R.id.save)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The refusal lists each missing field on its own line with a leading dash.
        assertTrue(latestDialog().window!!.decorView.texts().any { "- Main Image\n- Title" in it })
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
        assertFalse(edit.isFinishing)

        // Each field is filled and checked in order; Type comes before Season because Season only
        // shows once TV is picked.
        run(listOf(
            Case("Title", "Inception", typed(TextViewActivity::class.java, R.id.tv_title_text_view, "Inception")),
            Case("Type", "TV", editor(SingleSelectActivity::class.java) { it.findViewById<RecyclerView>(R.id.rv_single_select).tap("TV") }),
            // Season shows only for TV; a short text keeps a whole number.
            Case("Season", "2", typed(ShortTextViewActivity::class.java, R.id.et_shortText, "2")),
            Case("Genre", "Action, Drama", editor(MultiSelectActivity::class.java) { it.findViewById<RecyclerView>(R.id.rv_multiSelect).check("Drama", "Action") }),
            Case("Release Year", "2010", picked(2010)),
            Case("Studio", "Warner Bros.", editor(MultiItemSearchActivity::class.java) { it.findViewById<SearchView>(R.id.sv_multiItemSearch).pick("Warner") { 0 } }),
            Case("Director", "Christopher Nolan, Jane Doe, Jim Roe", editor(MultiNameSearchActivity::class.java) { names ->
                val search = names.findViewById<SearchView>(R.id.theSearchView)
                // The lambda chooses which offered row to pick: 0 is the first search result, and
                // it - 1 below is the last row, which opens a new-name editor.
                search.pick("Nolan") { 0 }
                search.pick("Doe") { it - 1 }
                val person = next(names, EditPersonNameActivity::class.java)
                // A blank first name is refused.
                shadowOf(person).clickMenuItem(R.id.btn_save_add)
                assertEquals("First Name must be filled in", person.findViewById<EditText>(R.id.firstNameEditText).error)
                assertFalse(person.isFinishing)
                person.findViewById<EditText>(R.id.firstNameEditText).setText("Jane")
                person.findViewById<EditText>(R.id.lastNameEditText).setText("Doe")
                shadowOf(person).clickMenuItem(R.id.btn_save_add)
                returnTo(names, person)
                // Of two new names, the one opened is the one an edit changes.
                search.pick("Roe") { it - 1 }
                next(names, EditPersonNameActivity::class.java).let {
                    it.findViewById<EditText>(R.id.firstNameEditText).setText("John")
                    it.findViewById<EditText>(R.id.lastNameEditText).setText("Roe")
                    shadowOf(it).clickMenuItem(R.id.btn_save_add)
                    returnTo(names, it)
                }
                // Tapping an added name reopens it, and changing its first name replaces that
                // entry instead of adding one, so John Roe becomes Jim Roe.
                names.findViewById<RecyclerView>(R.id.theListView).tap("John Roe")
                next(names, EditPersonNameActivity::class.java).let {
                    it.findViewById<EditText>(R.id.firstNameEditText).setText("Jim")
                    shadowOf(it).clickMenuItem(R.id.btn_save_add)
                    returnTo(names, it)
                }
            }),
            Case("Synopsis", "Dreams within dreams.", typed(MultiLineActivity::class.java, R.id.theTextView, "Dreams within dreams.")),
            Case("Audio", "French - Stereo", editor(FirstDrillDownActivity::class.java) { first ->
                first.findViewById<RecyclerView>(R.id.rv_firstDrillDown).tap("Add Language")
                val second = next(first, SecondDrillDownActivity::class.java)
                val languages = second.findViewById<RecyclerView>(R.id.secondDrillDownRecyclerView)
                // Waits for the language list to fill before tapping French.
                languages.awaitRow("French")
                languages.tap("French")
                editWith(second, ThirdDrillDownActivity::class.java) { it.findViewById<RecyclerView>(R.id.rv_thirdDrillDown).check("Stereo") }
                returnTo(first, second)
                first.findViewById<RecyclerView>(R.id.rv_firstDrillDown).row("French - Stereo")
            }),
            Case("Series", "Dream Heists", typed(TextListActivity::class.java, R.id.et_textList, "Dream Heists")),
            Case("Price Paid", "$19.99", typed(PriceActivity::class.java, R.id.et_price, "1999")),
            Case("Loaned To", "Carol", typed(LoanedToActivity::class.java, R.id.et_loaned_to_name, "Carol")),
            Case("Purchase Date", "Mar 14, 2024", {
                val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
                // The date picker's month is zero-based, so 2 is March; the save sends the date
                // without zero padding.
                picker.updateDate(2024, 2, 14)
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }),
        ))
        // The typed series is also kept in the series_items preference list.
        assertEquals(listOf("Dream Heists"), Prefs.getArrayList("series_items", edit))

        // Toggles and stars change in place; a long press clears a field.
        rv.row("3D").findViewById<SwitchCompat>(R.id.sw_switch).apply { isPressed = true }.performClick()
        rv.row("My Rating").findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        // A long press offers to clear the field; after confirming, the row shows nothing and the
        // save sends quantity as null.
        rv.row("Quantity").performLongClick()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { shown("Quantity") == "" }

        // The main image is picked from a web search for the title.
        rv.rows()[0].performClick()
        editWith(edit, ImageSelectActivity::class.java) { select ->
            select.findViewById<RecyclerView>(R.id.rv_select_image).rows()[0].findViewById<View>(R.id.iv_cover).performClick()
            editWith(select, EditImageActivity::class.java) { image ->
                image.findViewById<View>(R.id.btn_web_search).performClick()
                editWith(image, WebImageSearchActivity::class.java) { web ->
                    val grid = web.findViewById<RecyclerView>(R.id.rv_image_search)
                    // Waits for web search results before tapping the first one.
                    waitFor { (grid.adapter?.itemCount ?: 0) > 0 }
                    grid.rows()[0].performClick()
                }
            }
        }
        assertTrue(workingItem["image_url_1"].toString().contains("/images/seed/movie-"))

        val saved = save()
        // Only the fields set here are compared; numbers such as season, year, the 3D flag and the
        // rating go as integers, and lists stay lists.
        assertEquals(mapOf("title" to "Inception", "type" to "TV", "season" to 2, "genre" to listOf("Action", "Drama"), "movie_release_year" to 2010,
            "studio" to listOf("Warner Bros."), "synopsis" to "Dreams within dreams.", "audio" to listOf(mapOf("language" to "French", "format" to "Stereo")),
            "series" to "Dream Heists", "price_paid" to "en_US 1999", "loaned" to "Carol", "purchase_date" to "2024-3-14", "in_3d" to 1,
            "personal_rating" to 4, "quantity" to null), saved.filterKeys { it in listOf("title", "type", "season", "genre", "movie_release_year", "studio",
            "synopsis", "audio", "series", "price_paid", "loaned", "purchase_date", "in_3d", "personal_rating", "quantity") })
        // Names are saved as maps with separate first and last parts.
        assertEquals(listOf("Christopher Nolan", "Jane Doe", "Jim Roe"), saved["director"].asMapList().map { "${it["first"]} ${it["last"]}" })
    }

    @Test
    fun editorsOfMusicBooksAndComicsShowTheirValuesAndTheSaveSendsThem() {
        newItem("Music", "Discovery")
        // A main image URL set by hand meets the required image, so the save is not refused.
        workingItem["image_url_1"] = app.backend.baseUrl() + "/images/seed/music-1.png"
        run(listOf(
            Case("Record Size", "12 cm", editor(SegmentActivity::class.java) {
                it.findViewById<EditText>(R.id.et_segActivity).setText("12")
                // The second toggle picks the unit, so 12 shows as 12 cm.
                it.findViewById<View>(R.id.tg_button_two).performClick()
            }),
            Case("Artist", "Daft Punk", editor(SingleItemSearchActivity::class.java) { it.findViewById<SearchView>(R.id.sv_singleItemSearch).pick("Daft") { 0 } }),
            Case("Country", "France", {
                val countries = latestDialog().listView
                // Finds the list position whose adapter item is France and clicks it.
                countries.performItemClick(null, (0 until countries.adapter.count).first { countries.adapter.getItem(it) == "France" }, 0)
            }),
        ))
        assertEquals(listOf("12 cm", "Daft Punk", "France"), save().let { listOf(it["record_size"], it["band_or_artist"], it["country"]) })

        // Starting a second item replaces edit; the rv getter follows it and save again expects a
        // single stored item.
        newItem("Books", "Dune")
        workingItem["image_url_1"] = app.backend.baseUrl() + "/images/seed/book-1.png"
        // The month picker is set directly, 2 giving Mar as it is zero-based, then the year picker
        // is set and confirmed through picked called at once.
        run(listOf(Case("Published", "Mar 2001", { latestDialog().findViewById<NumberPicker>(R.id.picker_month)!!.value = 2; picked(2001, R.id.picker_year)() })))
        assertEquals("Mar 2001", save()["publication_date"])

        newItem("Comic Books", "Night Owl")
        workingItem["image_url_1"] = app.backend.baseUrl() + "/images/seed/comic-1.png"
        // The cover month picker is zero-based too, so 4 is May.
        run(listOf(Case("Cover Month", "May", picked(4))))
        assertEquals("May", save()["cover_month"])
    }
}
