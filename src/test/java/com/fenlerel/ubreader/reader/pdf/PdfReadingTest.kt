package com.fenlerel.ubreader.reader.pdf

import android.os.Looper
import androidx.lifecycle.LiveData
import app.callbacks.AppConfig
import app.callbacks.AppEventListener
import app.callbacks.PurchaseSource
import app.callbacks.UserPreferences
import app.repository.BookRepository
import com.fenlerel.pdf.PdfTestFiles
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.common.enums.AnimationType
import com.zenrebex.common.enums.ReaderTheme
import com.zenrebex.reader.datasources.reading.implementations.PDFBookReadingDSFactory
import com.zenrebex.reader.domain.ads.usecases.IsAdsEnabledUC
import com.zenrebex.reader.domain.answering
import com.zenrebex.reader.domain.billing.usecases.IsSubscribedUC
import com.zenrebex.reader.domain.common.usecases.LogExceptionUseCase
import com.zenrebex.reader.domain.library.usecases.DecrementCountUseCase
import com.zenrebex.reader.domain.library.usecases.IsFirstLaunchUC
import com.zenrebex.reader.domain.library.usecases.IsPreviewOnlyForMediaBooksEnabledUC
import com.zenrebex.reader.domain.reading.usecases.AdjacentPagesUseCase
import com.zenrebex.reader.domain.reading.usecases.BookInfoUseCase
import com.zenrebex.reader.domain.reading.usecases.ClearSearchUC
import com.zenrebex.reader.domain.reading.usecases.CloseBookUseCase
import com.zenrebex.reader.domain.reading.usecases.GetBookItemsUseCase
import com.zenrebex.reader.domain.reading.usecases.GetBookPageUseCase
import com.zenrebex.reader.domain.reading.usecases.GetBookPageUseCase2
import com.zenrebex.reader.domain.reading.usecases.GetBookReadingStatusUC
import com.zenrebex.reader.domain.reading.usecases.GetCurrentBookPageUseCase
import com.zenrebex.reader.domain.reading.usecases.GetFontFamilyUseCase
import com.zenrebex.reader.domain.reading.usecases.GetIntPrefUseCase
import com.zenrebex.reader.domain.reading.usecases.GetLastBookPageUseCase
import com.zenrebex.reader.domain.reading.usecases.GetPageAnimationTransitionUseCase
import com.zenrebex.reader.domain.reading.usecases.GetPageContentUseCase
import com.zenrebex.reader.domain.reading.usecases.GetPagePathUseCase
import com.zenrebex.reader.domain.reading.usecases.GetReaderThemeUseCase
import com.zenrebex.reader.domain.reading.usecases.LoadBookContentUseCase
import com.zenrebex.reader.domain.reading.usecases.SaveReadingProgressUseCase
import com.zenrebex.reader.domain.reading.usecases.SearchBooksUseCase
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.reading.viewmodels.ReadingViewModelFactory
import com.zenrebex.reader.repositories.reading.implementations.BookProviderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.BookInfoRepository
import signin.UserSessionRepository
import testsupport.BookFiles
import java.io.File
import testsupport.Screens.waitFor

/** A PDF made here, read through ReadingViewModel, its use cases, BookProviderImpl and PDFBookReadingDSImpl on the engine. */
@RunWith(RobolectricTestRunner::class)
class PdfReadingTest {
    @get:Rule val dir = TemporaryFolder()

    private fun <T> await(data: LiveData<UCResultWrapper<T>>): T {
        val until = System.currentTimeMillis() + 10_000
        while (data.value?.status != UCExecutionStatus.SUCCESS && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(UCExecutionStatus.SUCCESS, data.value?.status)
        return data.value!!.data!!
    }

    @Test
    fun opensTurnsPagesShowsContentsAndFindsAWord() {
        PdfTestFiles.loadEngine()
        val file = BookFiles.pdf(File(dir.root, "book.pdf"), null, null, null, null, "Alpha is page one", "Beta has a zephyr", "Gamma ends it")
        val pages = PDFBookReadingDSFactory.newInstance(RuntimeEnvironment.getApplication(), file.path, 4L, 8f)
        val engine = BookProviderImpl(pages, answering(BookRepository::class.java, "getBookmarks" to { emptyList<Any>() }))
        val prefs = answering(UserPreferences::class.java, "getToken" to { "serif" }, "getInt1" to { 18 },
            "getAnimationType" to { AnimationType.PAGE_TRANSITION_NONE_ANIMATION }, "getReaderTheme" to { ReaderTheme.READER_LIGHT })
        val books = answering(BookInfoRepository::class.java)
        val config = answering(AppConfig::class.java)
        val reader = ReadingViewModelFactory.newReadingViewModel(
            AdjacentPagesUseCase(engine), GetBookPageUseCase(engine), GetCurrentBookPageUseCase(engine),
            GetLastBookPageUseCase(engine), GetBookPageUseCase2(engine), BookInfoUseCase(engine),
            GetBookItemsUseCase(engine), SearchBooksUseCase(engine), ClearSearchUC(engine), GetPagePathUseCase(engine),
            LoadBookContentUseCase(engine), GetPageContentUseCase(engine), CloseBookUseCase(engine),
            GetFontFamilyUseCase(prefs), GetIntPrefUseCase(prefs), GetPageAnimationTransitionUseCase(prefs),
            GetReaderThemeUseCase(prefs),
            GetBookReadingStatusUC(
                IsSubscribedUC(answering(PurchaseSource::class.java), answering(UserSessionRepository::class.java)),
                books, IsPreviewOnlyForMediaBooksEnabledUC(config), IsAdsEnabledUC(config), IsFirstLaunchUC(config),
                SaveReadingProgressUseCase(books, config)),
            DecrementCountUseCase(books), LogExceptionUseCase(answering(AppEventListener::class.java)), AppExecutors())

        // the screen measures its page view, which shows the first page
        reader.updateAvailableSize(0, 600, 800)
        assertEquals(0, await(reader.pageLiveData).pageNum)
        assertEquals(3, await(reader.progressLiveData).totalPagesCount)

        reader.goToNextPage()
        val second = await(reader.pageLiveData)
        assertEquals(1, second.pageNum)
        assertTrue(second.pageBitmap.width > 0)
        assertEquals(2, await(reader.progressLiveData).currentPage)
        assertEquals("1", reader.bookFilePath)

        assertEquals(listOf("Chapter 1", "Chapter 2", "Chapter 3"), await(reader.tocLiveData).map { it.title })

        reader.search("zephyr")
        waitFor { reader.searchResultsLiveData.value?.data?.getResultList()?.isEmpty() == false }
        assertEquals(listOf(1), reader.searchResultsLiveData.value!!.data!!.getResultList().map { it.pageNum })
    }
}
