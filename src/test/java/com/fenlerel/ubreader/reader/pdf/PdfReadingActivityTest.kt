package com.fenlerel.ubreader.reader.pdf

import android.content.Intent
import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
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

/** A PDF made here opens in the reading screen as the library starts it, turns by key, lists its contents and finds a word. */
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

        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        waitFor { view.page?.pageNum == 1 }

        activity.openTableOfContents()
        val toc = activity.findViewById<RecyclerView>(R.id.toc_list)
        waitFor { toc.adapter?.itemCount == 3 }

        activity.search("zephyr")
        waitFor { activity.searchResultsLiveData.value?.data?.getResultList()?.isNotEmpty() == true }
        assertEquals(listOf(1), activity.searchResultsLiveData.value!!.data!!.getResultList().map { it.pageNum })
    }
}
