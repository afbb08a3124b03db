/*
 * Checks search, search-by, sort, filter and layout on MainActivity's lists for alice, who has
 * three collection items and two wishlist items. The helpers open the toolbar search and walk the
 * sort and filter screen chains, using next to get each started screen and returnTo or back to
 * carry its result to the caller. The list is read through listRows, where entries starting with
 * "#" are section headers. The main looper is advanced by hand past the search's typing delay, and
 * the sort and filter settings a test chooses stay in force for its later steps.
 */
package com.elnedex.icollecteverything.menus

import android.os.Looper
import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.AppRule
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.back
import com.elnedex.icollecteverything.children
import com.elnedex.icollecteverything.drawer
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.laidOut
import com.elnedex.icollecteverything.listRows
import com.elnedex.icollecteverything.main.CollectionSearchByActivity
import com.elnedex.icollecteverything.main.MainActivity
import com.elnedex.icollecteverything.menu.LayoutActivity
import com.elnedex.icollecteverything.menu.filter.FilterActivity
import com.elnedex.icollecteverything.menu.filter.FilterItemSelectActivity
import com.elnedex.icollecteverything.menu.sort.SortActivity
import com.elnedex.icollecteverything.menu.sort.SortTypeActivity
import com.elnedex.icollecteverything.next
import com.elnedex.icollecteverything.returnTo
import com.elnedex.icollecteverything.row
import com.elnedex.icollecteverything.rows
import com.elnedex.icollecteverything.startAsAlice
import com.elnedex.icollecteverything.tap
import com.elnedex.icollecteverything.texts
import com.elnedex.icollecteverything.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Issue 6: search, search-by, sort, filter and layout on the lists, from the main screen. */
@RunWith(RobolectricTestRunner::class)
class ListToolsTest {
    @get:Rule
    val app = AppRule()

    /**
     * Drops section headers: ["# M", "Matrix, The"] becomes ["Matrix, The"].
     */
    private fun items(main: MainActivity) = listRows(main).filter { !it.startsWith("#") }

    private fun openSearch(main: MainActivity): SearchView {
        // The always-true waitFor only gives pending work a chance to run before mySearchView is
        // read.
        main.findViewById<Toolbar>(R.id.tb_main).menu.findItem(R.id.action_search).expandActionView()
        waitFor { true }
        return main.mySearchView
    }

    @Test
    fun searchFindsByTheChosenFieldAndABlankQueryRestoresTheList() {
        val main = startAsAlice()
        val search = openSearch(main)
        assertEquals("Searching by Title (tap to change)", main.findViewById<TextView>(R.id.tv_searchBy).text)

        // Submitting with true searches at once, without the typing delay.
        search.setQuery("matrix", true)
        waitFor { items(main) == listOf("Matrix, The") }
        assertEquals(listOf("# M", "Matrix, The"), listRows(main))
        // Typing waits a second before it searches; by title "tv" matches nothing.
        search.setQuery("tv", false)
        // Steps the main looper 1100 ms, just past the one-second wait, so the delayed search
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        waitFor { listRows(main).isEmpty() }
        // A blank query brings back the list as it was.
        search.setQuery("", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        waitFor { items(main).size == 3 }

        // The search-by label opens a field picker, and returnTo brings the choice back so the
        // label reads Type.
        main.findViewById<View>(R.id.tv_searchBy).performClick()
        val searchBy = next(main, CollectionSearchByActivity::class.java)
        searchBy.findViewById<RecyclerView>(R.id.rv_collectionSearchBy).tap("Type")
        returnTo(main, searchBy)
        assertEquals("Searching by Type (tap to change)", main.findViewById<TextView>(R.id.tv_searchBy).text)

        // Searching by Type, "tv" matches only Stranger Things.
        search.setQuery("tv", true)
        waitFor { items(main) == listOf("Stranger Things (Season 1)") }
        assertEquals(listOf("# S", "Stranger Things (Season 1)"), listRows(main))
        // Closing the search brings back the whole list, and it stays.
        main.findViewById<Toolbar>(R.id.tb_main).menu.findItem(R.id.action_search).collapseActionView()
        // Idles past the delay so that any search still pending would have run before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        waitFor { true }
        assertEquals(3, items(main).size)
    }

    @Test
    fun aQueryThatDoesNotExtendTheShownOneSearchesTheWholeList() {
        val main = startAsAlice()
        val search = openSearch(main)
        // Sent without submitting, so it goes through the delay like typing does.
        search.setQuery("matrix", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        waitFor { items(main) == listOf("Matrix, The") }
        // Retyped within the wait: "i" is never searched, "inception" does not extend "matrix".
        search.setQuery("i", false)
        // Both changes happen before the looper moves, so only "inception" is searched, and it is
        // matched against all three items rather than the single result shown for "matrix".
        search.setQuery("inception", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        waitFor { items(main) == listOf("Inception") }
    }

    /** Picks the field for each given sort level on the sort screens, then leaves them. */
    private fun sort(main: MainActivity, vararg levels: Pair<String, String>, direction: String? = null) {
        // Opens the sort level screen from the drawer.
        main.drawer("Sort")
        val types = next(main, SortTypeActivity::class.java)
        // The level name [level] is tapped to open that level's field picker, and [field] is the
        // value chosen there.
        levels.forEachIndexed { i, (level, field) ->
            types.findViewById<RecyclerView>(R.id.rv_sort_type).tap(level)
            val pick = next(types, SortActivity::class.java)
            // The direction is set only on the last level, and before the field, so the field tap
            // is what closes the picker.
            if (direction != null && i == levels.lastIndex) pick.findViewById<RecyclerView>(R.id.sortRecyclerView).tap(direction)
            pick.findViewById<RecyclerView>(R.id.sortRecyclerView).tap(field)
            returnTo(types, pick)
        }
        // back leaves the level screen and returns to main with the choices made.
        back(main, types)
    }

    @Test
    fun eachSortLevelAndDirectionOrdersTheList() {
        val main = startAsAlice()
        // Title sections by default, "The" moved to the end of a title.
        assertEquals(listOf("# I", "Inception", "# M", "Matrix, The", "# S", "Stranger Things (Season 1)"), listRows(main))

        // Sections by Type in descending order put TV before Movie.
        sort(main, "Section Sort" to "Type", direction = "Descending")
        assertEquals(listOf("# TV", "Stranger Things (Season 1)", "# Movie", "Inception", "Matrix, The"), listRows(main))

        // Each level in turn decides, the ones above it tying on Type: release year puts 1999 first.
        val levels = listOf("Primary Sort", "Secondary Sort", "Third Sort", "Fourth Sort")
        // In each round one level sorts by release year and the others sort by Type; the level
        // name is the assertion message.
        for (level in levels) {
            sort(main, *levels.map { it to if (it == level) "Release Year" else "Type" }.toTypedArray())
            // drop(1) removes the TV item, which comes first under the descending Type sections
            // that are still set.
            assertEquals(level, listOf("Matrix, The", "Inception"), items(main).drop(1))
        }
        // The levels from the last round stay, so only the Fourth Sort direction changes and the
        // two movies swap.
        sort(main, "Fourth Sort" to "Release Year", direction = "Descending")
        assertEquals(listOf("Inception", "Matrix, The"), items(main).drop(1))

        // Date added sections are the days the items were added, read from their stored date and time.
        sort(main, "Section Sort" to "Date Added", direction = "Ascending")
        assertEquals(listOf("# Jan 5, 2024", "Inception", "# Jan 6, 2024", "Matrix, The", "# Feb 1, 2024", "Stranger Things (Season 1)"), listRows(main))
    }

    /** Ticks one value of one field on the filter screens, then leaves them. */
    private fun filter(main: MainActivity, field: String, value: String, shown: List<String>) {
        main.drawer("Filter")
        val filter = next(main, FilterActivity::class.java)
        filter.findViewById<RecyclerView>(R.id.filterRecyclerView).tap(field)
        val values = next(filter, FilterItemSelectActivity::class.java)
        val list = values.findViewById<RecyclerView>(R.id.rv_filter_select)
        // The values arrive after the screen opens, so the test waits for the adapter and then
        // lays the list out before reading it.
        waitFor { list.adapter != null }
        assertTrue(list.laidOut().texts().containsAll(shown))
        list.tap(value)
        // Two back steps: one to the field list and one to main, which applies the filter.
        back(filter, values)
        back(main, filter)
    }

    @Test
    fun aFilterKeepsOnlyMatchingItemsAndClearingRestoresThem() {
        val main = startAsAlice()
        // Filtering Format on Blu-ray leaves only Matrix, and the filter banner is shown.
        filter(main, "Format", "Blu-ray", listOf("N/A", "Blu-ray", "DVD"))
        assertEquals(listOf("Matrix, The"), items(main))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_filterSet).visibility)

        // The wishlist keeps its own filters.
        main.binding.navView.setCurrentItem(MainActivity.TAB_WISHLIST)
        waitFor { CollectionData.isWishlist && items(main).size == 2 }
        assertEquals(View.GONE, main.findViewById<View>(R.id.tv_filterSet).visibility)
        filter(main, "Pre-ordered", "Yes", listOf("Yes", "No"))
        assertEquals(listOf("Avatar"), items(main))
        // Tapping the banner clears the wishlist's filter, and its two items come back.
        main.findViewById<View>(R.id.tv_filterSet).performClick()
        waitFor { items(main).size == 2 }

        main.binding.navView.setCurrentItem(MainActivity.TAB_COLLECTION)
        // The collection's Blu-ray filter is still there when the tab changes back, and clearing
        // it returns all three items.
        waitFor { !CollectionData.isWishlist && items(main).size == 1 }
        main.findViewById<View>(R.id.tv_filterSet).performClick()
        waitFor { items(main).size == 3 }
        assertEquals(View.GONE, main.findViewById<View>(R.id.tv_filterSet).visibility)

        // "Select All" ticks the five values (N/A and the four formats) only, not the list's own rows.
        main.drawer("Filter")
        val filter = next(main, FilterActivity::class.java)
        val fields = filter.findViewById<RecyclerView>(R.id.filterRecyclerView)
        fields.tap("Format")
        val values = next(filter, FilterItemSelectActivity::class.java)
        // The values load asynchronously, so the test waits for the adapter before tapping Select
        // All.
        values.findViewById<RecyclerView>(R.id.rv_filter_select).apply { waitFor { adapter != null } }.tap("Select All")
        back(filter, values)
        // The Format row shows the number of ticked values before the field name, so five ticks
        // give ["5", "Format"].
        assertEquals(listOf("5", "Format"), fields.row("Format").texts())
    }

    @Test
    fun theLayoutSwitchChangesTheListsCells() {
        val main = startAsAlice()
        val list = main.findViewById<RecyclerView>(R.id.mainRecyclerView)
        // The default layout uses extended list cells.
        assertTrue(list.rows().any { it.findViewById<View>(R.id.tv_extended_list_title) != null })

        main.drawer("Layout")
        val layout = next(main, LayoutActivity::class.java)
        layout.findViewById<RecyclerView>(R.id.layoutRecyclerView).tap("Grid")
        returnTo(main, layout)
        // After Grid is chosen, the list uses a GridLayoutManager with three image cells and no
        // extended titles.
        val grid = main.findViewById<RecyclerView>(R.id.mainRecyclerView).laidOut()
        assertTrue(grid.layoutManager is GridLayoutManager)
        assertEquals(3, grid.children().count { it.findViewById<View>(R.id.iv_grid_image) != null })
        assertEquals(0, grid.children().count { it.findViewById<View>(R.id.tv_extended_list_title) != null })

        main.drawer("Layout")
        next(main, LayoutActivity::class.java).also {
            // Choosing List brings back the sectioned rows in the default order, now drawn with
            // plain list titles.
            it.findViewById<RecyclerView>(R.id.layoutRecyclerView).tap("List")
            returnTo(main, it)
        }
        assertEquals(listOf("# I", "Inception", "# M", "Matrix, The", "# S", "Stranger Things (Season 1)"), listRows(main))
        assertTrue(main.findViewById<RecyclerView>(R.id.mainRecyclerView).children().any { it.findViewById<View>(R.id.tv_list_title) != null })
    }
}
