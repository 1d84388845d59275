package com.fenlerel.ubreader.reader.epub

import android.content.Intent
import android.os.Looper
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import com.fenlerel.ubreader.MSReaderApp
import com.fenlerel.ubreader.reader.AbstractReadingActivity
import com.fenlerel.ubreader_west.R
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.common.DocumentType
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.renderer.customWidgets.EpubBookTest
import mappers.BookInfoMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The EPUB screen as the library starts it (the app's Application, the book in the intent): the
 * book opens at its first page, the page's edge and the volume key turn pages, the contents drawer
 * lists the chapters and the search finds a word of the second chapter.
 */
@RunWith(RobolectricTestRunner::class)
class EpubReadingActivityTest {

    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun anEpubOpensTurnsPagesShowsItsContentsAndFindsAWord() {
        val app = RuntimeEnvironment.getApplication() as MSReaderApp
        val file = EpubBookTest.makeEpub(File(app.filesDir, "book.epub"))
        val book = BookInfoMapper.toPresModel(Media365BookInfo(
            bookId = 1, fileName = "book.epub", bookTitle = "A Small Book", authors = emptyList(), description = null,
            localBookFilePath = file.path, coverImageFilePath = null, createdTime = 0, collectionId = 1,
            fileType = DocumentType.EPUB, publisherUuid = null, convertedFromPath = null,
            readingPosition = "", currentPage = 0, pagesCount = 0))!!
        val intent = Intent(app, EpubReadingActivity::class.java).putExtra(AbstractReadingActivity.EXTRA_BOOK_KEY, book)

        val activity = Robolectric.buildActivity(EpubReadingActivity::class.java, intent).setup().get()
        val text = activity.readerViewModel.textBookView.textView
        idleUntil { activity.readerViewModel.textBookView.bookModel != null && text.pagePosition.total > 1 }
        assertEquals(1, text.pagePosition.current)
        assertTrue(text.pagePosition.total > 2)

        val width = activity.resources.displayMetrics.widthPixels.toFloat()
        activity.onSingleTapAt(width - 1, activity.resources.displayMetrics.heightPixels / 2f)
        assertEquals(2, text.pagePosition.current)
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_VOLUME_DOWN, null)
        assertEquals(1, text.pagePosition.current)

        activity.openTableOfContents()
        idleUntil { activity.findViewById<DrawerLayout>(R.id.reading_drawer).isDrawerOpen(Gravity.LEFT) }
        val contents = activity.findViewById<RecyclerView>(R.id.toc_list).adapter!!
        assertEquals(2, contents.itemCount)

        activity.search("zephyr")
        idleUntil { activity.searchResultsLiveData.value?.status == UCExecutionStatus.SUCCESS }
        assertEquals(1, activity.searchResultsLiveData.value!!.data!!.getResultList()!!.size)
    }
}
