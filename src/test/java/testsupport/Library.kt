package testsupport

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.TextView
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity
import com.fenlerel.ubreader.launcher.fragment.LibraryItemSelection
import com.fenlerel.ubreader.launcher.fragment.MyLibraryFragment
import com.zenrebex.reader.common.DocumentType
import com.zenrebex.reader.domain.LocalStore
import com.zenrebex.reader.domain.common.interfaces.ILibraryItem
import com.zenrebex.reader.domain.common.models.Media365Author
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** A book row as an import stores it: the title, the file (its type by its ending), the root collection. */
fun bookInfo(title: String, path: String) = Media365BookInfo(bookId = 0, fileName = path.substringAfterLast('/'),
    bookTitle = title, authors = emptyList(), description = null, localBookFilePath = path, coverImageFilePath = null,
    createdTime = 1, collectionId = 1, fileType = if (path.endsWith(".pdf")) DocumentType.PDF else DocumentType.EPUB,
    publisherUuid = null, convertedFromPath = null)

/**
 * The library tab as a user finds it after the start: books stored by the app's own repository, then
 * MyBooksActivity opened on its library tab (by the extra the app's own links use) on the test device with its storage mounted,
 * and the taps a user makes there.
 */
class Library(vararg books: Media365BookInfo) {
    val app = RuntimeEnvironment.getApplication()
    val screen: MyBooksActivity

    init {
        val store = LocalStore()
        runBlocking(Dispatchers.IO) { books.forEach { retried { store.books.insertBookInfo(it) } } }
        store.db.close()
        Device.prepare(app)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val intent = Intent(app, MyBooksActivity::class.java)
            .putExtra(MyBooksActivity.EXTRA_OPEN_TAB_IN_APP, MyBooksActivity.TAB_LIBRARY)
        screen = Robolectric.buildActivity(MyBooksActivity::class.java, intent).setup().get()
        idleUntil { runCatching { titles().size == books.size }.getOrDefault(false) }
        assertEquals(books.map { it.title }.sorted(), titles().sorted())
    }

    /** The library fragment on screen (the root, a collection or the recently read books). */
    fun fragment(): MyLibraryFragment =
        screen.supportFragmentManager.fragments.filterIsInstance<MyLibraryFragment>().last { it.isResumed }

    fun list(): AbsListView = fragment().listView

    fun items(): List<ILibraryItem> = list().adapter.let { a ->
        (0 until a.count).map { (a.getItem(it) as LibraryItemSelection).item }
    }

    fun titles(): List<String> = items().map { it.title }

    /** Waits for the list to show these titles, in this order. */
    fun expect(vararg titles: String) {
        idleUntil { runCatching { titles() == titles.toList() }.getOrDefault(false) }
        assertEquals(titles.toList(), titles())
    }

    private fun itemView(title: String): Pair<View, Int> {
        val list = list()
        val position = titles().indexOf(title)
        val view = list.getChildAt(position - list.firstVisiblePosition) ?: list.adapter.getView(position, null, list)
        return view to position
    }

    fun tap(title: String) {
        val (view, position) = itemView(title)
        list().performItemClick(view, position, list().adapter.getItemId(position))
        idle()
    }

    fun longPress(vararg titles: String) {
        for (title in titles) {
            val (view, position) = itemView(title)
            list().onItemLongClickListener.onItemLongClick(list(), view, position, list().adapter.getItemId(position))
        }
        idle()
    }

    /** A tap on an item of the action bar's menu. */
    fun menu(id: Int) {
        shadowOf(screen).clickMenuItem(id)
        idle()
    }

    /** Opens the library's add button and taps the entry with this text. */
    fun fab(text: String) {
        val fab = screen.findViewById<io.github.yavski.fabspeeddial.FabSpeedDial>(com.fenlerel.ubreader_west.R.id.fab_speed_dial_my_library)!!
        fab.openMenu()
        click(fab, text)
    }

    /** The dialog last shown, once it is showing. */
    fun <T : Dialog> dialog(): T {
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        @Suppress("UNCHECKED_CAST")
        return ShadowDialog.getLatestDialog() as T
    }

    fun idle() {
        for (i in 0 until 5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    companion object {
        /** A book as the import stores it, with its file in the app's books folder. */
        fun book(title: String, author: String, created: Long, lastOpened: Long = -1): Media365BookInfo {
            val app = RuntimeEnvironment.getApplication()
            val file = File(app.filesDir, "books/$title.epub").apply { parentFile!!.mkdirs(); writeText("epub") }
            return bookInfo(title, file.path).copy(authors = listOf(Media365Author(0, null, author, 0)),
                createdTime = created, lastOpenedOn = lastOpened)
        }

        /**
         * Puts the files into the library through the app's own import, as a user does: the add button's
         * "Import books", then the system picker answering with the files' URIs.
         */
        fun import(screen: MyBooksActivity, vararg files: File) {
            val id = com.fenlerel.ubreader_west.R.id.fab_speed_dial_my_library
            Screens.waitFor { screen.findViewById<View>(id) != null }
            val fab = screen.findViewById<io.github.yavski.fabspeeddial.FabSpeedDial>(id)
            fab.openMenu()
            click(fab, screen.getString(com.fenlerel.ubreader_west.R.string.import_books))
            val picker = shadowOf(screen).nextStartedActivity
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
            val picked = ClipData.newRawUri(null, Uri.fromFile(files[0]))
            files.drop(1).forEach { picked.addItem(ClipData.Item(Uri.fromFile(it))) }
            shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, Intent().apply { clipData = picked })
        }

        /** Clicks the view under root whose text is this. */
        fun click(root: View, text: String) {
            fun find(v: View): View? = when {
                v is TextView && v.text.toString() == text -> v
                v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
                else -> null
            }
            (find(root) ?: throw AssertionError("no \"$text\" on screen")).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
