package com.fenlerel.ubreader.launcher.activity.password

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import booklock.BookLockHelper
import com.fenlerel.ubreader.launcher.activity.password.dialogs.PasswordConfirmationDialog
import com.fenlerel.ubreader_west.R
import com.zenrebex.reader.common.DocumentType
import com.zenrebex.reader.datasources.implementations.PreferencesDSFactory
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import security.PasswordStore

/**
 * Book lock below the screens (the app's start is not in the build yet): the book-lock password
 * as the password screens store it, and the confirmation dialog MyBooksActivity shows before a
 * locked book opens.
 */
@RunWith(RobolectricTestRunner::class)
class BookLockTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val book = Media365BookInfo(
        bookId = 7, fileName = "a.epub", bookTitle = "A", authors = emptyList(), description = null,
        localBookFilePath = "/books/a.epub", coverImageFilePath = null, createdTime = 0, collectionId = 1,
        fileType = DocumentType.EPUB, publisherUuid = null, convertedFromPath = null)

    @Before
    fun settings() {
        // The settings store the password lives in, built as the app's graph builds it.
        PreferencesDSFactory.newInstance(app, PreferenceManager.getDefaultSharedPreferences(app))
    }

    private fun confirm(): Pair<AlertDialog, MutableList<Media365BookInfo>> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        val confirmed = mutableListOf<Media365BookInfo>()
        PasswordConfirmationDialog(book) { confirmed.add(it) }.show(activity.supportFragmentManager, "lock")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("lock")!!.let {
            (it as PasswordConfirmationDialog).dialog as AlertDialog
        }
        return dialog to confirmed
    }

    @Test
    fun lockedBookOpensOnlyWithThePassword() {
        PasswordStore.setPassword("secret1")
        assertTrue(PasswordStore.isPasswordSet())

        // Locking asks no password.
        val (lockDialog, locked) = confirm()
        assertEquals(View.GONE, lockDialog.findViewById<EditText>(R.id.password)!!.visibility)
        lockDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(listOf(book), locked)
        BookLockHelper.lock(app, locked[0])
        assertTrue(BookLockHelper.isBookLocked(app, book))

        // A wrong password keeps the dialog open; the right one confirms.
        val (dialog, confirmed) = confirm()
        val field = dialog.findViewById<EditText>(R.id.password)!!
        field.setText("wrong!")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(confirmed.isEmpty())
        assertTrue(dialog.isShowing)
        field.setText("secret1")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(listOf(book), confirmed)
        assertFalse(dialog.isShowing)

        BookLockHelper.unlock(app, book)
        assertFalse(BookLockHelper.isLocked(app, book))
    }
}
