/*
 * Drives one book's long-press menu on the library tab through testsupport.Library, which is built
 * with two books. A verified purchase is stored in LocalStore first, so the reader counts as a
 * subscriber for the shortcut item. The test then opens the details dialog, edits the title and
 * polls a fresh LocalStore until the new title is stored. It then pins a shortcut for the second
 * book and shares it, reading the chooser intent the share starts.
 */
package com.fenlerel.ubreader.launcher.fragment

import android.content.Intent
import android.content.pm.ShortcutManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.fenlerel.ubreader_west.R
import com.fenlerel.ubreader.common.domain.models.BookStatus
import com.zenrebex.reader.domain.LocalStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Library
import testsupport.Library.Companion.book
import java.util.UUID

/**
 * A book's own menu on the library tab: its details (the title edited there is stored), a shortcut
 * pinned to the home screen (offered to subscribers), and the share of a book from the book service.
 */
@RunWith(RobolectricTestRunner::class)
class BookMenuTest {

    @Test
    fun aBooksMenuShowsItsDetailsPinsAShortcutAndShares() {
        // a subscriber (test-only purchase: the billing stand-in answers unpaid)
        LocalStore().apply { storePurchase(verified = true, verificationAnswered = true); db.close() }
        // The server UUID, the PUBLISHED status and the share URL make this book one from the book
        // service, which the share step needs.
        val served = book("Ocean", "Ola", created = 2).copy(serverUUID = UUID.randomUUID(),
            bookStatus = BookStatus.PUBLISHED, shareURL = "https://books.example/ocean")
        // The first book's description carries HTML markup, which the details dialog must strip.
        val library = Library(book("Alpha", "Ann", created = 1).copy(description = "<b>Sea</b> story"), served)

        library.longPress("Alpha")
        library.menu(R.id.menu_info)
        // The details dialog is found by the fragment tag "detailsDialog".
        val details = library.screen.supportFragmentManager.findFragmentByTag("detailsDialog") as DialogFragment
        val view = details.requireView()
        assertEquals("Alpha", view.requireViewById<TextView>(R.id.tv_book_title).text.toString())
        assertTrue(view.requireViewById<TextView>(R.id.tv_book_author).text.contains("Ann"))
        // The markup is dropped, so "<b>Sea</b> story" shows as "Sea story".
        assertEquals("Sea story", view.requireViewById<TextView>(R.id.tv_book_description).text.toString())
        // A tap on the title opens the edit dialog for it.
        view.requireViewById<TextView>(R.id.tv_book_title).performClick()
        val edit = library.dialog<AlertDialog>()
        edit.findViewById<EditText>(R.id.edit_text)!!.setText("Alpha Returns")
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        library.idle()
        assertEquals("Alpha Returns", view.requireViewById<TextView>(R.id.tv_book_title).text.toString())
        // A separate LocalStore reads the stored books. Its query runs on Dispatchers.IO inside
        // runBlocking and is polled until the edited title appears, since the save is
        // asynchronous.
        val store = LocalStore()
        library.idleUntil { runBlocking(Dispatchers.IO) { store.books.getAllBookInfos() }.any { it.title == "Alpha Returns" } }
        assertEquals(listOf("Alpha Returns", "Ocean"), runBlocking(Dispatchers.IO) { store.books.getAllBookInfos() }.map { it.title }.sorted())
        // Dismissed before the next long press so the dialog is out of the way of the menu.
        details.dismiss()

        library.longPress("Ocean")
        library.menu(R.id.menu_shortcut)
        val shortcuts = library.app.getSystemService(ShortcutManager::class.java)!!
        library.idleUntil { shortcuts.pinnedShortcuts.isNotEmpty() }
        // single fails unless exactly one shortcut was pinned.
        val pinned = shortcuts.pinnedShortcuts.single()
        assertEquals("Ocean", pinned.shortLabel)
        // The pinned intent carries the SHORTCUT_OPEN_BOOK_ID extra that identifies the book.
        assertTrue(pinned.intent!!.hasExtra("SHORTCUT_OPEN_BOOK_ID"))

        library.longPress("Ocean")
        library.menu(R.id.menu_share_book)
        val chooser = shadowOf(library.screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share is wrapped in a chooser, whose EXTRA_INTENT holds the real share intent with
        // the book's share URL in EXTRA_TEXT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://books.example/ocean"))
    }
}
