package com.elnedex.icollecteverything.custom

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.AppRule
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.customcollection.CustomFieldActivity
import com.elnedex.icollecteverything.customcollection.CustomizeFieldsActivity
import com.elnedex.icollecteverything.customcollection.FieldTypeActivity
import com.elnedex.icollecteverything.customcollection.FieldValuesActivity
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.workingItem
import com.elnedex.icollecteverything.info.EditInfoActivity
import com.elnedex.icollecteverything.main.MainActivity
import com.elnedex.icollecteverything.settings.SwitchTabSettingsActivity
import com.elnedex.icollecteverything.switchtab.CustomTitleActivity
import com.elnedex.icollecteverything.texts
import com.elnedex.icollecteverything.waitFor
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
import org.robolectric.shadows.ShadowDialog

/** Rows of a RecyclerView as laid out. */
fun RecyclerView.rows(): List<View> = (0 until childCount).map { getChildAt(it) }

fun RecyclerView.row(text: String): View {
    waitFor { rows().any { text in it.texts() } }
    return rows().first { text in it.texts() }
}

fun View.descendants(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())

fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

/** Starts the intent the activity started last, as Robolectric does not. */
fun <T : Activity> next(from: Activity, cls: Class<T>): Pair<Intent, T> {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(cls.name, intent.component!!.className)
    return intent to Robolectric.buildActivity(cls, intent).setup().get()
}

/** Hands the screen's result back to the one that started it. */
fun handBack(caller: Activity, started: Intent, screen: Activity) {
    waitFor { screen.isFinishing }
    shadowOf(caller).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
}

/** Runs the app's own start for an account that used this device before. */
fun returning(user: String, userId: Int, collection: String): MainActivity {
    User.user = user
    User.user_id = userId
    Config.displayName = collection
    Config.clearFieldItems()
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    settle()
    return main
}

/** No loading dialog is up. */
fun loaded() = ShadowDialog.getShownDialogs().none { it.isShowing && it.window!!.decorView.descendants().any { v -> v is ProgressBar } }

/** Lets the loading dialog the app just asked for come up, then waits until the work behind it is done. */
fun settle() {
    shadowOf(Looper.getMainLooper()).idle()
    waitFor { loaded() }
}

@RunWith(RobolectricTestRunner::class)
@RoboConfig(qualifiers = "w400dp-h1600dp")
class SwitchTabTest {
    @get:Rule
    val app = AppRule()

    private fun switchTab(main: MainActivity): RecyclerView {
        main.binding.navView.setCurrentItem(MainActivity.TAB_SWITCH)
        val rv = main.findViewById<RecyclerView>(R.id.switchRecyclerView)
        waitFor { rv.texts().contains("Books") }
        return rv
    }

    private fun checkBox(rv: RecyclerView, name: String) =
        rv.rows().map { it.findViewById<CheckBox?>(R.id.cb_collection_switch) }.first { it?.text == name }!!

    @Test
    fun switchingShowsTheOtherCollectionsItems() {
        val main = returning("alice@example.com", 101, "Movies")
        waitFor { CollectionData.collectionCount == 3 }
        val rv = switchTab(main)
        assertTrue(checkBox(rv, "Movies").isChecked)

        checkBox(rv, "Books").performClick()
        settle()
        waitFor { main.findViewById<RecyclerView>(R.id.mainRecyclerView)?.texts()?.contains("Dune") == true }
        assertEquals("Books", Config.displayName)
        assertEquals(MainActivity.TAB_COLLECTION, main.binding.navView.currentItem)
        assertFalse(main.findViewById<RecyclerView>(R.id.mainRecyclerView).texts().contains("Inception"))
    }

    @Test
    fun hidingATypeRemovesItFromTheTab() {
        app.setUpCollection("Movies")
        val settings = Robolectric.buildActivity(SwitchTabSettingsActivity::class.java).setup().get()
        val list = settings.findViewById<RecyclerView>(R.id.rv_switch_tab_settings)
        val music = list.row("Music").findViewById<CheckBox>(R.id.cb_multi_select)
        assertTrue(music.isChecked)
        music.performClick()
        assertEquals(listOf("Music"), Config.hiddenSwitchItems)

        val rv = switchTab(returning(User.user, User.user_id, "Movies"))
        assertFalse(rv.texts().contains("Music"))
        assertTrue(rv.texts().containsAll(listOf("Movies", "Comic Books", "Video Games")))
    }

    @Test
    fun aBlankOrPresetNameIsRefused() {
        app.setUpCollection("Movies")
        val screen = Robolectric.buildActivity(CustomTitleActivity::class.java).setup().get()
        val name = screen.findViewById<EditText>(R.id.et_name)
        for ((text, error) in listOf("   " to "Enter a name for your collection", "comic books" to "There is already a collection with this name")) {
            name.setText(text)
            screen.findViewById<View>(R.id.btn_next).performClick()
            assertEquals(error, name.error?.toString())
            assertNull(shadowOf(screen).nextStartedActivity)
        }
    }

    /** Adds a field through the field editor and its type (and style) lists. */
    private fun addField(customize: CustomizeFieldsActivity, name: String, type: String, style: String? = null) {
        val rv = customize.findViewById<RecyclerView>(R.id.customize_fields_rv)
        rv.row("+ Add Field").performClick()
        val (editIntent, editor) = next(customize, CustomFieldActivity::class.java)
        val erv = editor.findViewById<RecyclerView>(R.id.rvEditCustomField)
        erv.rows()[0].findViewById<EditText>(R.id.edittext).setText(name)
        erv.row("Type").performClick()
        val (typeIntent, types) = next(editor, FieldTypeActivity::class.java)
        types.findViewById<RecyclerView>(R.id.rvFieldType).rows().first { it.texts().any { t -> t.startsWith(type + "\n") } }.performClick()
        handBack(editor, typeIntent, types)
        if (style != null) {
            waitFor { erv.texts().contains("Style") }
            erv.row("Style").performClick()
            val (styleIntent, styles) = next(editor, FieldValuesActivity::class.java)
            styles.findViewById<RecyclerView>(R.id.rvFieldStyle).row(style).performClick()
            handBack(editor, styleIntent, styles)
        }
        shadowOf(editor).clickMenuItem(R.id.save)
        handBack(customize, editIntent, editor)
    }

    @Test
    fun creatingACustomCollectionMakesItCurrentWithItsFields() {
        val main = returning("alice@example.com", 101, "Movies")
        switchTab(main).row("Create Your Own").performClick()
        val (titleIntent, title) = next(main, CustomTitleActivity::class.java)
        title.findViewById<EditText>(R.id.et_name).setText("Stamps")
        title.findViewById<View>(R.id.btn_next).performClick()
        val (fieldsIntent, customize) = next(title, CustomizeFieldsActivity::class.java)
        assertEquals("Stamps", fieldsIntent.getStringExtra("name"))

        addField(customize, "Country Issued", "Country")
        addField(customize, "Year Issued", "Date", "Year")
        val rv = customize.findViewById<RecyclerView>(R.id.customize_fields_rv)
        waitFor { rv.texts().contains("Year Issued") }
        assertEquals(listOf("Title", "Country Issued", "Year Issued", "+ Add Field"), rv.texts())
        assertEquals(View.INVISIBLE, rv.rows()[0].findViewById<View>(R.id.deleteImage).visibility)

        shadowOf(customize).clickMenuItem(R.id.save)
        handBack(title, fieldsIntent, customize)
        handBack(main, titleIntent, title)
        settle()
        assertEquals("Stamps", Config.displayName)
        assertEquals("custom", Config.configType)
        assertEquals(listOf("text", "countryselect", "datepickeryear"), Config.fieldItems.map { it.viewType })

        workingItem = mutableMapOf("title" to "Penny Black")
        val edit = Robolectric.buildActivity(EditInfoActivity::class.java, Intent().putExtra("newItem", true)).setup().get()
        val texts = edit.findViewById<RecyclerView>(R.id.editInfoRecyclerView).texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Title", "Country Issued", "Year Issued")))
    }

    @Test
    fun aCustomCollectionIsRenamedAndDeletedByLongPress() {
        val main = returning("bob@example.com", 102, "Coins")
        waitFor { CollectionData.collectionCount == 1 }
        var rv = switchTab(main)
        checkBox(rv, "Coins").performLongClick()
        latestDialog().listView.let { it.performItemClick(it, 1, 1) }
        val rename = latestDialog()
        rename.window!!.decorView.descendants().filterIsInstance<EditText>().first().setText("Rare Coins")
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals("Rare Coins", Config.displayName)
        assertEquals(1, CollectionData.collectionCount)
        assertTrue(Config.allConfigs.none { it["display_name"] == "Coins" })

        rv = switchTab(main)
        waitFor { rv.texts().contains("Rare Coins") }
        checkBox(rv, "Rare Coins").performLongClick()
        latestDialog().listView.let { it.performItemClick(it, 0, 0) }
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals("movie", Config.configType)
        assertTrue(Config.allConfigs.none { it["table_prefix"] == "custom" })
        rv = switchTab(main)
        assertFalse(rv.texts().contains("MY CUSTOM COLLECTIONS"))
    }
}
