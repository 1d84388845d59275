package com.zenrebex.reader.domain

import android.app.Application

import org.robolectric.annotation.Config

import app.importer.ImportBooksRequest
import com.zenrebex.files.FileType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import progress.ImportProgress
import progress.ProgressListener
import testsupport.BookFiles
import testsupport.bookInfo

// A rule below the screens: a plain Application, so that the app's own start does not open the database beside this test's.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImportFolderTest {
    @get:Rule val dir = TemporaryFolder()

    @Test
    fun importOfAFolderSkipsTheBookAlreadyStoredAndImportsTheRest() {
        val folder = dir.newFolder("books")
        val fresh = BookFiles.pdf(java.io.File(folder, "fresh.pdf"), null, null, null, null, "Fresh")
        val stored = java.io.File(folder, "stored.pdf").apply { writeText("%PDF-1.4") }
        val store = LocalStore()
        val books = store.books
        runBlocking(Dispatchers.IO) { books.insertBookInfo(storedBook(stored.path)) }
        val uc = store.importBooks(dir.root)
        val progress = mutableListOf<ImportProgress>()

        val imported = runBlocking(Dispatchers.IO) {
            uc.executeSuspend(ImportBooksRequest(arrayOf(folder.path), false, false, setOf(FileType.PDF),
                object : ProgressListener {
                    override fun onProgressChanged(p: ImportProgress) { progress.add(p) }
                }))
        }

        assertEquals(listOf(fresh.path), imported.map { it.localBookFilePath })
        assertEquals(setOf("Stored", "fresh"), runBlocking(Dispatchers.IO) { books.getAllBookInfos() }.map { it.bookTitle }.toSet())
        assertEquals(2, progress.last().totalCount)
        store.db.close()
    }

    @Test
    fun onlyTheAskedFileTypesAreImported() {
        val folder = dir.newFolder("picked")
        BookFiles.epub(java.io.File(folder, "small.epub"), "Small", null, null, false, "<p>Small</p>")
        BookFiles.pdf(java.io.File(folder, "small.pdf"), null, null, null, null, "Small")
        java.io.File(folder, "notes.txt").writeText("A text that needs the converter.")
        java.io.File(folder, "photo.png").writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47))
        val store = LocalStore()

        val imported = runBlocking(Dispatchers.IO) {
            store.importBooks(dir.root).executeSuspend(ImportBooksRequest(arrayOf(folder.path), false, false,
                setOf(FileType.EPUB, FileType.PDF), object : ProgressListener {
                    override fun onProgressChanged(p: ImportProgress) {}
                }))
        }

        assertEquals(listOf("small.epub", "small.pdf"), imported.map { java.io.File(it.localBookFilePath!!).name }.sorted())
        store.db.close()
    }

    private fun storedBook(path: String) = bookInfo("Stored", path).copy(bookId = 7)
}
