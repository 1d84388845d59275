package com.fenlerel.ubreader.reader

import android.widget.AbsListView
import com.fenlerel.ubreader.launcher.fragment.LibraryItemSelection
import com.fenlerel.ubreader.reader.epub.EpubReadingActivity
import com.fenlerel.ubreader.reader.pdf.PdfReadingActivity
import com.fenlerel.ubreader_west.R
import com.zenrebex.reader.domain.LocalStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.BookFiles
import testsupport.Device
import testsupport.Screen
import testsupport.retried
import testsupport.Screens.nextStarted
import testsupport.Screens.waitFor
import java.io.File
import testsupport.bookInfo

/**
 * From the app's start (EULA, Accept, the library tab) a tap on a book of the library opens the
 * reading screen of its type, which shows the book: the EPUB's first chapter, the PDF's first page.
 */
@RunWith(RobolectricTestRunner::class)
class OpenFromLibraryTest {

    @Test
    fun tappedBooksOpenInTheirReadingScreens() {
        val store = LocalStore()
        val app = store.app
        val epub = BookFiles.smallEpub(File(app.filesDir, "small.epub"))
        val pdf = BookFiles.pdf(File(app.filesDir, "book.pdf"), null, null, null, null, "Alpha is page one", "Beta is page two")
        runBlocking(Dispatchers.IO) {
            for (file in listOf(epub, pdf)) retried { store.books.insertBookInfo(bookInfo(file.name, file.path)) }
        }
        store.db.close()
        Device.prepare(app)

        val library = Screen.startLibrary(app)
        library.findViewById<android.view.View>(R.id.tab_library_main_bnv).performClick()
        waitFor { (library.findViewById<AbsListView>(R.id.book_grid)?.adapter?.count ?: 0) == 2 }

        fun tap(name: String): android.content.Intent {
            val grid = library.findViewById<AbsListView>(R.id.book_grid)
            val position = (0 until grid.adapter.count).first { (grid.adapter.getItem(it) as LibraryItemSelection).item.title == name }
            grid.performItemClick(grid.adapter.getView(position, null, grid), position, grid.adapter.getItemId(position))
            return nextStarted(app)
        }

        val epubIntent = tap("small.epub")
        assertEquals(EpubReadingActivity::class.java.name, epubIntent.component!!.className)
        val epubScreen = Robolectric.buildActivity(EpubReadingActivity::class.java, epubIntent).setup().get()
        val text = epubScreen.readerViewModel.textBookView.textView
        waitFor { text.page.textBlocks.isNotEmpty() }
        assertEquals("Chapter One", text.page.textBlocks[0].text)

        val pdfIntent = tap("book.pdf")
        assertEquals(PdfReadingActivity::class.java.name, pdfIntent.component!!.className)
        val pdfScreen = Robolectric.buildActivity(PdfReadingActivity::class.java, pdfIntent).setup().get()
        val page = pdfScreen.uiBinding.fullscreenContent
        waitFor { page.page != null }
        assertEquals(0, page.page!!.pageNum)
    }
}
