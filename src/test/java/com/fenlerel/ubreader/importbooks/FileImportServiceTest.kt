package com.fenlerel.ubreader.importbooks

import android.app.Application
import android.content.Intent
import com.zenrebex.files.FileType
import com.zenrebex.reader.domain.LocalStore
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.importbooks.FileImportServiceVM
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.BookFiles
import java.io.File
import androidx.lifecycle.LiveData
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.awaitResult

/**
 * The import as the library screens run it: FileImportService, bound, imports what was picked
 * through its view model and ImportBooksUC into the app's database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FileImportServiceTest.InjectingApp::class)
class FileImportServiceTest {
    @get:Rule val dir = TemporaryFolder()

    /** The app's injector for the service, as the Dagger graph hands it the view model. */
    class InjectingApp : Application(), HasAndroidInjector {
        var viewModel: FileImportServiceVM? = null
        override fun androidInjector() = AndroidInjector<Any> {
            FileImportServiceFactory.injectFileImportServiceVM(it as FileImportService, viewModel)
        }
    }

    private fun importVia(binder: FileImportService.FileImportBinder, path: String): List<Media365BookInfo> {
        binder.importPaths(arrayOf(path), false, false, FileType.EPUB, FileType.PDF)
        @Suppress("UNCHECKED_CAST")
        val result = awaitResult(binder.getImportResults() as LiveData<UCResultWrapper<List<Media365BookInfo>>>)
        assertEquals(UCExecutionStatus.SUCCESS, result.status)
        return result.data!!
    }

    @Test
    fun theServiceImportsTheEpubAndPdfOfAFolderOnceAndSkipsTheRest() {
        val folder = dir.newFolder("picked")
        BookFiles.epub(File(folder, "small.epub"), "Small", null, null, false, "<p>Small</p>")
        BookFiles.pdf(File(folder, "small.pdf"), null, null, null, null, "Small")
        File(folder, "notes.txt").writeText("A text that needs the converter.")
        File(folder, "photo.png").writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47))

        val store = LocalStore()
        (RuntimeEnvironment.getApplication() as InjectingApp).viewModel = FileImportServiceVM(AppExecutors(), store.importBooks(dir.root))
        val service = Robolectric.buildService(FileImportService::class.java).create().get()
        val binder = service.onBind(Intent()) as FileImportService.FileImportBinder

        val first = importVia(binder, folder.path)
        val again = importVia(binder, folder.path)

        assertEquals(listOf("small.epub", "small.pdf"), first.map { File(it.localBookFilePath!!).name }.sorted())
        assertEquals(emptyList<Media365BookInfo>(), again)
    }
}
