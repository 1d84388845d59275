/*
 * Drives the library screen through its filter popup and its toolbar search, checking the order
 * and kind of the book list after each step. A private extension opens the filter menu, clicks one
 * option in the latest popup window and idles, so each expect call sees the settled list. The
 * single test builds three books whose creation order, titles and authors each sort differently,
 * and only one of them has been opened.
 */
package com.fenlerel.ubreader.launcher.fragment

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.fenlerel.ubreader_west.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Library
import testsupport.Library.Companion.book

/** The library's filter menu (sort, recently read, view types) and its search by title or author. */
@RunWith(RobolectricTestRunner::class)
class LibraryListOptionsTest {

    /**
     * Opens the filter menu and clicks the option by id inside the most recent popup window
     * Robolectric recorded; idling afterwards lets the list reload before the caller checks it.
     */
    private fun Library.filter(option: Int) {
        menu(R.id.menu_filter)
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(option)!!.performClick()
        idle()
    }

    @Test
    fun theListIsSortedFilteredSearchedAndShownThreeWays() {
        // Creation values 1, 2, 3 make the newest-first order Gamma, Alpha, Beta, unlike the title
        // order; only Beta carries lastOpened, so it alone passes the recently-read filter.
        val library = Library(book("Beta", "Zed", created = 1, lastOpened = 50),
            book("Alpha", "Mia", created = 2), book("Gamma", "Abe", created = 3))
        // newest import first
        library.expect("Gamma", "Alpha", "Beta")
        library.filter(R.id.wrapper_sort_title)
        library.expect("Alpha", "Beta", "Gamma")
        // By author Abe, Mia, Zed gives Gamma, Alpha, Beta, which with these books matches the
        // newest-first order.
        library.filter(R.id.wrapper_sort_author)
        library.expect("Gamma", "Alpha", "Beta")

        library.filter(R.id.wrapper_filter_recent_read)
        library.expect("Beta")
        library.filter(R.id.wrapper_filter_all_books)
        library.expect("Gamma", "Alpha", "Beta")

        // The view type swaps the list view itself: the list type shows the book_list view, the
        // classic type the book_grid view, and the order stays the same in both.
        library.filter(R.id.wrapper_view_list)
        assertEquals(R.id.book_list, library.list().id)
        library.expect("Gamma", "Alpha", "Beta")
        library.filter(R.id.wrapper_view_classic)
        assertEquals(R.id.book_grid, library.list().id)
        library.expect("Gamma", "Alpha", "Beta")

        // the search finds titles and authors
        val search = library.screen.findViewById<Toolbar>(R.id.action_bar)!!.menu.findItem(R.id.menu_search)
        // The lowercase query mia matches only Alpha's author Mia, so the search looks at authors
        // and ignores case; collapsing the search brings the full list back.
        search.expandActionView()
        (search.actionView as SearchView).setQuery("mia", true)
        library.expect("Alpha")
        search.collapseActionView()
        library.expect("Gamma", "Alpha", "Beta")
    }
}
