package com.fenlerel.ubreader.launcher.fragment

import android.content.Intent
import android.os.Looper
import android.widget.AbsListView
import android.widget.TextView
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity
import com.fenlerel.ubreader_west.R
import com.zenrebex.reader.common.DocumentType
import com.zenrebex.reader.domain.LocalStore
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.Device
import testsupport.retried

/** The library screen, opened on its tab by the app's intent, lists the books of the app's database. */
@RunWith(RobolectricTestRunner::class)
class MyLibraryScreenTest {

    @Test
    fun libraryListsTheStoredBooks() {
        val store = LocalStore()
        runBlocking(Dispatchers.IO) {
            retried { store.books.insertBookInfo(Media365BookInfo(bookId = 0, fileName = "moby.epub", bookTitle = "Moby Dick",
                authors = emptyList(), description = null, localBookFilePath = "/books/moby.epub", coverImageFilePath = null,
                createdTime = 1, collectionId = 1, fileType = DocumentType.EPUB, publisherUuid = null, convertedFromPath = null)) }
        }
        store.db.close()
        val app = RuntimeEnvironment.getApplication()
        Device.prepare(app)

        // The screen opens on Explore; the intent names the library tab, as the app's own links do.
        val intent = Intent(app, MyBooksActivity::class.java)
            .putExtra(MyBooksActivity.EXTRA_OPEN_TAB_IN_APP, MyBooksActivity.TAB_LIBRARY)
        val screen = Robolectric.buildActivity(MyBooksActivity::class.java, intent).setup().get()

        var grid: AbsListView? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            grid = screen.findViewById(R.id.book_grid)
            if ((grid?.adapter?.count ?: 0) > 0) break
            Thread.sleep(50)
        }
        val list = grid!!
        assertEquals(1, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        // a book without a cover shows its title on the grid
        assertEquals("Moby Dick", row.findViewById<TextView>(R.id.external_book_tittle).text.toString())
    }
}
