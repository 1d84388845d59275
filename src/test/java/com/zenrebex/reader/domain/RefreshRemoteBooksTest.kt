/*
 * Checks RefreshRemoteBookInfosForUserUC against LocalStore's database, with book files in a
 * temporary folder. A user and local books are inserted first, then the refresh runs with a
 * BookRepository whose getBooksForUser returns a fixed server list. The test reads the user's
 * books back by server UUID. It expects kept books to take the server's fields but keep their
 * reading state, new books to be added, and books missing from the server to lose their file. Each
 * test builds its own LocalStore and closes its database at the end.
 */
package com.zenrebex.reader.domain

import android.app.Application

import org.robolectric.annotation.Config

import app.callbacks.BookRepository
import com.zenrebex.reader.common.DocumentType
import com.zenrebex.reader.domain.billing.usecases.ConfirmBookPurchaseUC
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.library.usecases.AddBookUC
import com.zenrebex.reader.domain.library.usecases.DownloadBookCoverUCFactory
import com.zenrebex.reader.domain.library.usecases.RefreshRemoteBookInfosForUserUCFactory
import com.zenrebex.reader.domain.library.usecases.StoreBookInfoUCFactory
import com.zenrebex.reader.domain.signin.models.UserModel
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The library's refresh from the server: local reading state kept, new server books stored, books gone from the server cleaned up. */
// A rule below the screens: a plain Application, so that the app's own start does not open the database beside this test's.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RefreshRemoteBooksTest {
    /**
     * A new folder per test, which JUnit deletes afterwards. It holds the book files whose
     * deletion is checked.
     */
    @get:Rule val dir = TemporaryFolder()

    @Test
    fun refreshKeepsLocalStateStoresNewBooksAndCleansUpBooksTheServerNoLongerLists() {
        val store = LocalStore()
        val user = UserModel(0, UUID.randomUUID(), "Ann", null, null, true, "session", null, null, true, null, null)
        // The id returned by insertUser is written back, so the books below are filed under this
        // user and the refresh runs for it.
        user.id = runBlocking(Dispatchers.IO) { store.users.insertUser(user) }
        val kept = UUID.randomUUID()
        val gone = UUID.randomUUID()
        val added = UUID.randomUUID()
        // Kept as a File, so the test can check afterwards that the refresh deleted it.
        val goneFile = dir.newFile("gone.epub")
        runBlocking(Dispatchers.IO) {
            // The local copy has server timestamp 5 and reading state: page 42, last opened at
            // 1000. The server's copy has timestamp 9 and a new title.
            store.books.insertBookInfo(book(kept, "Old title", 5L, user.id, dir.newFile("kept.epub").path).apply {
                currentPage = 42; lastOpenedOn = 1000L })
            store.books.insertBookInfo(book(gone, "Gone", 5L, user.id, goneFile.path))
        }
        // The lambda checks that the user's session token is passed as the first argument. It
        // returns the kept book with its new title and one new book; the "gone" book is absent.
        val server = answering(BookRepository::class.java, "getBooksForUser" to { a ->
            assertEquals("session", a[0])
            listOf(book(kept, "New title", 9L, null), book(added, "Added", 9L, null))
        })
        val books = store.books
        val refresh = refresh(store, server)

        // executeSuspend returns a nullable Boolean. !! fails the test on null, and true means the
        // library changed.
        assertTrue(runBlocking(Dispatchers.IO) { refresh.executeSuspend(user) }!!)

        // Rows are keyed by server UUID, since local ids differ from the ones in the test's
        // models.
        val stored = runBlocking(Dispatchers.IO) { books.getBookInfosFor(user) }.associateBy { it.serverUUID }
        assertEquals("New title", stored[kept]!!.bookTitle)
        assertEquals(42, stored[kept]!!.currentPage)
        assertEquals(1000L, stored[kept]!!.lastOpenedOn)
        assertEquals("Added", stored[added]!!.bookTitle)
        // The missing book's file is deleted. Its row stays (stored[gone] is non-null) with no
        // local path.
        assertFalse(goneFile.exists())
        assertNull(stored[gone]!!.localBookFilePath)
        store.db.close()
    }

    @Test
    fun aRefreshThatOnlyAddsABookReportsAChange() {
        val store = LocalStore()
        val user = UserModel(0, UUID.randomUUID(), "Ann", null, null, true, "session", null, null, true, null, null)
        user.id = runBlocking(Dispatchers.IO) { store.users.insertUser(user) }
        // The server returns only a book the library lacks, so nothing is updated or removed.
        val server = answering(BookRepository::class.java, "getBooksForUser" to { _ -> listOf(book(UUID.randomUUID(), "Added", 9L, null)) })

        assertTrue(runBlocking(Dispatchers.IO) { refresh(store, server).executeSuspend(user) }!!)
        store.db.close()
    }

    /**
     * The same BookRepository serves the book list, cover downloads and purchase confirmation.
     * Separate ClearSessionUseCase instances are built over the same user repository.
     */
    private fun refresh(store: LocalStore, server: BookRepository) = RefreshRemoteBookInfosForUserUCFactory.newInstance(
        server, store.preferences, DownloadBookCoverUCFactory.newInstance(server, store.books),
        StoreBookInfoUCFactory.newInstance(store.books), ConfirmBookPurchaseUC(server, ClearSessionUseCase(store.users),
        AddBookUC(store.books)), store.books, ClearSessionUseCase(store.users))

    /**
     * Every book gets bookId 0, so the database assigns ids, and sits in collection 1. Server-side
     * books pass a null userId and path, while local ones give both.
     */
    private fun book(uuid: UUID, title: String, updated: Long, userId: Long?, path: String? = null) = Media365BookInfo(
        bookId = 0, serverUUID = uuid, fileName = "book.epub", bookTitle = title, authors = emptyList(),
        description = null, localBookFilePath = path, coverImageFilePath = null, lastUpdatedOnServerTimestamp = updated,
        userId = userId, createdTime = 1L, collectionId = 1L, fileType = DocumentType.EPUB, publisherUuid = null,
        convertedFromPath = null)
}
