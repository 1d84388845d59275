/*
 * Checks the move-into-collection use case against the app's own database, which LocalStore builds
 * per test. Each test creates collections and books through the repositories, sends one
 * MoveItemsToCollectionRequest to doExecute, then reads the tree back through the same
 * repositories. Every database call goes through io, which runs on Dispatchers.IO and blocks the
 * test thread until it returns. The store's connection is closed after each test.
 */
package com.zenrebex.reader.domain

import android.app.Application

import org.robolectric.annotation.Config

import app.book.request.MoveItemsToCollectionRequest
import com.fenlerel.ubreader.common.repositories.implementations.CollectionRepositoryFactory
import com.zenrebex.reader.datasources.implementations.CollectionsDSFactory
import com.zenrebex.reader.domain.common.models.CollectionModel
import com.zenrebex.reader.domain.library.exceptions.PasteInChildException
import com.zenrebex.reader.domain.library.usecases.CollectionBooksUCFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.bookInfo

/** Moving books and collections into a collection, through the app's repositories over its database. */
// A rule below the screens: a plain Application, so that the app's own start does not open the database beside this test's.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoveToCollectionTest {
    /**
     * Initialised first, because the next two fields are built over store.db and store.books.
     */
    private val store = LocalStore()
    private val collections = CollectionRepositoryFactory.newInstance(CollectionsDSFactory.newInstance(store.db.bookCollectionDao()))
    private val move = CollectionBooksUCFactory.newInstance(collections, store.books)

    /**
     * Closes the connection that LocalStore opened in its constructor.
     */
    @After fun close() = store.db.close()

    private companion object { const val ROOT = 1L } // the library's root collection, as AddBookUC files books

    private fun <T> io(block: () -> T) = runBlocking(Dispatchers.IO) { block() }

    /**
     * Inserts with id 0, then copies the id from insertCollection back into the model. The
     * returned object can then serve as a parent id or as an item in a move request.
     */
    private fun collection(title: String, parentId: Long) = io {
        CollectionModel(0, title, null, parentId).apply { collectionId = collections.insertCollection(this) }
    }

    @Test
    fun bookAndCollectionMoveInAndAClashingNameIsNumbered() {
        // "Notes" is placed once under Shelf and once at the root. Moving the root one into Shelf
        // therefore meets a sibling with the same name.
        val shelf = collection("Shelf", ROOT)
        collection("Notes", shelf.collectionId)
        val notes = collection("Notes", ROOT)
        val bookId = io {
            store.books.insertBookInfo(bookInfo("A", "/books/a.pdf"))
        }
        val book = io { store.books.getBookInfo(bookId)!! }

        // One request carries a book and a collection together, so a single move handles both
        // kinds of item.
        io { move.doExecute(MoveItemsToCollectionRequest(shelf.collectionId, listOf(book, notes))) }

        assertEquals(listOf("A"), io { store.books.getCollectionBooks(0, shelf.collectionId) }.map { it.bookTitle })
        // The incoming collection is expected as "Notes (1)" beside the existing "Notes". The
        // check uses a set, so the order of children does not matter.
        assertEquals(setOf("Notes", "Notes (1)"), io { collections.getChildCollections(shelf.collectionId) }.map { it.collectionTitle }.toSet())
    }

    @Test
    fun collectionCannotMoveIntoItselfOrItsOwnSubCollection() {
        val outer = collection("Outer", ROOT)
        val inner = collection("Inner", outer.collectionId)
        // Outer into itself is refused.
        assertThrows(PasteInChildException::class.java) { io { move.doExecute(MoveItemsToCollectionRequest(outer.collectionId, listOf(outer))) } }
        // Outer into its own child Inner is refused too, since the target is below the moved
        // collection.
        assertThrows(PasteInChildException::class.java) { io { move.doExecute(MoveItemsToCollectionRequest(inner.collectionId, listOf(outer))) } }
        // After both refused moves, Outer is still under ROOT. Neither failure left a partial
        // reparenting behind.
        assertEquals(ROOT, io { collections.fetchCollections() }.single { it.collectionId == outer.collectionId }.parentId)
    }
}
