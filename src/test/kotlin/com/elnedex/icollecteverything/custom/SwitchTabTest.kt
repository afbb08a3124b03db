/*
 * Robolectric tests of the Switch tab: moving to another collection, hiding preset types, naming
 * and building a custom collection, and renaming or deleting one by long press. Each test either
 * starts a returning user's main screen through returning or sets up a collection through the
 * rule, then drives rows of the tab's RecyclerView and the dialogs that latestDialog reports.
 * switchTab must run before checkBox or deleteByLongPress can find anything, because it selects
 * the tab and waits for its list to fill. Results are checked in the shared Config and
 * CollectionData state, in the screens left showing, and in the started activities.
 */
package com.elnedex.icollecteverything.custom

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.AppRule
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.awaitRow
import com.elnedex.icollecteverything.chooseFieldStyle
import com.elnedex.icollecteverything.chooseFieldType
import com.elnedex.icollecteverything.customcollection.CustomFieldActivity
import com.elnedex.icollecteverything.customcollection.CustomizeFieldsActivity
import com.elnedex.icollecteverything.editText
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.workingItem
import com.elnedex.icollecteverything.info.EditInfoActivity
import com.elnedex.icollecteverything.latestDialog
import com.elnedex.icollecteverything.main.MainActivity
import com.elnedex.icollecteverything.next
import com.elnedex.icollecteverything.returnTo
import com.elnedex.icollecteverything.returning
import com.elnedex.icollecteverything.rows
import com.elnedex.icollecteverything.settings.SwitchTabSettingsActivity
import com.elnedex.icollecteverything.settle
import com.elnedex.icollecteverything.switchtab.CustomTitleActivity
import com.elnedex.icollecteverything.texts
import com.elnedex.icollecteverything.waitFor
import com.elnedex.icollecteverything.waitForDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig

/**
 * Runs on Robolectric with a 400 by 1600 dp screen, tall enough for long lists such as the Switch
 * tab to lay out many rows as child views.
 */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(qualifiers = "w400dp-h1600dp")
class SwitchTabTest {
    /**
     * The get target puts the annotation on the property's getter, which is where JUnit looks for
     * a rule declared as a Kotlin property.
     */
    @get:Rule
    val app = AppRule()

    /**
     * Selects the Switch tab and then waits until its list shows Books, a preset entry that is
     * listed even for the user whose only collection is custom, so callers always get a filled
     * list.
     */
    private fun switchTab(main: MainActivity): RecyclerView {
        main.binding.navView.setCurrentItem(MainActivity.TAB_SWITCH)
        val rv = main.findViewById<RecyclerView>(R.id.switchRecyclerView)
        waitFor { rv.texts().contains("Books") }
        return rv
    }

    /**
     * Maps each row to its checkbox, or to null for rows without one such as section headers, and
     * takes the first whose label equals name; first throws if no row matches.
     */
    private fun checkBox(rv: RecyclerView, name: String) =
        rv.rows().map { it.findViewById<CheckBox?>(R.id.cb_collection_switch) }.first { it?.text == name }!!

    /** Picks Delete from the collection's long-press options on the Switch tab and confirms it. */
    private fun deleteByLongPress(main: MainActivity, name: String) {
        val rv = switchTab(main)
        // Waits for the name itself, since after a rename the list may still show the old label.
        waitFor { rv.texts().contains(name) }
        checkBox(rv, name).performLongClick()
        // Position 0 in the long-press options is Delete; the rename test picks position 1 from
        // the same list.
        latestDialog().listView.let { it.performItemClick(it, 0, 0) }
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    @Test
    fun switchingShowsTheOtherCollectionsItems() {
        // A returning user whose last collection was Movies; this user has three collections on
        // the backend.
        val main = returning("alice@example.com", 101, "Movies")
        waitFor { CollectionData.collectionCount == 3 }
        val rv = switchTab(main)
        // The current collection is the one whose box starts checked.
        assertTrue(checkBox(rv, "Movies").isChecked)

        // One click on another collection's box switches to it, with no confirm step.
        checkBox(rv, "Books").performClick()
        settle()
        // The switch is done once the main list shows a Books item; the asserts then check the new
        // display name, the return to the Collection tab and that no Movies item is left.
        waitFor { main.findViewById<RecyclerView>(R.id.mainRecyclerView)?.texts()?.contains("Dune") == true }
        assertEquals("Books", Config.displayName)
        assertEquals(MainActivity.TAB_COLLECTION, main.binding.navView.currentItem)
        assertFalse(main.findViewById<RecyclerView>(R.id.mainRecyclerView).texts().contains("Inception"))
    }

    @Test
    fun hidingATypeRemovesItFromTheTab() {
        app.setUpCollection("Movies")
        // The settings screen is built on its own, with no main screen, after the rule has set up
        // Movies.
        val settings = Robolectric.buildActivity(SwitchTabSettingsActivity::class.java).setup().get()
        val list = settings.findViewById<RecyclerView>(R.id.rv_switch_tab_settings)
        // A checked box means the type is shown on the Switch tab, so every preset starts checked.
        val music = list.awaitRow("Music").findViewById<CheckBox>(R.id.cb_multi_select)
        assertTrue(music.isChecked)
        music.performClick()
        // Unchecking records the type in Config.hiddenSwitchItems at once, with no save step.
        assertEquals(listOf("Music"), Config.hiddenSwitchItems)

        // A fresh main screen for the same user reads the hidden list, so Music is gone while the
        // other presets stay.
        val rv = switchTab(returning(User.user, User.user_id, "Movies"))
        assertFalse(rv.texts().contains("Music"))
        assertTrue(rv.texts().containsAll(listOf("Movies", "Comic Books", "Video Games")))
    }

    @Test
    fun aBlankOrPresetNameIsRefused() {
        app.setUpCollection("Movies")
        val screen = Robolectric.buildActivity(CustomTitleActivity::class.java).setup().get()
        val name = screen.findViewById<EditText>(R.id.et_name)
        // Whitespace only counts as blank, and the lowercase preset name is still refused, so the
        // duplicate check ignores case.
        for ((text, error) in listOf("   " to "Enter a name for your collection", "comic books" to "There is already a collection with this name")) {
            name.setText(text)
            screen.findViewById<View>(R.id.btn_next).performClick()
            assertEquals(error, name.error?.toString())
            // A refused name leaves the title screen open and starts no next screen.
            assertNull(shadowOf(screen).nextStartedActivity)
        }
    }

    /** Adds a field through the field editor and its type (and style) lists. */
    private fun addField(customize: CustomizeFieldsActivity, name: String, type: String, style: String? = null) {
        val rv = customize.findViewById<RecyclerView>(R.id.customize_fields_rv)
        // The Add Field row opens the single-field editor, whose first row holds the field name.
        rv.awaitRow("+ Add Field").performClick()
        val editor = next(customize, CustomFieldActivity::class.java)
        val erv = editor.findViewById<RecyclerView>(R.id.rvEditCustomField)
        erv.rows()[0].findViewById<EditText>(R.id.edittext).setText(name)
        chooseFieldType(editor, type)
        if (style != null) {
            // Only some types offer a style, and its row appears after the type is chosen, so the
            // test waits for it before picking.
            waitFor { erv.texts().contains("Style") }
            chooseFieldStyle(editor, style)
        }
        shadowOf(editor).clickMenuItem(R.id.save)
        returnTo(customize, editor)
    }

    @Test
    fun creatingACustomCollectionMakesItCurrentWithItsFields() {
        val main = returning("alice@example.com", 101, "Movies")
        switchTab(main).awaitRow("Create Your Own").performClick()
        val title = next(main, CustomTitleActivity::class.java)
        title.findViewById<EditText>(R.id.et_name).setText("Stamps")
        title.findViewById<View>(R.id.btn_next).performClick()
        val customize = next(title, CustomizeFieldsActivity::class.java)
        // The typed name reaches the field screen as the name extra.
        assertEquals("Stamps", customize.intent.getStringExtra("name"))

        addField(customize, "Country Issued", "Country")
        addField(customize, "Year Issued", "Date", "Year")
        val rv = customize.findViewById<RecyclerView>(R.id.customize_fields_rv)
        waitFor { rv.texts().contains("Year Issued") }
        // Title comes first and fixed, the added fields follow in the order they were added, and
        // the add row stays last.
        assertEquals(listOf("Title", "Country Issued", "Year Issued", "+ Add Field"), rv.texts())
        // The Title row's delete image is hidden, so that field cannot be removed.
        assertEquals(View.INVISIBLE, rv.rows()[0].findViewById<View>(R.id.deleteImage).visibility)

        // Saving the fields closes the field screen, then the title screen, and so returns to the
        // main screen.
        shadowOf(customize).clickMenuItem(R.id.save)
        returnTo(title, customize)
        returnTo(main, title)
        settle()
        assertEquals("Stamps", Config.displayName)
        assertEquals("custom", Config.configType)
        // Each field's type and style map to a view type: the fixed Title to text, Country to
        // countryselect, and Date with the Year style to datepickeryear.
        assertEquals(listOf("text", "countryselect", "datepickeryear"), Config.fieldItems.map { it.viewType })

        // A new item in the editor shows the custom collection's own fields.
        workingItem = mutableMapOf("title" to "Penny Black")
        val edit = Robolectric.buildActivity(EditInfoActivity::class.java, Intent().putExtra("newItem", true)).setup().get()
        val texts = edit.findViewById<RecyclerView>(R.id.editInfoRecyclerView).texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Title", "Country Issued", "Year Issued")))
    }

    @Test
    fun aCustomCollectionIsRenamedAndDeletedByLongPress() {
        // This user has one collection, a custom one named Coins.
        val main = returning("bob@example.com", 102, "Coins")
        waitFor { CollectionData.collectionCount == 1 }
        var rv = switchTab(main)
        checkBox(rv, "Coins").performLongClick()
        latestDialog().listView.let { it.performItemClick(it, 1, 1) }
        val rename = latestDialog()
        rename.editText().setText("Rare Coins")
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals("Rare Coins", Config.displayName)
        assertEquals(1, CollectionData.collectionCount)
        // The rename replaces the old name in allConfigs rather than adding a second entry.
        assertTrue(Config.allConfigs.none { it["display_name"] == "Coins" })

        // A delete that the server fails ends its loading with an error and keeps the collection.
        System.setProperty(Network.SERVER_SETTING, app.backend.baseUrl() + "/gone")
        deleteByLongPress(main, "Rare Coins")
        // The failed delete shows a Server Error dialog; the server setting is then pointed back
        // at the working backend before the retry.
        waitForDialog("Server Error")
        System.setProperty(Network.SERVER_SETTING, app.backend.baseUrl())
        assertTrue(Config.allConfigs.any { it["display_name"] == "Rare Coins" })

        deleteByLongPress(main, "Rare Coins")
        // Deleting the only custom collection falls back to the movie type, leaves no custom
        // config, and removes the custom section header from the tab.
        assertEquals("movie", Config.configType)
        assertTrue(Config.allConfigs.none { it["table_prefix"] == "custom" })
        rv = switchTab(main)
        assertFalse(rv.texts().contains("MY CUSTOM COLLECTIONS"))
    }
}
