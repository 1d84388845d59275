package com.fenlerel.ubreader.reader.epub

import android.os.Looper
import app.callbacks.AppConfig
import app.callbacks.AppEventListener
import app.callbacks.PurchaseSource
import app.callbacks.UserPreferences
import com.zenrebex.common.enums.AnimationType
import com.zenrebex.common.enums.ReaderTheme
import com.zenrebex.reader.domain.ads.usecases.IsAdsEnabledUC
import com.zenrebex.reader.domain.answering
import com.zenrebex.reader.domain.billing.usecases.IsSubscribedUC
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.LogExceptionUseCase
import com.zenrebex.reader.domain.library.usecases.SaveBookInfoUCFactory
import com.zenrebex.reader.domain.library.usecases.DecrementCountUseCase
import com.zenrebex.reader.domain.library.usecases.IsFirstLaunchUC
import com.zenrebex.reader.domain.library.usecases.IsPreviewOnlyForMediaBooksEnabledUC
import com.zenrebex.reader.domain.reading.usecases.GetBookReadingStatusUC
import com.zenrebex.reader.domain.reading.usecases.GetFontFamilyUseCase
import com.zenrebex.reader.domain.reading.usecases.GetIntPrefUseCase
import com.zenrebex.reader.domain.reading.usecases.GetPageAnimationTransitionUseCase
import com.zenrebex.reader.domain.reading.usecases.GetReaderThemeUseCase
import com.zenrebex.reader.domain.reading.usecases.SaveReadingProgressUseCase
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel
import com.zenrebex.reader.renderer.zlibrary.core.util.SystemInfo
import androidx.lifecycle.LiveData
import mappers.BookInfoMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import repository.BookInfoRepository
import signin.UserSessionRepository
import testsupport.BookFiles
import testsupport.Screens.waitFor
import testsupport.bookInfo

/** An EPUB made here, opened, searched and reopened at its saved place through EpubReaderViewModel as its factory builds it. */
@RunWith(RobolectricTestRunner::class)
class EpubReadingTest {
    @get:Rule val dir = TemporaryFolder()
    private val inserted = ArrayList<Media365BookInfo>()
    private val books = answering(BookInfoRepository::class.java,
        "containsBookInfo" to { false }, "updateBookInfo" to { 0 }, "insertBookInfo" to { a -> inserted.add(a[0] as Media365BookInfo); 5L })
    private val prefs = answering(UserPreferences::class.java,
        "getToken" to { "serif" }, "getInt1" to { 18 },
        "getAnimationType" to { AnimationType.PAGE_TRANSITION_NONE_ANIMATION },
        "getReaderTheme" to { ReaderTheme.READER_LIGHT })
    private val config = answering(AppConfig::class.java)

    private fun viewModel() = EpubReaderViewModelFactory.newInstance(
        object : SystemInfo {}, GetFontFamilyUseCase(prefs), GetIntPrefUseCase(prefs),
        GetPageAnimationTransitionUseCase(prefs), GetReaderThemeUseCase(prefs),
        GetBookReadingStatusUC(
            IsSubscribedUC(answering(PurchaseSource::class.java), answering(UserSessionRepository::class.java)),
            books, IsPreviewOnlyForMediaBooksEnabledUC(config), IsAdsEnabledUC(config), IsFirstLaunchUC(config),
            SaveReadingProgressUseCase(books, config)),
        DecrementCountUseCase(books), LogExceptionUseCase(answering(AppEventListener::class.java)), AppExecutors(),
    ).also { it.mStoreBookInfoUC = SaveBookInfoUCFactory.newInstance(books) }

    private fun book(path: String, readingPosition: String = "") = BookInfoMapper.toPresModel(
        bookInfo("A Small Book", path).copy(readingPosition = readingPosition, currentPage = 0, pagesCount = 0))!!

    private fun <T> await(data: LiveData<T>, done: (T?) -> Boolean): T? {
        val until = System.currentTimeMillis() + 10_000
        while (!done(data.value) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return data.value
    }

    @Test
    fun opensFindsAWordAndReopensWhereTheReaderLeftOff() {
        val file = BookFiles.smallEpub(dir.newFile("book.epub")).path
        val reader = viewModel()
        assertEquals(true, await(reader.openBook(book(file), false)) { it != null })
        val view = reader.textBookView.textView
        val pages = view.pagePosition.total
        assertTrue("pages: $pages", pages > 2)
        assertEquals(2, reader.textBookView.bookModel.TOCTree.subtrees.size)

        reader.search("zephyr")
        val found = await(reader.searchResults) { it?.status?.name == "SUCCESS" }!!.data!!.getResultList()
        assertEquals(1, found.size)
        assertEquals(pages, found[0].pageNum)

        // the reader turns two pages; leaving the book saves that place with the book
        view.gotoPage(3)
        val saved: Media365BookInfoPresModel = book(file)
        reader.openBook(null, saved)
        val place = saved.readingPosition
        assertTrue(place, place.isNotEmpty())
        waitFor { inserted.isNotEmpty() }
        assertEquals(place, inserted.last().readingPosition)

        val again = viewModel()
        await(again.openBook(book(file, place), false)) { it != null }
        assertEquals(3, again.textBookView.textView.pagePosition.current)
    }
}
