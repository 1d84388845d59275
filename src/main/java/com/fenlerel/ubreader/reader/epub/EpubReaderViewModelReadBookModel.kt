package com.fenlerel.ubreader.reader.epub

import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel
import com.zenrebex.reader.renderer.fbreader.book.Book
import com.zenrebex.reader.renderer.fbreader.book.g_2
import com.zenrebex.reader.renderer.fbreader.bookmodel.BookModel

fun EpubReaderViewModel.readBookModel(mediaBook: Media365BookInfoPresModel): BookModel? {
    // Builds a Book from the local file path and title.
    val book = Book(0, mediaBook.localBookFilePath, mediaBook.title, null, null)

    return BookModel.a(book, g_2.g(pluginCollection, book))
}
