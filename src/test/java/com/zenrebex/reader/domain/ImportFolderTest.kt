/*
 * Each test builds a LocalStore and gets the import use case from store.importBooks(dir.root). The
 * first three tests run it in runBlocking on Dispatchers.IO with an ImportBooksRequest over some
 * paths and file types. They check the books returned, the books stored and the ImportProgress
 * reports collected through the ProgressListener. The last test drives FileImportServiceVM instead
 * and idles the main looper so that the work posted there runs before importResults is read. Each
 * test closes the store's database at its end.
 */
package com.zenrebex.reader.domain

import android.app.Application
import android.os.Looper

import org.robolectric.annotation.Config

import app.importer.ImportBooksRequest
import com.zenrebex.files.FileType
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.importbooks.FileImportServiceVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        // This file holds only a header line. Its title stays "Stored", which shows the import
        // skips it instead of reading it.
        val stored = java.io.File(folder, "stored.pdf").apply { writeText("%PDF-1.4") }
        val store = LocalStore()
        val books = store.books
        // The book is inserted before the import starts, under its file path.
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
        // A PDF without a title is stored under its file name without the extension, "fresh".
        assertEquals(setOf("Stored", "fresh"), runBlocking(Dispatchers.IO) { books.getAllBookInfos() }.map { it.bookTitle }.toSet())
        // The total counts both files, including the skipped one.
        assertEquals(2, progress.last().totalCount)
        store.db.close()
    }

    @Test
    fun onlyTheAskedFileTypesAreImported() {
        val folder = dir.newFolder("picked")
        BookFiles.epub(java.io.File(folder, "small.epub"), "Small", null, null, false, "<p>Small</p>")
        BookFiles.pdf(java.io.File(folder, "small.pdf"), null, null, null, null, "Small")
        java.io.File(folder, "notes.txt").writeText("A text that needs the converter.")
        // The text file and the PNG are present but not asked for, so neither may be imported.
        java.io.File(folder, "photo.png").writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47))
        val store = LocalStore()

        val imported = runBlocking(Dispatchers.IO) {
            store.importBooks(dir.root).executeSuspend(ImportBooksRequest(arrayOf(folder.path), false, false,
                setOf(FileType.EPUB, FileType.PDF), object : ProgressListener {
                    override fun onProgressChanged(p: ImportProgress) {}
                }))
        }

        // Sorting makes the check independent of the order in which files are imported.
        assertEquals(listOf("small.epub", "small.pdf"), imported.map { java.io.File(it.localBookFilePath!!).name }.sorted())
        store.db.close()
    }

    @Test
    fun aBookFileWithoutExtensionIsImportedByItsHeaderAndAnUnreadableFileCountsAsDone() {
        // A PDF saved without an extension. Its import stores it at the same path with ".pdf"
        // appended.
        val notes = BookFiles.pdf(java.io.File(dir.newFolder("picked"), "notes"), null, null, null, null, "Notes")
        val folder = dir.newFolder("mixed")
        java.io.File(folder, "broken.pdf").writeText("Not a PDF at all.")
        // The only readable PDF of this folder sits in a subfolder, so it is found only if the
        // import descends into it.
        BookFiles.pdf(java.io.File(java.io.File(folder, "sub").apply { mkdirs() }, "fresh.pdf"), null, null, null, null, "Fresh")
        val store = LocalStore()
        val progress = mutableListOf<ImportProgress>()
        val import = { path: String -> runBlocking(Dispatchers.IO) {
            store.importBooks(dir.root).executeSuspend(ImportBooksRequest(arrayOf(path), false, false, setOf(FileType.PDF),
                object : ProgressListener {
                    override fun onProgressChanged(p: ImportProgress) { progress.add(p) }
                }))
        } }

        assertEquals(listOf(notes.path + ".pdf"), import(notes.path).map { it.localBookFilePath })
        // Clearing makes the last progress entry belong to the folder import.
        progress.clear()
        assertEquals(listOf("fresh.pdf"), import(folder.path).map { java.io.File(it.localBookFilePath!!).name })
        // Both the broken file and the imported one count as processed.
        assertEquals(2, progress.last().processedCount)
        store.db.close()
    }

    @Test
    fun anImportStartedAgainAndThenAbortedLeavesNoImportRunning() {
        val first = BookFiles.pdf(java.io.File(dir.newFolder("a"), "first.pdf"), null, null, null, null, "First")
        val second = BookFiles.pdf(java.io.File(dir.newFolder("b"), "second.pdf"), null, null, null, null, "Second")
        val store = LocalStore()
        val vm = FileImportServiceVM(AppExecutors(), store.importBooks(dir.root))

        vm.importBooks(arrayOf(first.path), false, false, setOf(FileType.PDF))
        vm.importBooks(arrayOf(second.path), false, false, setOf(FileType.PDF))
        // Cancels after two imports were started, before the main looper has run any of their
        // work.
        vm.cancelImport()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(vm.importResults.value)
        store.db.close()
    }

    /**
     * Copies the info that bookInfo builds, with a bookId of 7.
     */
    private fun storedBook(path: String) = bookInfo("Stored", path).copy(bookId = 7)
}
