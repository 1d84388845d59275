package com.fenlerel.ubreader.launcher.service

import android.content.Intent
import android.os.Bundle
import com.fenlerel.ubreader.bo.download.ExternalBookDownloadActivity
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity
import testsupport.BookFiles
import com.zenrebex.reader.domain.LocalStore
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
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
 * A server book opened by an App Link after the app's start: the link activity hands its UUID to the library, which
 * has the bound FileDownloadService fetch the file and cover from the book service; the book lands in the library
 * and opens.
 */
@RunWith(RobolectricTestRunner::class)
class ServerBookDownloadTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun book(title: String): Media365BookInfo? = runCatching {
        val store = LocalStore()
        try { runBlocking(Dispatchers.IO) { store.books.getAllBookInfos() }.firstOrNull { it.bookTitle == title } } finally { store.db.close() }
    }.getOrNull()

    @Test
    fun aLinkedServerBookIsDownloadedWithItsCoverIntoTheLibraryAndOpens() {
        val title = "Lighthouse Letters"
        val file = BookFiles.epub(File(app.cacheDir, "letters.epub"), title, "Bo Chen", null, cover = false)
        val uuid = BookService.upload(app, BookService.signUp(app)["token"].asString, file, title, "Bo Chen")
        Device.prepare(app)
        Screen.startLibrary(app)
        BookService.signUpInApp(app)

        val link = Intent(app, ExternalBookDownloadActivity::class.java).setAction(Intent.ACTION_VIEW)
            .putExtra("al_applink_data", Bundle().apply { putString("target_url", BookService.baseUrl(app) + "book?id=$uuid") })
        Robolectric.buildActivity(ExternalBookDownloadActivity::class.java, link).setup()
        var handedOn: Intent? = null
        Screen.waitFor { handedOn = handedOn ?: shadowOf(app).nextStartedActivity?.takeIf { it.hasExtra(MyBooksActivity.EXTRA_APP_LINK_URI) }; handedOn != null }
        val library = Robolectric.buildActivity(MyBooksActivity::class.java, handedOn).setup().get()
        var opened: Intent? = null
        Screen.waitFor {
            opened = opened ?: shadowOf(library).nextStartedActivity?.takeIf { it.component?.className?.contains("Reading") == true }
            opened != null && book(title)?.coverImageFilePath != null
        }
        val book = book(title)!!
        assertArrayEquals(file.readBytes(), File(book.localBookFilePath!!).readBytes())
        assertTrue(File(book.coverImageFilePath!!).length() > 0)
    }
}
