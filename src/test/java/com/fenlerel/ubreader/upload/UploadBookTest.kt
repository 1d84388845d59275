package com.fenlerel.ubreader.upload

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import testsupport.BookFiles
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
import testsupport.Library
import testsupport.Screen
import testsupport.Screens
import java.io.File

/**
 * Uploading a library book from the library's upload button: the book is picked, its details are filled from the
 * service's upload settings and detected language, and it reaches the book service's catalog.
 */
@RunWith(RobolectricTestRunner::class)
class UploadBookTest {
    private val app = RuntimeEnvironment.getApplication()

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
        BookFiles.epub(File(book.localBookFilePath!!), title, "Ann Lee", "The story of the harbour and its town.", cover = true)
        val library = Library(book).screen
        BookService.signUpInApp(app)
        val account = library.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).menu.findItem(R.id.tab_account_main_bnv)
        Screen.waitFor { account.title != app.getString(R.string.account) }

        Screen.click(library, R.id.tab_upload_main_bnv)
        val select = next(UploadBookSelectActivity::class.java, library)
        val grid = select.findViewById<RecyclerView>(R.id.book_select_recycler_view)
        Screen.waitFor { (grid.adapter?.itemCount ?: 0) > 1 }
        Screens.layOut(grid)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_book_select_content).performClick()
        shadowOf(select).clickMenuItem(R.id.menu_upload_next)

        val details = next(UploadBookDetailsActivity::class.java, select)
        val languages = details.findViewById<Spinner>(R.id.language_spinner)
        Screen.waitFor { languages.adapter != null && languages.selectedItemPosition > 0 }
        details.findViewById<Spinner>(R.id.category_spinner).setSelection(1)
        shadowOf(details).clickMenuItem(R.id.menu_upload_start)
        Screen.waitFor { BookService.newestBooks(app).any { it["title"].asString == title } }
        val uploaded = BookService.newestBooks(app).first { it["title"].asString == title }
        assertEquals(listOf("Ann Lee", "en"), listOf(uploaded.getAsJsonArray("authors")[0].asJsonObject["name"].asString,
            uploaded.getAsJsonObject("language")["locale"].asString))
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
    }
}
