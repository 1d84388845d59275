package com.fenlerel.ubreader.launcher.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.fenlerel.ubreader_west.R
import com.zenrebex.reader.domain.common.models.CollectionModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Library
import testsupport.Library.Companion.book
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Collections on the library tab: a new collection from the add button, renamed and given a cover
 * from its menu, two books moved into it, one of them deleted there, then the collection deleted.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryCollectionsTest {

    private fun Library.typeInto(dialog: AlertDialog, text: String) {
        dialog.findViewById<EditText>(R.id.text_input_edit)!!.setText(text)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun collectionsAreMadeRenamedCoveredFilledAndDeleted() {
        val library = Library(book("Alpha", "Ann", created = 1), book("Beta", "Bo", created = 2))

        library.fab(library.screen.getString(R.string.create_new_collection))
        val add = library.dialog<AlertDialog>()
        // the dialog offers a free default name
        assertEquals(library.screen.getString(R.string.collection_dialog_default_name),
            add.findViewById<EditText>(R.id.text_input_edit)!!.text.toString())
        library.typeInto(add, "Poems")
        library.expect("Poems", "Beta", "Alpha")

        library.longPress("Poems")
        library.menu(R.id.menu_rename)
        val rename = library.dialog<AlertDialog>()
        assertEquals("Poems", rename.findViewById<EditText>(R.id.text_input_edit)!!.text.toString())
        library.typeInto(rename, "Verse")
        library.expect("Verse", "Beta", "Alpha")

        // The cover is picked from the device's images; the app keeps its own copy.
        val picked = Uri.parse("content://media/external/images/media/cover.png")
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(library.app.contentResolver).registerInputStream(picked, ByteArrayInputStream(png.toByteArray()))
        library.longPress("Verse")
        library.menu(R.id.menu_picture)
        val chooser = shadowOf(library.screen).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        shadowOf(library.screen).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(picked))
        library.idleUntil { (library.items()[0] as CollectionModel).coverUrl != null }
        val cover = File((library.items()[0] as CollectionModel).coverUrl!!)
        assertEquals(png.size().toLong(), cover.length())

        library.longPress("Alpha", "Beta")
        library.menu(R.id.menu_move)
        val moveTo = library.dialog<AlertDialog>()
        library.idleUntil { moveTo.listView.adapter.count == 2 }
        // first "create new collection", then the collections but the one shown
        val target = moveTo.listView.adapter.getView(1, null, moveTo.listView)
        assertEquals("Verse", target.findViewById<android.widget.TextView>(R.id.collection_tv)!!.text.toString())
        moveTo.listView.performItemClick(target, 1, moveTo.listView.adapter.getItemId(1))
        library.expect("Verse")

        library.tap("Verse")
        library.expect("Beta", "Alpha")

        library.longPress("Alpha")
        library.menu(R.id.menu_delete)
        val confirm = library.dialog<AlertDialog>()
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        library.idle()
        library.menu(android.R.id.home)
        library.expect("Verse")
        // reloaded from the database: the cover was stored with the collection
        assertEquals(cover.path, (library.items()[0] as CollectionModel).coverUrl)
        library.tap("Verse")
        library.expect("Beta")

        library.menu(android.R.id.home)
        library.expect("Verse")
        library.longPress("Verse")
        library.menu(R.id.menu_delete)
        library.dialog<AlertDialog>().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        library.idle()
        library.expect()
    }

    @Test
    fun aCollectionMadeFromTheAddButtonAfterOneFromTheMoveDialogTakesNoBooks() {
        val library = Library(book("Alpha", "Ann", created = 1), book("Beta", "Bo", created = 2))

        library.longPress("Alpha")
        library.menu(R.id.menu_move)
        val moveTo = library.dialog<AlertDialog>()
        library.idleUntil { moveTo.listView.adapter.count == 1 }
        // "create new collection": the book selected goes into the collection made
        moveTo.listView.performItemClick(moveTo.listView.adapter.getView(0, null, moveTo.listView), 0, moveTo.listView.adapter.getItemId(0))
        library.typeInto(library.dialog(), "Poems")
        library.expect("Poems", "Beta")

        // a collection from the add button, while a book is selected, is only made
        library.longPress("Beta")
        library.fab(library.screen.getString(R.string.create_new_collection))
        library.typeInto(library.dialog(), "Prose")
        library.idleUntil { library.titles().size == 3 }
        assertEquals(listOf("Beta", "Poems", "Prose"), library.titles().sorted())
    }
}
