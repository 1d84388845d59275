package com.fenlerel.ubreader.mydevice

import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import app.premium.ui.GoPremiumDialog
import com.fenlerel.ubreader.importbooks.FileImportService
import com.fenlerel.ubreader_west.R
import com.zenrebex.reader.common.DocumentType
import com.zenrebex.reader.domain.LocalStore
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import testsupport.BookService
import java.io.File

/**
 * A picked file that is neither EPUB nor PDF goes through the file converter (the book service stand-in's) within
 * the conversion credits: without a subscription or credits the premium offer shows and nothing is imported. (The
 * subscriber's conversion waits in src/test/waiting.)
 */
@RunWith(RobolectricTestRunner::class)
class FileConversionTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until done, for up to a minute: the converter's job is polled in real time. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("the screen did not get there")
    }

    /** Opens the storage root with a text file on it and taps the file. */
    private fun tapTextFile(): FileImportActivity {
        BookService.baseUrl(app)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        File(Environment.getExternalStorageDirectory(), "voyage.txt")
            .writeText("The Voyage\n\nThe ship left the harbour in the morning and the sea was calm.\n")
        val service = Robolectric.buildService(FileImportService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, FileImportService::class.java), service.onBind(Intent()))
        val activity = Robolectric.buildActivity(FileImportActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.files_list)
        idleUntil { list.adapter != null && list.adapter.count > 0 }
        val position = (0 until list.adapter.count).first {
            list.adapter.getView(it, null, list).findViewById<TextView>(R.id.list_item_label).text.toString() == "voyage.txt"
        }
        list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
        return activity
    }

    /** The app's database beside the app, once the app's own start has made it (a second connection meanwhile fails). */
    private fun <T> withStore(use: (LocalStore) -> T): T {
        for (i in 0 until 50) {
            val store = LocalStore()
            val opened = try { store.db.openHelper.writableDatabase; true } catch (e: RuntimeException) { false }
            if (opened) return try { use(store) } finally { store.db.close() }
            store.db.close()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        throw AssertionError("no database")
    }

    private fun books(): List<Media365BookInfo> = withStore { runBlocking(Dispatchers.IO) { it.books.getAllBookInfos() } }

    @Test
    fun withoutSubscriptionOrCreditsThePremiumOfferShowsAndNothingIsImported() {
        val activity = tapTextFile()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(GoPremiumDialog.TAG) != null }
        assertEquals(emptyList<Media365BookInfo>(), books())
    }
}
