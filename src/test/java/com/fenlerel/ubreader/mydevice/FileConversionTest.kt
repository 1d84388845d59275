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
 * the conversion credits: a subscriber's text file lands in the library as an EPUB; without a subscription or
 * credits the premium offer shows and nothing is imported.
 */
@RunWith(RobolectricTestRunner::class)
class FileConversionTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 400) {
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

    private fun books(): List<Media365BookInfo> {
        val store = LocalStore()
        return runBlocking(Dispatchers.IO) { store.books.getAllBookInfos() }.also { store.db.close() }
    }

    @Test
    fun aSubscribersTextFileIsConvertedToAnEpubInTheLibrary() {
        LocalStore().run { storePurchase(verified = true, verificationAnswered = true); db.close() }
        val activity = tapTextFile()
        idleUntil { books().isNotEmpty() || activity.isFinishing }
        idleUntil { books().isNotEmpty() }
        val book = books().single()
        assertEquals(DocumentType.EPUB, book.fileType)
        assertTrue(File(book.localBookFilePath!!).length() > 0)
    }

    @Test
    fun withoutSubscriptionOrCreditsThePremiumOfferShowsAndNothingIsImported() {
        val activity = tapTextFile()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(GoPremiumDialog.TAG) != null }
        assertEquals(emptyList<Media365BookInfo>(), books())
    }
}
