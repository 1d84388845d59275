package com.fenlerel.ubreader.launcher.fragment

import android.widget.AbsListView
import android.widget.TextView
import com.fenlerel.ubreader_west.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.Library

/** The library screen, opened on its tab by the app's intent, lists the books of the app's database. */
@RunWith(RobolectricTestRunner::class)
class MyLibraryScreenTest {

    @Test
    fun libraryListsTheStoredBooks() {
        // The library tab as the app's own links open it, on the test device (testsupport.Library).
        val screen = Library(Library.book("Moby Dick", "Herman Melville", created = 1)).screen
        val list = screen.findViewById<AbsListView>(R.id.book_grid)
        assertEquals(1, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        // a book without a cover shows its title on the grid
        assertEquals("Moby Dick", row.findViewById<TextView>(R.id.external_book_tittle).text.toString())
    }
}
