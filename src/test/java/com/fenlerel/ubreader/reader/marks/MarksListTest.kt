/*
 * One test adds a note, a highlight and a bookmark through the reading screen. It then checks them
 * in two ways: in the activity's UserMarksViewModel, through saved, and in the marks panel,
 * through openTab and rowText. The order matters, because the highlight is made on page 3 and the
 * note on page 1, and the later tap on the note is checked by the page it returns to.
 */
package com.fenlerel.ubreader.reader.marks

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fenlerel.ubreader_west.R
import com.google.android.material.tabs.TabLayout
import com.zenrebex.common.enums.UserMarkType
import com.zenrebex.reader.presentation.reading.viewmodels.UserMarksViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import testsupport.ReadingScreens
import testsupport.Screens.layOut
import testsupport.Screens.waitFor

/**
 * A note on the first page, a highlight on the third, a bookmark from the controls' bar: the marks
 * panel lists each in its tab; a tapped note moves the reader to it, a deleted highlight is gone.
 */
@RunWith(RobolectricTestRunner::class)
class MarksListTest {

    @Test
    fun marksPanelListsOpensAndDeletesEachTypeInItsTab() {
        val screen = ReadingScreens.openEpub(ReadingScreens.storeEpub()).get()
        val text = screen.readerViewModel.textBookView.textView
        // With the screen as owner, ViewModelProvider returns the same UserMarksViewModel instance
        // as any other activity-scoped request, so saved reads the marks the screen holds.
        val marks = ViewModelProvider(screen).get(UserMarksViewModel::class.java)
        // orEmpty yields an empty list until the marks have loaded.
        fun saved(type: UserMarkType) = marks.userMarks.value.orEmpty().filter { it.markType == type }

        // A long press near the top-left corner selects text and shows the selection bar that
        // holds the note action.
        screen.onLongPressAt(40f, 40f)
        screen.findViewById<View>(R.id.text_selection_note_tv).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.dialog_create_edit_note_et)!!.setText("Remember this")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // singleOrNull requires exactly one note, and its text must be the one typed.
        waitFor { saved(UserMarkType.NOTE).singleOrNull()?.noteText == "Remember this" }

        // Two turns move the highlight to page 3, which the check before the note tap confirms.
        screen.nextPage()
        screen.nextPage()
        screen.onLongPressAt(40f, 40f)
        screen.findViewById<View>(R.id.text_selection_highlight_tv).performClick()
        waitFor { saved(UserMarkType.HIGHLIGHT).size == 1 }

        val metrics = screen.resources.displayMetrics
        // The centre tap shows the controls, whose toolbar holds the bookmark action.
        screen.onSingleTapAt(metrics.widthPixels / 2f, metrics.heightPixels / 2f)
        screen.findViewById<Toolbar>(R.id.reading_controls_toolbar).menu.performIdentifierAction(R.id.action_reading_bookmark, 0)
        waitFor { saved(UserMarkType.BOOKMARK).size == 1 }

        // openTab opens the panel only when it is not already shown, because tapping a row closes
        // it. It then selects the tab and waits until the single resumed child fragment's list
        // holds rows items. The list is assigned inside the wait and laid out, so that
        // getChildAt(0) returns a row.
        fun openTab(tab: Int, rows: Int = 1): RecyclerView {
            if (screen.findViewById<View>(R.id.user_marks_tab_layout) == null) {
                screen.findViewById<View>(R.id.btn_user_marks).performClick()
                waitFor { screen.findViewById<View>(R.id.user_marks_tab_layout) != null }
            }
            val tabs = screen.findViewById<TabLayout>(R.id.user_marks_tab_layout)
            tabs.getTabAt(tab)!!.select()
            val panel = FragmentManager.findFragment<Fragment>(tabs)
            lateinit var list: RecyclerView
            waitFor {
                list = panel.childFragmentManager.fragments.single { it.isResumed }.requireView()
                    .findViewById(R.id.user_marks_recycler_view)
                list.adapter?.itemCount == rows
            }
            layOut(list)
            return list
        }
        fun rowText(list: RecyclerView) =
            list.getChildAt(0).findViewById<TextView>(R.id.item_user_marks_quote_tv).text.toString()

        // Tab 0 is checked only for holding one row.
        openTab(0)
        assertEquals(saved(UserMarkType.HIGHLIGHT).single().textSnippet, rowText(openTab(1)))
        val notes = openTab(2)
        assertEquals("Remember this", rowText(notes))

        assertEquals(3, text.pagePosition.current)
        // Tapping the note must take the reader back to page 1 and close the panel.
        notes.getChildAt(0).performClick()
        waitFor { text.pagePosition.current == 1 && screen.findViewById<View>(R.id.user_marks_tab_layout) == null }

        openTab(1).getChildAt(0).findViewById<View>(R.id.item_user_marks_quote_options).performClick()
        // The popup item with id 0 is performed, and the wait below expects the highlight to be
        // gone.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(0, 0)
        waitFor { saved(UserMarkType.HIGHLIGHT).isEmpty() }
        // rows = 0 requires the highlights tab to be empty after the deletion.
        openTab(1, rows = 0)
    }
}
