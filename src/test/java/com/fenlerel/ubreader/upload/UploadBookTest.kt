/*
 * Both tests move through the app's screens one at a time: each screen records the next one it
 * starts, and next waits for that intent and sets up the activity from it, so every step starts
 * from the intent the app itself built. Results are checked at the book service by reading its
 * data back: the catalog of newest books in the first test, and the book's own record in the
 * second. Neither test goes on until the screen it waits on shows the state it needs, such as a
 * sign-in reaching the tab bar, a filled grid or spinner, or a form loaded from the service.
 */
package com.fenlerel.ubreader.upload

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import testsupport.BookFiles
import com.fenlerel.ubreader.edit.EditBookDetailsActivity
import com.fenlerel.ubreader_west.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.BookService
import testsupport.Device
import testsupport.Library
import testsupport.Screen
import testsupport.Screens
import java.io.File

/**
 * Uploading a library book from the library's upload button: the book is picked, its details are filled from the
 * service's upload settings and detected language, and it reaches the book service's catalog. Editing an uploaded
 * book's details, as the web tab's open-in-app-edit link starts the screen: the form shows what the book service
 * holds, and the changed title is saved there.
 */
@RunWith(RobolectricTestRunner::class)
class UploadBookTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls until the given activity has asked for a result from another screen. The elvis keeps
     * the first intent it finds, so later polls cannot replace it. The class name check stops a
     * test from driving the wrong screen.
     */
    private fun <T : Activity> next(type: Class<T>, from: Activity): T {
        var intent: Intent? = null
        Screen.waitFor { intent = intent ?: shadowOf(from).nextStartedActivityForResult?.intent; intent != null }
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun aLibraryBookIsUploadedWithItsDetails() {
        val title = "The Tale of the Quiet Harbour"
        val book = Library.book(title, "Ann Lee", 1)
        BookFiles.epub(File(book.localBookFilePath!!), title, "Ann Lee", "The story of the harbour and its town.", true, "<p>Once there was a small tale.</p>")
        val library = Library(book).screen
        BookService.signUpInApp(app)
        val account = library.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).menu.findItem(R.id.tab_account_main_bnv)
        // The account tab's title moving away from its default string is taken as the sign-up
        // having reached the library screen.
        Screen.waitFor { account.title != app.getString(R.string.account) }

        Screen.click(library, R.id.tab_upload_main_bnv)
        val select = next(UploadBookSelectActivity::class.java, library)
        val grid = select.findViewById<RecyclerView>(R.id.book_select_recycler_view)
        // The first item's view holder exists only after the list has items and has been laid out.
        // findViewHolderForAdapterPosition gives null for an item that has no view yet.
        Screen.waitFor { (grid.adapter?.itemCount ?: 0) > 1 }
        Screens.layOut(grid)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_book_select_content).performClick()
        shadowOf(select).clickMenuItem(R.id.menu_upload_next)

        val details = next(UploadBookDetailsActivity::class.java, select)
        val languages = details.findViewById<Spinner>(R.id.language_spinner)
        // The spinner starts with no adapter. A selection past position 0 is taken as the detected
        // language having been chosen.
        Screen.waitFor { languages.adapter != null && languages.selectedItemPosition > 0 }
        details.findViewById<Spinner>(R.id.category_spinner).setSelection(1)
        shadowOf(details).clickMenuItem(R.id.menu_upload_start)
        // The upload ends on the service side, so the catalog is polled until the title shows, and
        // then read once more to take that entry.
        Screen.waitFor { BookService.newestBooks(app).any { it["title"].asString == title } }
        val uploaded = BookService.newestBooks(app).first { it["title"].asString == title }
        // The author and the locale are compared as one list, so a failing run shows both values
        // together.
        assertEquals(listOf("Ann Lee", "en"), listOf(uploaded.getAsJsonArray("authors")[0].asJsonObject["name"].asString,
            uploaded.getAsJsonObject("language")["locale"].asString))
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
    }

    @Test
    fun theChangedTitleOfAnUploadedBookIsSavedAtTheBookService() {
        Device.prepare(app)
        val library = Screen.startLibrary(app)
        val session = BookService.signUpInApp(app)
        val file = BookFiles.epub(File(app.cacheDir, "notes.epub"), "Garden Notes", "Ann Lee", null, false, "<p>Once there was a small tale.</p>")
        // Uploads straight to the service, without any screen, and gives the uuid that the edit
        // link below needs.
        val uuid = BookService.upload(app, session, file, "Garden Notes", "Ann Lee")

        // The book's page in the web tab links its owner to the edit screen, as the service's page writes the link.
        val webView = library.findViewById<WebView>(R.id.web_view)
        // Uses the same host as the app's own service address, so the link is one the web tab
        // treats as the service's.
        val host = Uri.parse(BookService.baseUrl(app)).authority
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "intent://$host/book/open-in-app-edit/$uuid#Intent;scheme=http;end")
        val screen = next(EditBookDetailsActivity::class.java, library)
        val title = screen.findViewById<EditText>(R.id.title_edit_text)
        // The form is filled from the service after the screen starts, so the title is edited only
        // once the service's value is shown.
        Screen.waitFor { title.text.toString() == "Garden Notes" }
        title.setText("Garden Notes, Revised")
        shadowOf(screen).clickMenuItem(R.id.menu_edit_book)
        Screen.waitFor { screen.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Reads the book back from the service's book endpoint, so the new title is checked where
        // it was saved.
        assertEquals("Garden Notes, Revised", BookService.call(app, "api/book/$uuid", null).getAsJsonObject("book")["title"].asString)
    }
}
