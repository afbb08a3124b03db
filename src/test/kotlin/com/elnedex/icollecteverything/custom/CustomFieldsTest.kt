/*
 * Edits the field list of a returning account's custom collection, opened through the settings
 * screen's Customize Fields row. It checks the field names and view types stored in Config, and
 * finally on the server. Each editor screen is built from the intent its caller started and saved
 * through its menu. Its result is then returned to the field list before pending work is left to
 * settle. A tall screen qualifier gives room to lay out all eight rows of the list.
 */
package com.elnedex.icollecteverything.custom

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.AppRule
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.awaitRow
import com.elnedex.icollecteverything.chooseFieldStyle
import com.elnedex.icollecteverything.chooseFieldType
import com.elnedex.icollecteverything.customcollection.CustomFieldActivity
import com.elnedex.icollecteverything.customcollection.CustomizeFieldsActivity
import com.elnedex.icollecteverything.customcollection.CustomizeFieldsAdapter
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.asMap
import com.elnedex.icollecteverything.helper.asMapList
import com.elnedex.icollecteverything.latestDialog
import com.elnedex.icollecteverything.menu.SettingsActivity
import com.elnedex.icollecteverything.next
import com.elnedex.icollecteverything.returnTo
import com.elnedex.icollecteverything.returning
import com.elnedex.icollecteverything.rows
import com.elnedex.icollecteverything.server
import com.elnedex.icollecteverything.settle
import com.elnedex.icollecteverything.texts
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig

/** bob's custom collection Coins, opened for its fields from the settings. */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(qualifiers = "w400dp-h1600dp")
class CustomFieldsTest {
    @get:Rule
    val app = AppRule()

    private lateinit var customize: CustomizeFieldsActivity
    /**
     * A getter, so each use finds the list on the current customize screen.
     */
    private val rv get() = customize.findViewById<RecyclerView>(R.id.customize_fields_rv)
    /**
     * Names come from Config, where saved changes land, not from the rows shown.
     */
    private fun names() = Config.fieldItems.map { it.fieldName }

    private fun openFields() {
        returning("bob@example.com", 102, "Coins")
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<RecyclerView>(R.id.settingsRecyclerView).awaitRow("Customize Fields").performClick()
        customize = next(settings, CustomizeFieldsActivity::class.java)
        // Seven fields plus the add row, with Title first.
        assertEquals(listOf("Title", "Country", "Year", "Metal", "Diameter", "Price Paid", "Notes", "+ Add Field"), rv.texts())
    }

    @Test
    fun editingAFieldChangesItsNameAndType() {
        openFields()
        rv.awaitRow("Year").performClick()
        val editor = next(customize, CustomFieldActivity::class.java)
        val erv = editor.findViewById<RecyclerView>(R.id.rvEditCustomField)
        // The editor shows the name, then its type, then for a date type a style row: here Date
        // with the style Year.
        assertEquals(listOf("Year", "Date", "Type", "Year", "Style"), erv.texts())
        erv.rows()[0].findViewById<EditText>(R.id.edittext).setText("Year Minted")
        chooseFieldStyle(editor, "Month and Year")
        shadowOf(editor).clickMenuItem(R.id.save)
        returnTo(customize, editor)
        settle()
        // The Month and Year style is stored as the view type datepickermonthyear.
        assertEquals("datepickermonthyear", Config.fieldItems.first { it.fieldName == "Year Minted" }.viewType)

        // A new type replaces the date style, and the style row goes.
        rv.awaitRow("Notes").performClick()
        val notes = next(customize, CustomFieldActivity::class.java)
        chooseFieldType(notes, "Text List")
        shadowOf(notes).clickMenuItem(R.id.save)
        returnTo(customize, notes)
        settle()
        assertEquals("textlist", Config.fieldItems.first { it.fieldName == "Notes" }.viewType)
    }

    @Test
    fun addingDeletingAndMovingFieldsAreSaved() {
        openFields()
        rv.awaitRow("+ Add Field").performClick()
        val editor = next(customize, CustomFieldActivity::class.java)
        val erv = editor.findViewById<RecyclerView>(R.id.rvEditCustomField)
        erv.rows()[0].findViewById<EditText>(R.id.edittext).setText("Grade")
        shadowOf(editor).clickMenuItem(R.id.save) // no type yet: refused
        // The editor stays open until a type is chosen.
        assertEquals(false, editor.isFinishing)
        chooseFieldType(editor, "Text")
        shadowOf(editor).clickMenuItem(R.id.save)
        returnTo(customize, editor)
        settle()
        assertEquals("Grade", names().last())

        rv.awaitRow("Metal").findViewById<View>(R.id.deleteImage).performClick()
        // Deleting asks first, and confirming removes Metal from Config.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(listOf("Title", "Country", "Year", "Diameter", "Price Paid", "Notes", "Grade"), names())

        // The title row stays first, with no delete button.
        assertEquals(View.INVISIBLE, rv.rows()[0].findViewById<View>(R.id.deleteImage).visibility)
        (rv.adapter as CustomizeFieldsAdapter).onItemMove(6, 1)
        customize.onBackPressed()
        settle()
        assertEquals(true, customize.isFinishing)
        assertEquals(listOf("Title", "Grade", "Country", "Year", "Diameter", "Price Paid", "Notes"), names())
    }

    @Test
    fun aDraggedOrderIsKeptWhenAnotherFieldIsEditedBeforeLeaving() {
        openFields()
        (rv.adapter as CustomizeFieldsAdapter).onItemMove(6, 1)
        rv.awaitRow("Country").performClick()
        val editor = next(customize, CustomFieldActivity::class.java)
        editor.findViewById<RecyclerView>(R.id.rvEditCustomField).rows()[0].findViewById<EditText>(R.id.edittext).setText("Nation")
        shadowOf(editor).clickMenuItem(R.id.save)
        returnTo(customize, editor)
        settle()
        customize.onBackPressed()
        settle()
        // The server's stored config is read here: the dragged order survives the rename, and
        // Nation takes Country's place.
        val coins = server("get_configs.php", mapOf("user" to "bob@example.com"))["Coins"].asMap()
        assertEquals(listOf("Title", "Notes", "Nation", "Year", "Metal", "Diameter", "Price Paid"),
            coins["fields"].asMapList().map { it["field_name"] })
    }
}
