package com.fenlerel.ubreader.mydevice

import android.os.Environment
import android.os.Looper
import app.premium.ui.GoPremiumDialog
import com.zenrebex.reader.domain.LocalStore
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import testsupport.BookService
import testsupport.FileScreen
import testsupport.Screens.waitFor
import java.io.File

/**
 * A picked file that is neither EPUB nor PDF goes through the file converter (the book service stand-in's) within
 * the conversion credits: without a subscription or credits the premium offer shows and nothing is imported.
 */
@RunWith(RobolectricTestRunner::class)
class FileConversionTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the storage root with a text file on it and taps the file. */
    private fun tapTextFile(): FileImportActivity {
        BookService.baseUrl(app)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        File(Environment.getExternalStorageDirectory(), "voyage.txt")
            .writeText("The Voyage\n\nThe ship left the harbour in the morning and the sea was calm.\n")
        return FileScreen().apply { tap("voyage.txt") }.activity
    }

    /** The app's database beside the app, once the app's own start has made it (a second connection meanwhile fails). */
    private fun <T> withStore(use: (LocalStore) -> T): T {
        for (i in 0 until 100) {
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
        waitFor(60_000) { activity.supportFragmentManager.findFragmentByTag(GoPremiumDialog.TAG) != null }
        assertEquals(emptyList<Media365BookInfo>(), books())
    }
}
