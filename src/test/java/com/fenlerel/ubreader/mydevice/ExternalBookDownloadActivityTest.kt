package com.fenlerel.ubreader.mydevice

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.fenlerel.ubreader.bo.download.BookOpenerActivity
import com.fenlerel.ubreader.bo.download.ExternalBookDownloadActivity
import com.fenlerel.ubreader.importbooks.FileImportService
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity
import com.fenlerel.ubreader.launcher.activity.welcome.EulaActivity
import com.fenlerel.ubreader.launcher.activity.welcome.EulaPrefs
import com.fenlerel.ubreader.launcher.service.NetworkService
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity
import com.fenlerel.ubreader.sqlite.entity.FileType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import testsupport.BookFiles
import testsupport.Screens.nextStarted

/** A book file or a link opened from outside the app, as Android hands the VIEW intent to the manifest's activity. */
@RunWith(RobolectricTestRunner::class)
class ExternalBookDownloadActivityTest {
    @get:Rule val dir = TemporaryFolder()
    private val app: Application get() = RuntimeEnvironment.getApplication()

    private fun open(uri: Uri): Intent {
        // Android binds the app's own services, each as the manifest names it.
        for (type in listOf(NetworkService::class.java, FileImportService::class.java)) {
            val service = Robolectric.buildService(type).create().get()
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, type), ComponentName(app, type), service.onBind(Intent()))
        }
        Robolectric.buildActivity(ExternalBookDownloadActivity::class.java, Intent(Intent.ACTION_VIEW, uri)).setup()
        return nextStarted(app)
    }

    @Test
    fun anOpenedBookFileIsCopiedAndHandedToTheLibraryToImport_theEulaComesFirst() {
        val book = BookFiles.epub(dir.newFile("tale.epub"), "A Small Tale", "Ann Lee", null, false, "<p>Once there was a small tale.</p>")

        val eula = open(Uri.fromFile(book))
        assertEquals(EulaActivity::class.java.name, eula.component!!.className)
        val afterEula = eula.getParcelableExtra<Intent>("com.fenlerel.intent.extra.EXTRA_LAUNCH_ACTIVITY_ON_ACCEPTED")!!
        assertEquals(book.path, afterEula.getStringExtra("com.fenlerel.intent.INTENT_EXTRA_IMPORT_BOOK_FILE_PATH"))

        EulaPrefs.acceptEula(app)
        val import = open(Uri.fromFile(book))
        assertEquals(MyBooksActivity::class.java.name to "com.fenlerel.intent.INTENT_ACTION_IMPORT_BOOK",
            import.component!!.className to import.action)
        val copy = File(import.getStringExtra("com.fenlerel.intent.INTENT_EXTRA_IMPORT_BOOK_FILE_PATH")!!)
        assertNotEquals("the app imports its own copy", book.path, copy.path)
        assertArrayEquals(book.readBytes(), copy.readBytes())
    }

    @Test
    fun anAppLinkOpensTheNamedTabWithItsUrl() {
        EulaPrefs.acceptEula(app)
        val tab = open(Uri.parse("ubreader://host/open-in-app-tab/store?url=http%3A%2F%2F127.0.0.1%3A18765%2Fstore"))
        assertEquals(listOf(MyBooksActivity::class.java.name, "store", "http://127.0.0.1:18765/store"),
            listOf(tab.component!!.className, tab.getStringExtra("OPEN_TAB_IN_APP_EXTRA"), tab.getStringExtra("OPEN_TAB_IN_APP_URL_EXTRA")))
    }

    @Test
    fun theBookOpenerClosesItsNotificationAndHandsTheBookToTheLibraryToOpen() {
        val book = BookFiles.epub(dir.newFile("sea.epub"), "The Sea", "Ann Lee", null, false, "<p>Waves.</p>")
        val notifications = app.getSystemService(NotificationManager::class.java)
        notifications.notify(45, NotificationCompat.Builder(app, "downloads").setSmallIcon(android.R.drawable.stat_sys_download_done).build())
        val entity = BookInfoEntity(BookInfoEntity.BookType.local_storage, FileType.EPUB, book.path, book.path)

        Robolectric.buildActivity(BookOpenerActivity::class.java, Intent(app, BookOpenerActivity::class.java)
            .putExtra("com.fenlerel.ubreader.notificationId", 45).putExtra("com.fenlerel.ubreader.bookInfo", entity)).setup()

        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        val library = nextStarted(app)
        assertEquals(listOf(MyBooksActivity::class.java.name, MyBooksActivity.ACTION_IMPORT_BOOK, book.path, true),
            listOf(library.component!!.className, library.action, library.getStringExtra(MyBooksActivity.EXTRA_IMPORT_BOOK_FILE_PATH),
                library.getBooleanExtra(MyBooksActivity.EXTRA_OPEN_BOOK_AFTER_IMPORT, false)))
    }
}
