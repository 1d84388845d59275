/*
 * Uses Robolectric's mounted external storage to list files on the file screen, tap an EPUB and
 * wait for the screen to finish, then reads the result back from the app's database through a
 * LocalStore. Both tests check that the service view model's import progress has no observers left
 * once the screen finishes; the second does so after a pause, stop, restart and resume cycle, so a
 * restarted screen must not leave an extra observer behind.
 */
package com.fenlerel.ubreader.mydevice

import android.app.Activity
import android.os.Environment
import android.os.Looper
import com.zenrebex.reader.domain.LocalStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import testsupport.BookFiles
import testsupport.FileScreen
import testsupport.Screens.waitFor

/**
 * The import from the device as the app opens its screen: the storage root is listed, a tapped EPUB is imported
 * through the bound FileImportService into the library with what the file says of itself, and the screen returns OK,
 * no longer observing the import's progress.
 */
@RunWith(RobolectricTestRunner::class)
class FileImportActivityTest {

    @Test
    fun browsingTheStorageAndImportingThePickedFilesPutsThemInTheLibrary() {
        // The storage state is set to mounted before the screen opens, since the screen lists the
        // storage root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val root = Environment.getExternalStorageDirectory()
        BookFiles.epub(File(root, "tale.epub"), "A Small Tale", "Ann Lee", "A tale.", true, "<p>Once there was a small tale.</p>")
        BookFiles.pdf(File(root, "notes.pdf"), "Field Notes", "Bo Chen", "Birds", null, "Field notes")
        File(root, "todo.txt").writeText("not a book")
        val screen = FileScreen()
        // Only names with a dot are compared, dropping entries without one; the text file is
        // listed beside the books, in name order.
        assertEquals(listOf("notes.pdf", "tale.epub", "todo.txt"), screen.names().filter { "." in it })
        screen.tap("tale.epub")
        waitFor { screen.activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(screen.activity).resultCode)
        // After finishing, the screen must have removed its observer on the import progress.
        assertFalse(screen.service.fileImportServiceVM.bookImportProgress.hasObservers())
        val store = LocalStore()
        val books = runBlocking(Dispatchers.IO) { store.books.getAllBookInfos() }
        // Title and author come from the EPUB's own metadata, with exactly one author stored for
        // the one book.
        assertEquals(listOf("A Small Tale" to "Ann Lee"), books.map { it.bookTitle to it.authors.single().name })
        assertTrue(File(books.single().coverImageFilePath!!).length() > 0)
    }

    @Test
    fun aScreenStoppedAndStartedAgainObservesTheImportOnce() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        BookFiles.epub(File(Environment.getExternalStorageDirectory(), "tale.epub"), "A Small Tale", "Ann Lee", "A tale.", true, "<p>Once.</p>")
        val screen = FileScreen()
        // One full stop and restart cycle before the import; observing again on each start without
        // removing would leave an observer after finishing.
        screen.controller.pause().stop().restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        screen.tap("tale.epub")
        waitFor { screen.activity.isFinishing }

        assertFalse(screen.service.fileImportServiceVM.bookImportProgress.hasObservers())
    }
}
