/*
 * Builds a LocalStore per test and asks GetBookOpenStatusUCFactory's use case for the status of a
 * Media365BookInfo. The book counts as a media book when it carries the server UUID. openStatus,
 * stored and readPreviewPage each run in runBlocking on Dispatchers.IO, so the database is used
 * off the test thread. The config's defaults are edited through reflection before any test runs.
 * After each test they are set again from R.xml.remote_config_defaults and the store's database is
 * closed.
 */
package com.zenrebex.reader.domain

import android.app.Application

import org.robolectric.annotation.Config

import app.book.request.DecreasePreviewPagesLeftRequest
import app.book.request.GetBookOpenStatusRequest
import com.fenlerel.ubreader_west.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenrebex.common.enums.BookOpenStatus
import com.zenrebex.reader.common.DocumentType
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.library.usecases.BookInfoUseCaseFactory
import com.zenrebex.reader.domain.library.usecases.GetBookOpenStatusUCFactory
import com.zenrebex.reader.domain.library.usecases.IsPreviewOnlyForMediaBooksEnabledUCFactory
import com.zenrebex.reader.domain.reading.usecases.BookInfoRemoteConfigUCFactory
import com.zenrebex.reader.domain.signin.models.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/**
 * Whether a book opens, is previewed or is restricted, and the preview pages counting down, with the
 * counts kept in the app's database through BookInfoRepositoryImpl and the app's remote config (its in-app
 * defaults, with media books made preview-only as a fetch would bring it).
 */
// A rule below the screens: a plain Application, so that the app's own start does not open the database beside this test's.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookOpenStatusRulesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own store, user and book
     * UUID.
     */
    private val store = LocalStore()
    private val user = UserModel(7, UUID.randomUUID(), "Ann", null, null, true, "session", null, null, true, null, null)
    private val bookUuid = UUID.randomUUID()
    /**
     * Writes "true" for the preview-only key straight into the private defaults map of the
     * FirebaseRemoteConfig singleton, without a fetch.
     */
    private val config = store.remoteConfig.also {
        @Suppress("UNCHECKED_CAST")
        (FirebaseRemoteConfig::class.java.getDeclaredField("defaults").apply { isAccessible = true }
            .get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>)["android_subscription_only_media365_books"] = "true"
    }

    @After fun close() {
        store.db.close()
        // Resets the defaults so the "true" written above does not carry into later tests.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /**
     * Only serverUUID tells a media book from a local one. convertedFromPath and previewPagesLeft
     * stay null unless a test passes them.
     */
    private fun book(mediaBook: Boolean, convertedFrom: String? = null, previewPagesLeft: Int? = null) = Media365BookInfo(
        bookId = 1, serverUUID = if (mediaBook) bookUuid else null, fileName = "a.epub", bookTitle = "A",
        authors = emptyList(), description = null, localBookFilePath = "/books/a.epub", coverImageFilePath = null,
        createdTime = 0, collectionId = 0, fileType = DocumentType.EPUB, publisherUuid = null,
        convertedFromPath = convertedFrom, previewPagesLeft = previewPagesLeft)

    /**
     * With subscribed, a verified purchase is stored before the use case is built, so the status
     * sees the subscription.
     */
    private fun openStatus(book: Media365BookInfo, subscribed: Boolean = false) = runBlocking(Dispatchers.IO) {
        GetBookOpenStatusUCFactory.newInstance(
            store.isSubscribed.also { if (subscribed) store.storePurchase(verified = true, verificationAnswered = true) },
            store.books,
            IsPreviewOnlyForMediaBooksEnabledUCFactory.newInstance(config),
            BookInfoRemoteConfigUCFactory.newInstance(store.books, config)
        ).executeSuspend(GetBookOpenStatusRequest(user, book, false))
    }

    /**
     * The count is stored per book and user, keyed by both UUIDs as strings.
     */
    private fun stored() = runBlocking(Dispatchers.IO) {
        store.books.getPreviewPagesLeft(bookUuid.toString(), user.serverUUID.toString())
    }

    /**
     * Always lowers the count of the media book, built with no count of its own.
     */
    private fun readPreviewPage() = runBlocking(Dispatchers.IO) {
        BookInfoUseCaseFactory.newInstance(store.books).execute(DecreasePreviewPagesLeftRequest(book(mediaBook = true), user))
    }

    @Test
    fun localBookOpensAndConvertedOneNeedsSubscription() {
        assertEquals(BookOpenStatus.CAN_READ, openStatus(book(mediaBook = false)))
        assertEquals(BookOpenStatus.CONVERTED_FILE_RESTRICTION, openStatus(book(mediaBook = false, convertedFrom = "/a.mobi")))
        assertEquals(BookOpenStatus.CAN_READ, openStatus(book(mediaBook = false, convertedFrom = "/a.mobi"), subscribed = true))
    }

    @Test
    fun mediaBookPreviewIsSetUpOnceAndLoweredByTheBooksOwnCount() {
        // The first open stores 11 as the starting count. A lower count carried by the book (3)
        // replaces it, and a higher one (8) leaves 3 in place.
        assertEquals(BookOpenStatus.PREVIEW_OK, openStatus(book(mediaBook = true)))
        assertEquals(11, stored())
        assertEquals(BookOpenStatus.PREVIEW_OK, openStatus(book(mediaBook = true, previewPagesLeft = 3)))
        assertEquals(3, stored())
        assertEquals(BookOpenStatus.PREVIEW_OK, openStatus(book(mediaBook = true, previewPagesLeft = 8)))
        assertEquals(3, stored())
    }

    @Test
    fun previewPagesReadCountDownUntilTheBookIsRestricted() {
        assertEquals(BookOpenStatus.PREVIEW_OK, openStatus(book(mediaBook = true, previewPagesLeft = 2)))
        readPreviewPage()
        assertEquals(1, stored())
        // An open with no count of its own still previews while the stored count is 1. After the
        // second page is read the book is restricted, and a subscription lifts that.
        assertEquals(BookOpenStatus.PREVIEW_OK, openStatus(book(mediaBook = true)))
        readPreviewPage()
        assertEquals(BookOpenStatus.PREVIEW_RESTRICTED, openStatus(book(mediaBook = true)))
        assertEquals(BookOpenStatus.CAN_READ, openStatus(book(mediaBook = true), subscribed = true))
    }
}
