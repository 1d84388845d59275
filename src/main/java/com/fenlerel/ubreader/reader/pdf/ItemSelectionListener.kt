package com.fenlerel.ubreader.reader.pdf

import android.view.Gravity
import app.domain.model.ReaderItem
import com.fenlerel.ubreader.reader.TocAdapter

class ItemSelectionListener(
    private val activity: PdfReadingActivity
) : TocAdapter.OnTocItemClickListener {
    /**
     * Handle the item selected from the TOC view.
     *
     * @param position of the item in the list.
     * @param item selected.
     */
    override fun onItemClick(position: Int, item: Pair<ReaderItem, *>) {
        // Reading state is refreshed before the jump, then the drawer is closed.
        activity.clearTtsState()
        activity.goToPage(item.first.pageNumber)
        // LEFT must match the edge the TOC drawer is attached to.
        activity.uiBinding
            .drawerLayout.closeDrawer(
                Gravity.LEFT
            )
    }
}
