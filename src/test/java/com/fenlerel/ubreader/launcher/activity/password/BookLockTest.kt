package com.fenlerel.ubreader.launcher.activity.password

import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.fenlerel.ubreader.reader.epub.EpubReadingActivity
import com.fenlerel.ubreader_west.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.BookFiles
import testsupport.Library
import java.io.File

/**
 * Book lock from the library, on a book imported from the device: the first lock sends the user to
 * set a password with a security question; a locked book asks for the password before it opens; the
 * password is reset by the question's answer; the new password unlocks the book.
 */
@RunWith(RobolectricTestRunner::class)
class BookLockTest {

    private fun <T : AppCompatActivity> fill(screen: Class<T>, library: Library, fields: Map<Int, String>, question: Int? = null): T {
        val intent = shadowOf(library.screen).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        for ((id, text) in fields) activity.requireViewById<EditText>(id).setText(text)
        question?.let { activity.requireViewById<Spinner>(R.id.question).setSelection(it) }
        activity.requireViewById<View>(R.id.btn_save).performClick()
        return activity
    }

    /** Opens the book's lock item and answers its dialog. */
    private fun Library.lockItem(password: String?): AlertDialog {
        longPress("Diary")
        menu(R.id.menu_lock)
        val dialog = dialog<AlertDialog>()
        password?.let { dialog.findViewById<EditText>(R.id.password)!!.setText(it) }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        return dialog
    }

    private fun Library.lockTitle(): String {
        longPress("Diary")
        val title = screen.findViewById<Toolbar>(R.id.action_bar)!!.menu.findItem(R.id.menu_lock).title.toString()
        longPress("Diary")
        return title
    }

    @Test
    fun aLockedBookAsksForThePasswordWhichIsResetByTheSecurityAnswer() {
        val library = Library()
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        Library.import(library.screen, BookFiles.epub(File(downloads, "diary.epub"), "Diary", "Dee", null, false, "<p>Dear diary.</p>"))
        library.expect("Diary")
        // the one book imported is offered to open: not now
        library.dialog<AlertDialog>().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()

        // no password yet: OK leads to the password setup, with a security question
        library.lockItem(password = null)
        val set = fill(SetPasswordActivity::class.java, library, mapOf(R.id.new_password to "secret1",
            R.id.confirm_new_password to "secret1", R.id.answer to "Varna city"), question = 1)
        assertTrue(set.isFinishing)

        // locking asks no password
        val lock = library.lockItem(password = null)
        assertEquals(View.GONE, lock.findViewById<EditText>(R.id.password)!!.visibility)
        assertEquals(library.screen.getString(R.string.lbl_unlock), library.lockTitle())

        // a tap on the locked book asks for the password first
        library.tap("Diary")
        val ask = library.dialog<AlertDialog>()
        ask.findViewById<EditText>(R.id.password)!!.setText("wrong!")
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        library.idle()
        assertTrue(ask.isShowing)
        assertEquals(null, shadowOf(library.screen).peekNextStartedActivity())
        ask.findViewById<EditText>(R.id.password)!!.setText("secret1")
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        library.idleUntil { shadowOf(library.screen).peekNextStartedActivity() != null }
        assertFalse(ask.isShowing)
        assertEquals(EpubReadingActivity::class.java.name, shadowOf(library.screen).nextStartedActivity.component!!.className)

        // forgotten password: the change screen's reset asks the security question's answer
        val change = Robolectric.buildActivity(ChangeBookPasswordActivity::class.java).setup().get()
        change.requireViewById<View>(R.id.btn_reset).performClick()
        assertTrue(change.isFinishing)
        val reset = shadowOf(change).nextStartedActivity
        assertEquals(ResetPasswordActivity::class.java.name, reset.component!!.className)
        val wrong = Robolectric.buildActivity(ResetPasswordActivity::class.java, reset).setup().get()
        wrong.requireViewById<Spinner>(R.id.question).setSelection(0)
        wrong.requireViewById<EditText>(R.id.answer).setText("Varna city")
        wrong.requireViewById<View>(R.id.btn_save).performClick()
        assertFalse(wrong.isFinishing)
        val done = Robolectric.buildActivity(ResetPasswordActivity::class.java, reset).setup().get()
        done.requireViewById<Spinner>(R.id.question).setSelection(1)
        for ((id, text) in mapOf(R.id.answer to " varna CITY", R.id.new_password to "secret2", R.id.confirm_new_password to "secret2"))
            done.requireViewById<EditText>(id).setText(text)
        done.requireViewById<View>(R.id.btn_save).performClick()
        assertTrue(done.isFinishing)

        // the old password no longer unlocks; the new one does
        val old = library.lockItem(password = "secret1")
        assertTrue(old.isShowing)
        old.dismiss()
        library.lockItem(password = "secret2")
        assertEquals(library.screen.getString(R.string.lbl_lock), library.lockTitle())
    }
}
