package com.zenrebex.reader.domain

import app.book.request.DecreasePreviewPagesLeftRequest
import app.book.request.GetBookOpenStatusRequest
import app.callbacks.AppConfig
import app.callbacks.PurchaseSource
import com.zenrebex.common.enums.BookOpenStatus
import com.zenrebex.reader.common.DocumentType
import com.zenrebex.reader.domain.billing.usecases.IsSubscribedUC
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.library.usecases.BookInfoUseCaseFactory
import com.zenrebex.reader.domain.library.usecases.GetBookOpenStatusUCFactory
import com.zenrebex.reader.domain.library.usecases.IsPreviewOnlyForMediaBooksEnabledUCFactory
import com.zenrebex.reader.domain.reading.usecases.BookInfoRemoteConfigUCFactory
import com.zenrebex.reader.domain.signin.models.UserModel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.BookInfoRepository
import signin.UserSessionRepository
import java.util.UUID

/** Whether a book opens, is previewed or is restricted, and the preview pages counting down. */
@RunWith(RobolectricTestRunner::class)
class BookOpenStatusRulesTest {
    private val user = UserModel(7, UUID.randomUUID(), "Ann", null, null, true, "session", null, null, true, null, null)
    private val bookUuid = UUID.randomUUID()
    private val previewPages = HashMap<Pair<String, String>, Int>()

    private val books = answering(BookInfoRepository::class.java,
        "getPreviewPagesLeft" to { a -> previewPages.getValue(a[0] as String to a[1] as String) },
        "setPreviewPagesLeft" to { a -> previewPages[a[0] as String to a[1] as String] = a[2] as Int; null },
        "updatePreviewPagesLeft" to { a -> previewPages[a[0] as String to a[1] as String] = a[2] as Int; null },
        "setBookProgress" to { a -> previewPages.putIfAbsent(a[1] as String to a[0] as String, a[2] as Int); null })
    private val config = answering(AppConfig::class.java, "isFeatureEnabled" to { true }, "getInt5" to { 9 })

    private fun book(mediaBook: Boolean, convertedFrom: String? = null, previewPagesLeft: Int? = null) = Media365BookInfo(
        bookId = 1, serverUUID = if (mediaBook) bookUuid else null, fileName = "a.epub", bookTitle = "A",
        authors = emptyList(), description = null, localBookFilePath = "/books/a.epub", coverImageFilePath = null,
        createdTime = 0, collectionId = 0, fileType = DocumentType.EPUB, publisherUuid = null,
        convertedFromPath = convertedFrom, previewPagesLeft = previewPagesLeft)

    private fun openStatus(book: Media365BookInfo, subscribed: Boolean = false) = runBlocking {
        GetBookOpenStatusUCFactory.newInstance(
            IsSubscribedUC(
                answering(PurchaseSource::class.java, "observePurchases" to { flowOf(subscribed) }),
                answering(UserSessionRepository::class.java, "observeLoggedIn" to { flowOf(false) })),
            books,
            IsPreviewOnlyForMediaBooksEnabledUCFactory.newInstance(config),
            BookInfoRemoteConfigUCFactory.newInstance(books, config)
        ).executeSuspend(GetBookOpenStatusRequest(user, book, false))
    }

    private val stored get() = previewPages[bookUuid.toString() to user.serverUUID.toString()]

    @Test
    fun localBookOpensAndConvertedOneNeedsSubscription() {
        assertEquals(BookOpenStatus.CAN_READ, openStatus(book(mediaBook = false)))
        assertEquals(BookOpenStatus.CONVERTED_FILE_RESTRICTION, openStatus(book(mediaBook = false, convertedFrom = "/a.mobi")))
        assertEquals(BookOpenStatus.CAN_READ, openStatus(book(mediaBook = false, convertedFrom = "/a.mobi"), subscribed = true))
    }

    @Test
    fun mediaBookIsPreviewedUntilItsPagesRunOut() {
        assertEquals(BookOpenStatus.PREVIEW_OK, openStatus(book(mediaBook = true)))
        assertEquals(10, stored)
        assertEquals(BookOpenStatus.PREVIEW_OK, openStatus(book(mediaBook = true, previewPagesLeft = 3)))
        assertEquals(3, stored)
        assertEquals(BookOpenStatus.PREVIEW_OK, openStatus(book(mediaBook = true, previewPagesLeft = 8)))
        assertEquals(3, stored)
        previewPages[bookUuid.toString() to user.serverUUID.toString()] = 0
        assertEquals(BookOpenStatus.PREVIEW_RESTRICTED, openStatus(book(mediaBook = true)))
        assertEquals(BookOpenStatus.CAN_READ, openStatus(book(mediaBook = true), subscribed = true))
    }

    @Test
    fun eachPreviewPageReadCountsDown() {
        val key = bookUuid.toString() to user.id.toString()
        previewPages[key] = 2
        val decrement = BookInfoUseCaseFactory.newInstance(books)
        decrement.execute(DecreasePreviewPagesLeftRequest(book(mediaBook = true), user))
        assertEquals(1, previewPages[key])
        decrement.execute(DecreasePreviewPagesLeftRequest(book(mediaBook = true), user))
        assertEquals(0, previewPages[key])
    }
}
