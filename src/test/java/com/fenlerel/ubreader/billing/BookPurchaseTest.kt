/*
 * Builds the whole purchase chain by hand from one BillingDataSourceImpl. That same data source
 * feeds the connection, offer lookup, purchase and acknowledgement repositories. One connection
 * repository is shared by the connect and disconnect use cases. The book and session repositories
 * are made with answering and no answer for any method, so only the billing side decides the
 * outcome. The test then awaits three results in turn (connect, offer query, purchase), expects
 * each to end in ERROR, and checks that the book is left unbought.
 */
package com.fenlerel.ubreader.billing

import androidx.appcompat.app.AppCompatActivity
import app.callbacks.BookRepository
import com.fenlerel.ubreader.billing.datasources.BillingDataSourceImpl
import com.fenlerel.ubreader.billing.presentation.BookPurchaseViewModel
import com.fenlerel.ubreader.billing.presentation.PurchaseViewModelFactory
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.common.DocumentType
import com.zenrebex.reader.domain.answering
import com.zenrebex.reader.domain.billing.models.SkuDetailsDomainModel
import com.zenrebex.reader.domain.billing.usecases.ConfirmBookPurchaseUC
import com.zenrebex.reader.domain.billing.usecases.ConnectBillingClientUCFactory
import com.zenrebex.reader.domain.billing.usecases.ConsumePurchaseUCFactory
import com.zenrebex.reader.domain.billing.usecases.DisconnectBillingClientUCFactory
import com.zenrebex.reader.domain.billing.usecases.PurchaseUCFactory
import com.zenrebex.reader.domain.billing.usecases.QuerySkuDetailsUCFactory
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.library.usecases.AddBookUC
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.repositories.billing.implementations.BillingConnectionRepoFactory
import com.zenrebex.reader.repositories.billing.implementations.PurchaseAcknowledgementProviderImpl
import com.zenrebex.reader.repositories.billing.implementations.SkuDetailsFetcherFactory
import com.zenrebex.reader.repositories.billing.implementations.SkuPurchaseRepoFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.zenrebex.reader.presentation.common.awaitResult
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.BookInfoRepository
import signin.UserSessionRepository

/**
 * Buying a book with the store's billing client as the app joins it (data source, repositories,
 * use cases, view model): under Robolectric there is no store, so the connection fails, no offer is
 * found, the purchase ends in an error and the book stays unbought.
 */
@RunWith(RobolectricTestRunner::class)
class BookPurchaseTest {

    @Test
    fun withNoStoreTheBookStaysUnbought() {
        val app = RuntimeEnvironment.getApplication()
        // The activity is only built with get(), not taken through its lifecycle; the data source
        // is given it alongside the application.
        val store = BillingDataSourceImpl(app, Robolectric.buildActivity(AppCompatActivity::class.java).get())
        val connection = BillingConnectionRepoFactory.newInstance(store)
        val books = answering(BookRepository::class.java)
        val bookInfos = answering(BookInfoRepository::class.java)
        // The factory takes its use cases in a fixed order: connect, offer query, purchase, add
        // book, consume, confirm, disconnect. Both AddBookUC objects share the one bookInfos
        // repository.
        val viewModel: BookPurchaseViewModel = PurchaseViewModelFactory.newInstance(AppExecutors(),
            ConnectBillingClientUCFactory.newInstance(connection),
            QuerySkuDetailsUCFactory.newInstance(SkuDetailsFetcherFactory.newInstance(store)),
            PurchaseUCFactory.newInstance(SkuPurchaseRepoFactory.newInstance(store)),
            AddBookUC(bookInfos),
            ConsumePurchaseUCFactory.newInstance(PurchaseAcknowledgementProviderImpl(store)),
            ConfirmBookPurchaseUC(books, ClearSessionUseCase(answering(UserSessionRepository::class.java)), AddBookUC(bookInfos)),
            DisconnectBillingClientUCFactory.newInstance(connection))

        // connectResult is awaited before any query, so the failed connection is settled before
        // the offer lookup is tried.
        assertEquals(UCExecutionStatus.ERROR, awaitResult(viewModel.connectResult).status)
        // The product id queried here is the same one the book and the offer carry below, so the
        // purchase refers to an offer that was not found.
        assertEquals(UCExecutionStatus.ERROR, awaitResult(viewModel.querySkuDetails("com.media365.book.1")).status)

        val book = Media365BookInfo(bookId = 1L, fileName = "book.epub", bookTitle = "A book", authors = emptyList(),
            description = null, localBookFilePath = null, coverImageFilePath = null, createdTime = 0L,
            inAppProductId = "com.media365.book.1", collectionId = 1L, fileType = DocumentType.EPUB,
            publisherUuid = null, convertedFromPath = null)
        // The price appears twice, as display text and in micro units: 1.99 × 1,000,000 gives
        // 1,990,000.
        val offer = SkuDetailsDomainModel("A book", null, null, "", null, null, null,
            "com.media365.book.1", "inapp", "1.99", 1_990_000L, null, "EUR")
        // The buy runs with no connection and no found offer, so its bookInfoResult is expected to
        // end in ERROR.
        viewModel.buyBook(offer, book, "session")
        assertEquals(UCExecutionStatus.ERROR, awaitResult(viewModel.bookInfoResult).status)
        // The same book object is checked, so a failed buy must not mark it purchased.
        assertFalse(book.hasPurchase)
    }
}
