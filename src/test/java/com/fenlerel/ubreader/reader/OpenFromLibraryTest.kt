/*
 * One long test drives the real start screen. It prepares the device, writes both book files into
 * the public Downloads folder, imports them through the library, and then taps each one in the
 * grid. The local tap helper returns the intent the tap started, and the test builds the reading
 * activity from that intent by hand, because Robolectric does not launch it.
 */
package com.fenlerel.ubreader.reader

import android.os.Environment
import android.widget.AbsListView
import com.fenlerel.ubreader.launcher.fragment.LibraryItemSelection
import com.fenlerel.ubreader.reader.epub.EpubReadingActivity
import com.fenlerel.ubreader.reader.pdf.PdfReadingActivity
import com.fenlerel.ubreader_west.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.BookFiles
import testsupport.Device
import testsupport.Library
import testsupport.Screen
import testsupport.Screens.nextStarted
import testsupport.Screens.waitFor
import java.io.File

/**
 * From the app's start (EULA, Accept, the library tab) an EPUB and a PDF imported from the device (the add
 * button's "Import books", the system picker answering) open by a tap in the reading screen of their type,
 * which shows the book: the EPUB's first chapter, the PDF's first page.
 */
@RunWith(RobolectricTestRunner::class)
class OpenFromLibraryTest {

    @Test
    fun importedBooksOpenByATapInTheirReadingScreens() {
        val app = RuntimeEnvironment.getApplication()
        Device.prepare(app)
        // mkdirs makes sure the folder exists before BookFiles writes into it. apply returns the
        // directory itself.
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        val epub = BookFiles.smallEpub(File(downloads, "small.epub"))
        val pdf = BookFiles.pdf(File(downloads, "book.pdf"), null, null, null, null, "Alpha is page one", "Beta is page two")

        val library = Screen.startLibrary(app)
        library.findViewById<android.view.View>(R.id.tab_library_main_bnv).performClick()
        Library.import(library, epub, pdf)
        // Importing both books can take a while, so the wait allows up to 60 seconds. A missing
        // grid or adapter counts as 0 rows, so the wait continues until exactly two books are
        // listed.
        waitFor(60_000) { (library.findViewById<AbsListView>(R.id.book_grid)?.adapter?.count ?: 0) == 2 }

        // tap finds the row whose title equals name and clicks it with a freshly made row view.
        // first() throws if no title matches, which fails the test.
        fun tap(name: String): android.content.Intent {
            val grid = library.findViewById<AbsListView>(R.id.book_grid)
            val position = (0 until grid.adapter.count).first { (grid.adapter.getItem(it) as LibraryItemSelection).item.title == name }
            grid.performItemClick(grid.adapter.getView(position, null, grid), position, grid.adapter.getItemId(position))
            return nextStarted(app)
        }

        val epubIntent = tap("A Small Book")
        assertEquals(EpubReadingActivity::class.java.name, epubIntent.component!!.className)
        // setup() takes the activity from create through resume before the test reads its view
        // model.
        val epubScreen = Robolectric.buildActivity(EpubReadingActivity::class.java, epubIntent).setup().get()
        val text = epubScreen.readerViewModel.textBookView.textView
        // The text is laid out asynchronously, so the test waits for the first text blocks.
        waitFor { text.page.textBlocks.isNotEmpty() }
        assertEquals("Chapter One", text.page.textBlocks[0].text)

        val pdfIntent = tap("book")
        assertEquals(PdfReadingActivity::class.java.name, pdfIntent.component!!.className)
        val pdfScreen = Robolectric.buildActivity(PdfReadingActivity::class.java, pdfIntent).setup().get()
        val page = pdfScreen.uiBinding.fullscreenContent
        // pageNum counts from 0, so the first page is 0. The joined sentences must match only the
        // first page's text.
        waitFor { page.page != null }
        assertEquals(listOf(0, "Alpha is page one"), listOf(page.page!!.pageNum, page.page!!.sentences.joinToString(" ") { it.text }))
    }
}
