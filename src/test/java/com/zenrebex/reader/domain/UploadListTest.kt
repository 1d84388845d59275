package com.zenrebex.reader.domain

import android.app.Application

import org.robolectric.annotation.Config

import com.zenrebex.reader.common.DocumentType
import com.zenrebex.reader.domain.upload.usecases.ExcludedFilesBookListUseCaseFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.bookInfo

/**
 * The books the upload screen offers (UploadedBooksViewModel's list): the library's own EPUB and PDF
 * files, without the files the app keeps for server books and their samples.
 */
// A rule below the screens: a plain Application, so that the app's own start does not open the database beside this test's.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadListTest {
    private val store = LocalStore()

    private fun book(title: String, path: String, type: DocumentType) = bookInfo(title, path).copy(fileType = type)

    @Test
    fun onlyTheReadersOwnEpubAndPdfFilesAreOffered() {
        runBlocking(Dispatchers.IO) {
            store.books.insertBookInfo(book("Own", "/books/own.epub", DocumentType.EPUB))
            store.books.insertBookInfo(book("Report", "/books/report.pdf", DocumentType.PDF))
            store.books.insertBookInfo(book("Bought", "/books/u/media/7/book.epub", DocumentType.EPUB))
            store.books.insertBookInfo(book("Sample", "/books/u/media/8/BOOK_EXCR.epub", DocumentType.EPUB))
            store.books.insertBookInfo(book("Notes", "/books/notes.acsm", DocumentType.ACSM))
        }

        val offered = runBlocking(Dispatchers.IO) {
            ExcludedFilesBookListUseCaseFactory.provideInstance(store.books).execute(null, null)
        }

        assertEquals(setOf("Own", "Report"), offered.map { it.bookTitle }.toSet())
    }
}
