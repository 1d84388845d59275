/*
 * Covers the ways a book or link reaches the app from outside: file VIEW intents routed by the
 * manifest, web download links, in-app tab links and the book opener behind a notification. Each
 * test builds the receiving activity with Robolectric and checks the next activity started on the
 * application, following it into the library where a reading screen should start. The open helper
 * both checks that the manifest routes a VIEW intent to the link activity and keeps that activity
 * in link so tests can see whether it finished. Tests that skip the first-start flow accept the
 * EULA beforehand.
 */
package com.fenlerel.ubreader.mydevice

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.fenlerel.ubreader.bo.download.BookOpenerActivity
import com.fenlerel.ubreader.bo.download.ExternalBookDownloadActivity
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity
import com.fenlerel.ubreader.launcher.activity.welcome.EulaActivity
import com.fenlerel.ubreader.launcher.activity.welcome.EulaPrefs
import com.fenlerel.ubreader.sqlite.entity.BookInfoEntity
import com.fenlerel.ubreader.sqlite.entity.FileType
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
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
import testsupport.BookService
import testsupport.Device
import testsupport.Screen
import testsupport.Screens.nextStarted
import testsupport.Screens.waitFor
import com.fenlerel.ubreader_west.R
import com.zenrebex.reader.common.DocumentType
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel

/**
 * A book file or a link opened from outside the app: Android hands the VIEW intent to the activity whose manifest filter
 * takes it, and the app binds its own services as the manifest declares them (Device).
 */
@RunWith(RobolectricTestRunner::class)
class ExternalBookDownloadActivityTest {
    /**
     * A fresh temporary folder per test holds the generated book files.
     */
    @get:Rule val dir = TemporaryFolder()
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Set by open and by tests that build the link activity themselves, so assertions can check
     * isFinishing afterwards.
     */
    private lateinit var link: ExternalBookDownloadActivity

    /**
     * Resolves the VIEW intent within the app's own package, so the test fails if the manifest
     * routes this uri and type to any other activity, then starts that activity and returns the
     * first activity it started.
     */
    private fun open(uri: Uri, type: String? = null): Intent {
        Device.prepare(app)
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).setPackage(app.packageName)
        // The !! fails the test when no activity of the package accepts this data and type.
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
        assertEquals(ExternalBookDownloadActivity::class.java.name, target)
        link = Robolectric.buildActivity(ExternalBookDownloadActivity::class.java, view.setClassName(app, target)).setup().get()
        return nextStarted(app)
    }

    /** The library given the book to import and open: the reading screen it starts, with the book. */
    private fun readerOpenedBy(library: Intent): Media365BookInfoPresModel {
        // Builds the library from the handed-on intent, then polls until an activity whose class
        // name contains Reading starts; earlier started activities are skipped and the first match
        // is kept.
        Robolectric.buildActivity(MyBooksActivity::class.java, library).setup()
        var reader: Intent? = null
        waitFor { reader = reader ?: shadowOf(app).nextStartedActivity?.takeIf { "Reading" in it.component!!.className }; reader != null }
        return reader!!.getSerializableExtra("EXTRA_READING_BOOK") as Media365BookInfoPresModel
    }

    @Test
    fun anEpubOpenedWithTheAppOnItsFirstStartIsImportedAfterTheEulaAndOpensInTheReader() {
        val book = BookFiles.epub(dir.newFile("tale.epub"), "A Small Tale", "Ann Lee", null, false, "<p>Once there was a small tale.</p>")

        // With no accepted EULA the first activity started is the EULA screen rather than the
        // library.
        val eula = open(Uri.fromFile(book), "application/epub+zip")
        assertEquals(EulaActivity::class.java.name, eula.component!!.className)
        Screen.click(Robolectric.buildActivity(EulaActivity::class.java, eula).setup().get(), R.id.eula_accept_btn)

        // The accept click starts the library with the book, which nextStarted then takes.
        val reading = readerOpenedBy(nextStarted(app))
        assertEquals(listOf("A Small Tale", DocumentType.EPUB), listOf(reading.title, reading.fileType))
    }

    @Test
    fun aPdfOpenedWithTheAppOnALaterStartIsCopiedImportedAndOpensInTheReader() {
        // Accepting the EULA first makes the link activity go straight to the library.
        EulaPrefs.acceptEula(app)
        val book = BookFiles.pdf(dir.newFile("notes.pdf"), "Field Notes", "Bo Chen", null, null, "Field notes")

        val import = open(Uri.fromFile(book), "application/pdf")
        // Checked right after the hand-off: the link activity has already closed itself once it
        // started the library.
        assertTrue("Back from the library leaves no empty screen", link.isFinishing)
        val copy = File(import.getStringExtra(MyBooksActivity.EXTRA_IMPORT_BOOK_FILE_PATH)!!)
        // The imported path must differ from the picked file while its bytes match, and the reader
        // then gets that copy's path.
        assertNotEquals("the app imports its own copy", book.path, copy.path)
        assertArrayEquals(book.readBytes(), copy.readBytes())

        val reading = readerOpenedBy(import)
        assertEquals(listOf("Field Notes", DocumentType.PDF, copy.path), listOf(reading.title, reading.fileType, reading.localBookFilePath))
    }

    @Test
    fun aWebLinkToABookFileIsDownloadedAndHandedToTheLibraryToImport() {
        EulaPrefs.acceptEula(app)
        Device.prepare(app)
        val book = BookFiles.epub(dir.newFile("sea.epub"), "The Sea", "Ann Lee", null, false, "<p>Waves.</p>")
        val session = BookService.signUp(app)["token"].asString
        val uuid = BookService.upload(app, session, book, "The Sea", "Ann Lee")
        // The book service's download-link call gives a plain web URL to the file, which the
        // activity downloads before handing the local file to the library.
        val url = BookService.call(app, "api/private/book/$uuid/download-link", session)["bookFileUrl"].asString

        // another app hands the link to the activity by name, as the install referrer and the retry of a failed download do
        Robolectric.buildActivity(ExternalBookDownloadActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(app, ExternalBookDownloadActivity::class.java)).setup()

        val import = nextStarted(app)
        assertEquals(MyBooksActivity.ACTION_IMPORT_BOOK, import.action)
        assertArrayEquals(book.readBytes(), File(import.getStringExtra(MyBooksActivity.EXTRA_IMPORT_BOOK_FILE_PATH)!!).readBytes())
    }

    @Test
    fun anAppLinkOpensTheNamedTabWithItsUrl() {
        EulaPrefs.acceptEula(app)
        // The url query parameter is percent-encoded in the link and must arrive decoded in the
        // tab extra.
        val tab = open(Uri.parse("ubreader://host/open-in-app-tab/store?url=http%3A%2F%2F127.0.0.1%3A18765%2Fstore"))
        assertEquals(listOf(MyBooksActivity::class.java.name, "store", "http://127.0.0.1:18765/store"),
            listOf(tab.component!!.className, tab.getStringExtra("OPEN_TAB_IN_APP_EXTRA"), tab.getStringExtra("OPEN_TAB_IN_APP_URL_EXTRA")))
        assertTrue("Back from the tab leaves the app", link.isFinishing)
    }

    @Test
    fun anAppLinkWithNoBookIdClosesWithoutOpeningABook() {
        EulaPrefs.acceptEula(app)
        Device.prepare(app)
        // A link with only a host and no path names no book or tab, so the activity finishes
        // without starting anything.
        link = Robolectric.buildActivity(ExternalBookDownloadActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("ubreader://host/")).setClass(app, ExternalBookDownloadActivity::class.java)).setup().get()
        assertTrue(link.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aLinkArrivingWhileTheNetworkServiceConnectsIsTheOneOpened() {
        EulaPrefs.acceptEula(app)
        Device.prepare(app)
        val tab = { name: String ->
            Intent(Intent.ACTION_VIEW, Uri.parse("ubreader://host/open-in-app-tab/$name")).setClass(app, ExternalBookDownloadActivity::class.java) }
        // The second link arrives through newIntent after resume, before the first has led
        // anywhere; the first activity started must carry the newer tab name.
        Robolectric.buildActivity(ExternalBookDownloadActivity::class.java, tab("store")).create().start().resume().newIntent(tab("account"))
        assertEquals("account", nextStarted(app).getStringExtra("OPEN_TAB_IN_APP_EXTRA"))
    }

    @Test
    fun theBookOpenerClosesItsNotificationAndHandsTheBookToTheLibraryToOpen() {
        val book = BookFiles.epub(dir.newFile("sea.epub"), "The Sea", "Ann Lee", null, false, "<p>Waves.</p>")
        val notifications = app.getSystemService(NotificationManager::class.java)
        // Posts a notification under id 45 so the opener, given the same id in its extra, can be
        // seen to cancel it.
        notifications.notify(45, NotificationCompat.Builder(app, "downloads").setSmallIcon(android.R.drawable.stat_sys_download_done).build())
        // A local-storage EPUB entity whose two path fields both point at the test file.
        val entity = BookInfoEntity(BookInfoEntity.BookType.local_storage, FileType.EPUB, book.path, book.path)

        Robolectric.buildActivity(BookOpenerActivity::class.java, Intent(app, BookOpenerActivity::class.java)
            .putExtra("com.fenlerel.ubreader.notificationId", 45).putExtra("com.fenlerel.ubreader.bookInfo", entity)).setup()

        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        val library = nextStarted(app)
        // The library intent must ask to import exactly that path and to open the book after the
        // import.
        assertEquals(listOf(MyBooksActivity::class.java.name, MyBooksActivity.ACTION_IMPORT_BOOK, book.path, true),
            listOf(library.component!!.className, library.action, library.getStringExtra(MyBooksActivity.EXTRA_IMPORT_BOOK_FILE_PATH),
                library.getBooleanExtra(MyBooksActivity.EXTRA_OPEN_BOOK_AFTER_IMPORT, false)))
    }
}
