/*
 * Covers the drawer's Settings, FAQ, Export and Achievements screens for alice's account:
 * switches, themes, cell data slots, default field values, CSV export, and the FAQ achievement.
 * Each test walks from MainActivity into the screens with next and comes back with back or
 * returnTo, then checks the main list, the Config and CollectionData singletons, Paper storage, or
 * the exported file. aliceController is used where the test has to drive the activity's lifecycle
 * itself, and startAsAlice everywhere else.
 */
package com.elnedex.icollecteverything.menus

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.AppRule
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.achievements.AchievementDisplayActivity
import com.elnedex.icollecteverything.achievements.Achievements
import com.elnedex.icollecteverything.aliceController
import com.elnedex.icollecteverything.back
import com.elnedex.icollecteverything.currentList
import com.elnedex.icollecteverything.drawer
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Item
import com.elnedex.icollecteverything.helper.workingItem
import com.elnedex.icollecteverything.infoeditviews.ShortTextViewActivity
import com.elnedex.icollecteverything.laidOut
import com.elnedex.icollecteverything.listRows
import com.elnedex.icollecteverything.loaded
import com.elnedex.icollecteverything.main.MainActivity
import com.elnedex.icollecteverything.menu.ExportActivity
import com.elnedex.icollecteverything.menu.FaqActivity
import com.elnedex.icollecteverything.menu.FaqAnswerActivity
import com.elnedex.icollecteverything.menu.SettingsActivity
import com.elnedex.icollecteverything.next
import com.elnedex.icollecteverything.returnTo
import com.elnedex.icollecteverything.row
import com.elnedex.icollecteverything.rows
import com.elnedex.icollecteverything.settings.CellDataActivity
import com.elnedex.icollecteverything.settings.CellDataSelectActivity
import com.elnedex.icollecteverything.settings.DefaultFieldDataActivity
import com.elnedex.icollecteverything.settings.ThemesActivity
import com.elnedex.icollecteverything.startAsAlice
import com.elnedex.icollecteverything.tap
import com.elnedex.icollecteverything.texts
import com.elnedex.icollecteverything.waitFor
import com.google.android.material.switchmaterial.SwitchMaterial
import io.paperdb.Paper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Issue 10: settings, FAQ, export and achievements, from the main screen's drawer. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val app = AppRule()

    /**
     * Finds the settings screen's list.
     */
    private fun settingsList(settings: SettingsActivity) = settings.findViewById<RecyclerView>(R.id.settingsRecyclerView)

    /** The subtitle line of the list cell titled [title]. */
    private fun subtitle(main: MainActivity, title: String): String {
        // Picks the first row whose extended title equals [title]; first throws if no row matches.
        return currentList(main).rows().first { it.findViewById<TextView>(R.id.tv_extended_list_title)?.text == title }
            .findViewById<TextView>(R.id.tv_extended_list_subtitle).text.toString()
    }

    @Test
    fun aSwitchChangesWhatItGovernsAndEverySwitchReadsBack() {
        val main = startAsAlice()
        assertEquals(listOf("# I", "Inception", "# M", "Matrix, The", "# S", "Stranger Things (Season 1)"), listRows(main))

        main.drawer("Settings")
        val settings = next(main, SettingsActivity::class.java)
        // The two taps switch settings on; Section Counts is seen next as the count after each
        // header, for example "# I 1".
        settingsList(settings).tap("Section Counts")
        settingsList(settings).tap("Round Image Corners")
        back(main, settings)
        assertEquals(listOf("# I 1", "Inception", "# M 1", "Matrix, The", "# S 1", "Stranger Things (Season 1)"), listRows(main))

        // The switches show what was stored, round corners included.
        main.drawer("Settings")
        val again = next(main, SettingsActivity::class.java)
        // A fresh settings screen reads back the stored values: the two tapped switches plus the
        // two that are already on, compared as a set so their order does not matter.
        val switches = settingsList(again).rows().mapNotNull { it.findViewById<SwitchMaterial>(R.id.sw_switch_detail_row) }
        assertEquals(setOf("Round Image Corners", "Section Counts", "Save Images Locally", "Tab Bar Badges"),
            switches.filter { it.isChecked }.map { it.text.toString() }.toSet())
    }

    @Test
    fun aThemeAppliesToTheScreensOnReturn() {
        val controller = aliceController()
        val main = controller.get()
        main.drawer("Settings")
        val settings = next(main, SettingsActivity::class.java)
        settingsList(settings).tap("Themes")
        val themes = next(settings, ThemesActivity::class.java)
        // The choice reaches Config.currentTheme at once, before any screen is redrawn.
        themes.findViewById<RecyclerView>(R.id.rv_theme).tap("Green")
        assertEquals("Green", Config.currentTheme)

        // Pausing and resuming makes the activity apply the theme, after which colorPrimary
        // resolves to R.color.green.
        controller.pause().resume()
        waitFor { loaded(controller.get()) }
        val primary = TypedValue().also { controller.get().theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, it, true) }
        assertEquals(ContextCompat.getColor(main, R.color.green), primary.data)
    }

    @Test
    fun aCellSlotShowsTheChosenFieldForItsOwnList() {
        val main = startAsAlice()
        main.binding.navView.setCurrentItem(MainActivity.TAB_WISHLIST)
        // Four rows means two headers and the two wishlist items.
        waitFor { CollectionData.isWishlist && listRows(main).size == 4 }
        assertTrue(subtitle(main, "Avatar").startsWith("Blu-ray"))

        main.drawer("Settings")
        val settings = next(main, SettingsActivity::class.java)
        settingsList(settings).tap("Cell Data")
        val cells = next(settings, CellDataActivity::class.java)
        // The sub1 slot is set to Type, and returnTo brings the choice back so the slot list shows
        // it.
        cells.findViewById<RecyclerView>(R.id.cellDataRecyclerView).tap("sub1")
        val pick = next(cells, CellDataSelectActivity::class.java)
        pick.findViewById<RecyclerView>(R.id.rv_cell_data_select).tap("Type")
        returnTo(cells, pick)
        assertTrue(cells.findViewById<RecyclerView>(R.id.cellDataRecyclerView).laidOut().texts().contains("Type"))
        back(settings, cells)
        back(main, settings)

        // Avatar's subtitle now starts with its type.
        assertTrue(subtitle(main, "Avatar").startsWith("Movie, 2009"))
        main.binding.navView.setCurrentItem(MainActivity.TAB_COLLECTION)
        waitFor { !CollectionData.isWishlist && listRows(main).size == 6 }
        // The collection list keeps its own sub1 slot, so Inception still shows its format.
        assertTrue(subtitle(main, "Inception").startsWith("DVD"))
        // Kept under the wishlist's own key for the next start.
        assertEquals("type", Paper.book().read<Map<String, String>>("Movies_wishlist_cell_label_data")!!["sub1"])
    }

    @Test
    fun aDefaultValueSetThroughTheEditorsFillsANewItem() {
        val main = startAsAlice()
        main.drawer("Settings")
        val settings = next(main, SettingsActivity::class.java)
        settingsList(settings).tap("Default Data")
        val defaults = next(settings, DefaultFieldDataActivity::class.java)
        val list = defaults.findViewById<RecyclerView>(R.id.rv_defaultFieldData)
        // The Quantity editor writes "3", and leaving it with back stores the default.
        list.tap("Quantity")
        val editor = next(defaults, ShortTextViewActivity::class.java)
        editor.findViewById<EditText>(R.id.et_shortText).setText("3")
        back(defaults, editor)
        assertTrue(list.laidOut().texts().contains("3"))
        // Sets the rating directly on the row's bar; the 4f becomes the Int 4 that the new item
        // receives below.
        list.row("My Rating").findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        // The date picker counts months from 0; the default keeps the month that was picked.
        list.tap("Purchase Date")
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2024, 2, 14) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
        assertTrue(list.laidOut().texts().contains("Mar 14, 2024"))
        defaults.onBackPressed()

        // Resetting workingItem means every value checked below comes from the stored defaults or
        // from the title passed in.
        workingItem = mutableMapOf()
        Item.createNewItem("New Film")
        assertEquals(3, workingItem["quantity"])
        assertEquals(4, workingItem["personal_rating"])
        assertEquals("2024-3-14", workingItem["purchase_date"])
        assertEquals("New Film", workingItem["title"])
    }

    @Test
    fun theCsvHoldsTheChosenFieldsOfTheChosenListWithQuotesDoubled() {
        val main = startAsAlice()
        main.binding.navView.setCurrentItem(MainActivity.TAB_WISHLIST)
        waitFor { CollectionData.isWishlist }
        var saved = ""
        // The title holds double quotes so that CSV escaping can be checked; wishlist 1 places the
        // item in the wishlist being exported.
        workingItem = mutableMapOf("title" to "The \"Final\" Cut", "wishlist" to 1, "genre" to listOf("Drama"), "image_url_1" to "${app.backend.baseUrl()}/images/seed/cut.png")
        // saveItemToServer runs on the IO dispatcher, and saved stays empty until it returns,
        // which the wait relies on.
        CoroutineScope(Dispatchers.IO).launch { saved = CollectionData.saveItemToServer(app.context) }
        waitFor { saved.isNotEmpty() }
        assertEquals("success", saved)

        main.drawer("Export")
        val export = next(main, ExportActivity::class.java)
        export.findViewById<View>(R.id.radioButton2).performClick()
        val fields = export.findViewById<RecyclerView>(R.id.exportRecyclerView)
        // Title and Genre are ticked; the CSV adds a Collection/Wishlist column after them.
        fields.tap("Title")
        fields.tap("Genre")
        export.findViewById<View>(R.id.exportButton).performClick()
        waitFor { shadowOf(export).peekNextStartedActivity() != null }

        // The started intent carries the share intent in EXTRA_INTENT, with the file attached as a
        // content Uri under the app's own authority.
        val share = shadowOf(export).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/csv", share.type)
        assertEquals("com.elnedex.icollecteverything.provider", share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
        // Every chosen value is quoted, and inner quotes are doubled, so The "Final" Cut becomes
        // "The ""Final"" Cut"; genre lists are joined with ", ", and the last column is not
        // quoted.
        assertEquals(
            "Title,Genre,Collection/Wishlist\n" +
                "\"Avatar\",\"Action, Fantasy\",Wishlist\n" +
                "\"Inception\",\"Action, Science Fiction\",Wishlist\n" +
                "\"The \"\"Final\"\" Cut\",\"Drama\",Wishlist\n",
            File(export.cacheDir, "iCollect Movies Wishlist.csv").readText()
        )
    }

    @Test
    fun readingTheFaqEarnsItsAchievementAndTheListShowsItEarned() {
        val main = startAsAlice()
        main.drawer("FAQ")
        val faq = next(main, FaqActivity::class.java)
        // The banner's body holds its texts, in opaque colours, and a tap on it opens the list.
        val banner = faq.findViewById<LinearLayout>(R.id.ll_achiev_alert)
        // An alpha of 255 for both texts means they are fully opaque.
        val texts = listOf(R.id.tv_title_achiev_alert, R.id.tv_description_achiev_alert).map { banner.findViewById<TextView>(it) }
        assertEquals("Curious", texts[0].text)
        assertEquals(listOf(255, 255), texts.map { Color.alpha(it.currentTextColor) })
        // Opening the FAQ earns read_faq, and tapping the banner opens the achievement list.
        waitFor { Achievements.achievementAlreadyEarned("read_faq") }
        banner.performClick()
        next(faq, AchievementDisplayActivity::class.java)
        // Tapping a question opens its answer on a screen of its own.
        faq.findViewById<RecyclerView>(R.id.faqRecyclerView).tap("How does the wishlist work?")
        val answer = next(faq, FaqAnswerActivity::class.java)
        assertTrue(answer.findViewById<TextView>(R.id.answerTextView).text.startsWith("Items you add from the Wishlist tab"))

        main.drawer("Achievements")
        val list = next(main, AchievementDisplayActivity::class.java).findViewById<RecyclerView>(R.id.rv_achievement_display)
        // An achievement cell uses either the simple layout or the progress layout, and its
        // background fill shows whether it is earned.
        fun fill(title: String) = ((list.row(title).findViewById<LinearLayout>(R.id.ll_achiev_simple) ?: list.row(title).findViewById(R.id.ll_achiev_progress))
            .background as GradientDrawable).color!!.defaultColor
        // Earned achievements are filled white and unearned ones light grey.
        assertEquals(Color.WHITE, fill("Curious"))
        assertEquals(Color.LTGRAY, fill("Explorer"))
        // Alice keeps 4 items in all her collections: the first item count shows its progress.
        assertEquals(Color.LTGRAY, fill("Starter"))
        // Progress reads as a count over a target, here 4 of 10 items.
        assertEquals("4 / 10", list.row("Starter").findViewById<TextView>(R.id.tv_progress_achiev_progress).text)
        // The Settings screen is never opened in this test, so explore_settings stays unearned.
        assertFalse(Achievements.achievementAlreadyEarned("explore_settings"))
    }
}
