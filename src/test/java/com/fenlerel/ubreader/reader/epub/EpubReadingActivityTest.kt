package com.fenlerel.ubreader.reader.epub

import android.view.Gravity
import android.view.KeyEvent
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.fenlerel.ubreader_west.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ReadingScreens
import testsupport.Screens.drawFrames
import testsupport.Screens.layOut

/**
 * The EPUB screen as the library starts it: the book opens at its first page, the page's right
 * edge and the volume keys turn pages, and the contents drawer lists the chapters and jumps to the
 * one tapped.
 */
@RunWith(RobolectricTestRunner::class)
class EpubReadingActivityTest {

    @Test
    fun pagesTurnByTapAndVolumeKeyAndTheContentsJumpToAChapter() {
        val activity = ReadingScreens.openEpub(ReadingScreens.storeEpub()).get()
        val text = activity.readerViewModel.textBookView.textView
        assertEquals(1, text.pagePosition.current)

        val metrics = activity.resources.displayMetrics
        activity.onSingleTapAt(metrics.widthPixels - 1f, metrics.heightPixels * 0.75f)
        assertEquals(2, text.pagePosition.current)
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        assertEquals(1, text.pagePosition.current)
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        assertEquals(2, text.pagePosition.current)

        // The drawer slides open, and shut again after the tap.
        activity.openTableOfContents()
        val drawer = activity.findViewById<DrawerLayout>(R.id.reading_drawer)
        drawFrames(drawer)
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT))
        val contents = activity.findViewById<RecyclerView>(R.id.toc_list)
        assertEquals(2, contents.adapter!!.itemCount)
        if (contents.findViewHolderForAdapterPosition(1) == null) layOut(contents)
        val row = contents.findViewHolderForAdapterPosition(1)
        assertNotNull("rows ${contents.childCount} in ${contents.width}x${contents.height}", row)
        row!!.itemView.performClick()
        drawFrames(drawer)
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT))
        assertTrue(text.page.textBlocks.any { it.text == "Chapter Two" })
        assertEquals(text.pagePosition.total, text.pagePosition.current)
    }
}
