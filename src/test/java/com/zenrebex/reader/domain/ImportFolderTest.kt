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

    private fun storedBook(path: String) = bookInfo("Stored", path).copy(bookId = 7)
}
