package com.fenlerel.ubreader.reader.marks

import android.app.Application

import org.robolectric.annotation.Config

import android.preference.PreferenceManager
import app.callbacks.BookRepository
import app.position.ReadingPosition
import com.fenlerel.ubreader.common.repositories.implementations.BookInfoRepositoryImpl
import com.zenrebex.common.enums.UserMarkType
import com.zenrebex.reader.datasources.implementations.BookInfoLocalDSImpl
import com.zenrebex.reader.datasources.implementations.PreferencesDSImpl
import com.zenrebex.reader.di.datasource.modules.DatabaseFactory
import com.zenrebex.reader.di.datasource.modules.DatabaseModule
import com.zenrebex.reader.domain.answering
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.library.usecases.DeleteBookUseCase
import com.zenrebex.reader.domain.library.usecases.LoadOldUserMarksUseCase
import com.zenrebex.reader.domain.library.usecases.StoreBookUseCase
import com.zenrebex.reader.domain.library.usecases.utils.BookExistenceUseCase
import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import com.zenrebex.reader.domain.reading.usecases.EpubGetUserMarksForBookUC
import com.zenrebex.reader.domain.reading.usecases.PdfGetUserMarksForBookUC
import com.zenrebex.reader.domain.reading.usecases.TruncateUserMarkUseCase
import com.zenrebex.reader.domain.reading.usecases.UpdateUserMarkUseCase
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.reading.viewmodels.UserMarksViewModel_Factory
import mappers.BookInfoMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import signin.UserSessionRepository
import java.util.Date
import java.util.concurrent.Executors
import com.zenrebex.reader.domain.library.usecases.utils.DeleteBookUseCase as SetUserMarksMigratedUseCase
import testsupport.Screens.waitFor
import testsupport.bookInfo

/** A bookmark and a highlight kept through UserMarksViewModel in the app's database, read back as reading positions. */
// A rule below the screens: a plain Application, so that the app's own start does not open the database beside this test's.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserMarksTest {
    @Test
    fun marksAreSavedAndReadBackForTheirBook() {
        val app = RuntimeEnvironment.getApplication()
        val db = DatabaseFactory.provideDatabase(DatabaseModule(), app,
            PreferencesDSImpl(app, PreferenceManager.getDefaultSharedPreferences(app)))
        val books = BookInfoRepositoryImpl(BookInfoLocalDSImpl(app, db.bookDao(), db.userMarksDao(),
            db.migratedUserMarkDao(), db.previewPagesLeftDao()))
        val marks = UserMarksViewModel_Factory.newInstance(AppExecutors(), TruncateUserMarkUseCase(books),
            UpdateUserMarkUseCase(books), EpubGetUserMarksForBookUC(books), PdfGetUserMarksForBookUC(books),
            DeleteBookUseCase(answering(BookRepository::class.java), ClearSessionUseCase(answering(UserSessionRepository::class.java))),
            LoadOldUserMarksUseCase(books), StoreBookUseCase(books), BookExistenceUseCase(books),
            SetUserMarksMigratedUseCase(books))
        val book = bookInfo("A Small Book", "/books/book.epub")
        book.bookId = Executors.newSingleThreadExecutor().submit<Long> { books.insertBookInfo(book) }.get()

        marks.saveUserMark(UserMarkDomainModel(0, UserMarkType.BOOKMARK, "3;0;0", null, null, "Chapter One words", "Chapter One", Date(), book.bookId))
        marks.saveUserMark(UserMarkDomainModel(0, UserMarkType.HIGHLIGHT, "4;2;0", "4;5;3", "a note", "a zephyr blows", "Chapter Two", Date(), book.bookId))
        marks.loadUserMarks(BookInfoMapper.toPresModel(book)!!)

        waitFor { (marks.userMarks.value?.size ?: 0) >= 2 }
        val saved = marks.userMarks.value!!.sortedBy { it.type }
        assertEquals(listOf(UserMarkType.BOOKMARK, UserMarkType.HIGHLIGHT), saved.map { it.type })
        assertEquals(ReadingPosition(3, 0, 0), saved[0].startPosition)
        assertEquals(ReadingPosition(4, 5, 3), saved[1].endPosition)
        assertEquals("a note", saved[1].note)
    }
}
