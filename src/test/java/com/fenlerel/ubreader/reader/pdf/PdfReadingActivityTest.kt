package com.fenlerel.ubreader.reader.pdf

import android.content.Intent
import android.view.KeyEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.fenlerel.ubreader_west.R
import mappers.BookInfoMapper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.BookFiles
import testsupport.Screens.waitFor
import java.io.File
import testsupport.bookInfo

/**
 * A PDF made here opens in the reading screen as the library starts it, turns by key (stopping at its last page), shows
 * its page in the controls, lists its contents and finds a word on its page counted from 1.
 */
@RunWith(RobolectricTestRunner::class)
class PdfReadingActivityTest {
    @get:Rule val dir = TemporaryFolder()

    @Test
    fun opensTurnsPagesShowsContentsAndFindsAWord() {
        val file = BookFiles.pdf(File(dir.root, "book.pdf"), null, null, null, null, "Alpha is page one", "Beta has a zephyr", "Gamma ends it")
        val book = bookInfo("Book", file.path).copy(bookId = 7)
        val intent = Intent(RuntimeEnvironment.getApplication(), PdfReadingActivity::class.java)
            .putExtra("EXTRA_READING_BOOK", BookInfoMapper.toPresModel(book))
        val activity = Robolectric.buildActivity(PdfReadingActivity::class.java, intent).setup().get()
        val view = activity.uiBinding.fullscreenContent

        waitFor { view.page != null }
        assertEquals(0, view.page!!.pageNum)
        assertEquals(view.width, view.page!!.pageBitmap.width)

        val volumeUp = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volumeUp)
        waitFor { view.page?.pageNum == 1 }

        // The controls' seek label counts from 1, as the info bar does (a tap on this book's pages follows its link).
        activity.toggleControls()
        waitFor { activity.findViewById<TextView>(R.id.tv_seek_progress_info)?.text?.toString() == "Page 2 of 3 (66%)" }
        activity.toggleControls()

        // Past the last page the page and its counter stay.
        val counter = { activity.findViewById<TextView>(R.id.tv_progress_info).text.toString() }
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volumeUp)
        waitFor { counter() == "3 / 3" }
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volumeUp)
        waitFor { activity.readerViewModel.progressLiveData.value?.status == UCExecutionStatus.SUCCESS }
        assertEquals(2, view.page!!.pageNum)
        assertEquals("3 / 3", counter())

        activity.openTableOfContents()
        val toc = activity.findViewById<RecyclerView>(R.id.toc_list)
        waitFor { toc.adapter?.itemCount == 3 }

        activity.search("zephyr")
        waitFor { activity.searchResultsLiveData.value?.data?.getResultList()?.isNotEmpty() == true }
        assertEquals(listOf(2), activity.searchResultsLiveData.value!!.data!!.getResultList().map { it.pageNum })
    }
}
