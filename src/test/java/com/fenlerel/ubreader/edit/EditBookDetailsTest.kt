package com.fenlerel.ubreader.edit

import android.app.Activity
import android.net.Uri
import android.webkit.WebView
import android.widget.EditText
import testsupport.BookFiles
import com.fenlerel.ubreader_west.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.BookService
import testsupport.Device
import testsupport.Screen
import java.io.File

/**
 * Editing an uploaded book's details of the signed-in reader, as the web tab's open-in-app-edit link starts the screen from the app's start: the form shows what
 * the book service holds, and the changed title is saved there.
 */
@RunWith(RobolectricTestRunner::class)
class EditBookDetailsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theChangedTitleIsSavedAtTheBookService() {
        Device.prepare(app)
        val library = Screen.startLibrary(app)
        val session = BookService.signUpInApp(app)
        val file = BookFiles.epub(File(app.cacheDir, "notes.epub"), "Garden Notes", "Ann Lee", null, cover = false)
        val uuid = BookService.upload(app, session, file, "Garden Notes", "Ann Lee")

        // The book's page in the web tab links its owner to the edit screen, as the service's page writes the link.
        val webView = library.findViewById<WebView>(R.id.web_view)
        val host = Uri.parse(BookService.baseUrl(app)).authority
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "intent://$host/book/open-in-app-edit/$uuid#Intent;scheme=http;end")
        val edit = shadowOf(library).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(EditBookDetailsActivity::class.java, edit).setup().get()
        val title = screen.findViewById<EditText>(R.id.title_edit_text)
        Screen.waitFor { title.text.toString() == "Garden Notes" }
        title.setText("Garden Notes, Revised")
        shadowOf(screen).clickMenuItem(R.id.menu_edit_book)
        Screen.waitFor { screen.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Garden Notes, Revised", BookService.call(app, "api/book/$uuid", null).getAsJsonObject("book")["title"].asString)
    }
}
