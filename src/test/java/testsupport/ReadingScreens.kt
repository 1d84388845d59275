package testsupport

import android.content.Intent
import com.fenlerel.ubreader.reader.AbstractReadingActivity
import com.fenlerel.ubreader.reader.epub.EpubReadingActivity
import com.zenrebex.reader.domain.LocalStore
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mappers.BookInfoMapper
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.io.File

/** The small two-chapter EPUB of BookFiles in the app's library, and its reading screen as the library opens it. */
object ReadingScreens {

    /** Stores the book in the app's database on the test device and returns its row, as the library reads it. */
    fun storeEpub(): Media365BookInfo {
        val store = LocalStore()
        Device.prepare(store.app)
        val file = BookFiles.smallEpub(File(store.app.filesDir, "small.epub"))
        val book = bookInfo("A Small Book", file.path)
        return try {
            runBlocking(Dispatchers.IO) { store.books.getBookInfo(retried { store.books.insertBookInfo(book) })!! }
        } finally {
            store.db.close()
        }
    }

    /** The book's row as it stands in the database now. */
    fun reread(book: Media365BookInfo): Media365BookInfo {
        val store = LocalStore()
        return try {
            runBlocking(Dispatchers.IO) { store.books.getBookInfo(book.bookId)!! }
        } finally {
            store.db.close()
        }
    }

    /** The EPUB screen started with the book as MyBooksActivity.openReader starts it, once its pages are laid out. */
    fun openEpub(book: Media365BookInfo): ActivityController<EpubReadingActivity> {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val intent = Intent(app, EpubReadingActivity::class.java)
            .putExtra(AbstractReadingActivity.EXTRA_BOOK_KEY, BookInfoMapper.toPresModel(book))
        val controller = Robolectric.buildActivity(EpubReadingActivity::class.java, intent).setup()
        val screen = controller.get()
        Screens.waitFor { screen.readerViewModel.textBookView.bookModel != null && screen.readerViewModel.textBookView.textView.pagePosition.total > 2 }
        return controller
    }
}
