package com.fenlerel.ubreader.mydevice

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.zenrebex.reader.domain.LocalStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import com.fenlerel.ubreader_west.R
import org.robolectric.RuntimeEnvironment
import com.fenlerel.ubreader.MSReaderApp
import com.fenlerel.ubreader.importbooks.FileImportService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import testsupport.BookFiles

/**
 * The import from the device as the app opens its screen: the storage root is listed, a tapped EPUB is imported
 * through the bound FileImportService into the library with what the file says of itself, and the screen returns OK.
 */
@RunWith(RobolectricTestRunner::class)
class FileImportActivityTest {

    @Test
    fun browsingTheStorageAndImportingThePickedFilesPutsThemInTheLibrary() {
        val app = RuntimeEnvironment.getApplication() as MSReaderApp
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val root = Environment.getExternalStorageDirectory()
        BookFiles.epub(File(root, "tale.epub"), "A Small Tale", "Ann Lee", "A tale.", true, "<p>Once there was a small tale.</p>")
        BookFiles.pdf(File(root, "notes.pdf"), "Field Notes", "Bo Chen", "Birds", null, "Field notes")
        File(root, "todo.txt").writeText("not a book")
        // Android binds the app's own service: the service as the manifest names it, injected by the app.
        val service = Robolectric.buildService(FileImportService::class.java).create().get()
        shadowOf(app as android.app.Application).setComponentNameAndServiceForBindService(
            ComponentName(app, FileImportService::class.java), service.onBind(Intent()))

        val activity = Robolectric.buildActivity(FileImportActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.files_list)
        idleUntil { list.adapter != null && list.adapter.count > 0 }
        val names = (0 until list.adapter.count).map { list.adapter.getView(it, null, list).findViewById<TextView>(R.id.list_item_label).text.toString() }
        assertEquals(listOf("notes.pdf", "tale.epub", "todo.txt"), names.filter { "." in it })
        val position = names.indexOf("tale.epub")
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val store = LocalStore()
        val books = runBlocking(Dispatchers.IO) { store.books.getAllBookInfos() }
        assertEquals(listOf("A Small Tale" to "Ann Lee"), books.map { it.bookTitle to it.authors.single().name })
        assertTrue(File(books.single().coverImageFilePath!!).length() > 0)
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("the screen did not get there")
    }

}
