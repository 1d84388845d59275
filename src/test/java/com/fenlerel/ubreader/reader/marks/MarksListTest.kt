package com.fenlerel.ubreader.reader.marks

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fenlerel.ubreader_west.R
import com.zenrebex.common.enums.UserMarkType
import com.zenrebex.reader.presentation.reading.viewmodels.UserMarksViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.ReadingScreens
import testsupport.Screens.waitFor

/**
 * A selected word is highlighted, another gets a note, the page gets a bookmark from the controls'
 * bar; the book's marks hold all three and the marks list shows the bookmark.
 */
@RunWith(RobolectricTestRunner::class)
class MarksListTest {

    @Test
    fun highlightNoteAndBookmarkAreSavedAndListed() {
        val screen = ReadingScreens.openEpub(ReadingScreens.storeEpub()).get()
        val marks = ViewModelProvider(screen).get(UserMarksViewModel::class.java)
        fun saved(type: UserMarkType) = marks.userMarks.value.orEmpty().filter { it.markType == type }

        screen.onLongPressAt(40f, 40f)
        assertTrue(screen.hasSelection())
        screen.findViewById<View>(R.id.text_selection_highlight_tv).performClick()
        waitFor { saved(UserMarkType.HIGHLIGHT).size == 1 }

        screen.onLongPressAt(40f, 40f)
        screen.findViewById<View>(R.id.text_selection_note_tv).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.dialog_create_edit_note_et)!!.setText("Remember this")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { saved(UserMarkType.NOTE).singleOrNull()?.noteText == "Remember this" }

        val metrics = screen.resources.displayMetrics
        screen.onSingleTapAt(metrics.widthPixels / 2f, metrics.heightPixels / 2f)
        screen.findViewById<Toolbar>(R.id.reading_controls_toolbar).menu.performIdentifierAction(R.id.action_reading_bookmark, 0)
        waitFor { saved(UserMarkType.BOOKMARK).size == 1 }

        screen.findViewById<View>(R.id.btn_user_marks).performClick()
        waitFor { screen.findViewById<RecyclerView>(R.id.user_marks_recycler_view)?.adapter?.itemCount == 1 }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.user_marks_recycler_view).visibility)
    }
}
