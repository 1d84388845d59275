package com.fenlerel.ubreader.reader

import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.fenlerel.ubreader.reader.epub.EpubReadingActivity
import com.fenlerel.ubreader_west.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.DeviceSearchManager
import testsupport.ReadingScreens
import testsupport.Screens.layOut
import testsupport.Screens.nextStarted
import testsupport.Screens.waitFor

/**
 * The search of the controls' bar: the query goes out as the search intent Android hands back to
 * the reading screen, the search screen lists the one place of the word, and a tap on it closes
 * the search on that place's page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceSearchManager::class])
class ReadingSearchTest {

    @Test
    fun searchFindsAWordAndGoesToIt() {
        val screen = searchTheBookFor("zephyr")

        val results = screen.findViewById<RecyclerView>(R.id.fragment_reading_search_results_rv)
        waitFor { results.adapter!!.itemCount == 1 }
        assertEquals(View.VISIBLE, results.visibility)
        if (results.findViewHolderForAdapterPosition(0) == null) layOut(results)
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { screen.supportFragmentManager.findFragmentByTag(AbstractReadingActivity.READING_SEARCH_TAG) == null }
        assertNull(screen.findViewById(R.id.fragment_reading_search_sv))
        val text = screen.readerViewModel.textBookView.textView
        assertEquals(text.pagePosition.total, text.pagePosition.current)
    }

    /** A query is plain text: its full stop marks a full stop in the results, not any character. */
    @Test
    fun resultsMarkTheQueryAsWritten() {
        val screen = searchTheBookFor("words.")

        val results = screen.findViewById<RecyclerView>(R.id.fragment_reading_search_results_rv)
        waitFor { results.adapter!!.itemCount > 0 }
        if (results.findViewHolderForAdapterPosition(0) == null) layOut(results)
        val row = results.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.search_result_item_text_tv).text as Spanned
        val marked = row.getSpans(0, row.length, ForegroundColorSpan::class.java)
            .map { row.subSequence(row.getSpanStart(it), row.getSpanEnd(it)).toString() }
        assertEquals(listOf("words."), marked)
    }

    /** Opens the small EPUB, shows its controls and sends the query from their search, as Android hands it back. */
    private fun searchTheBookFor(query: String): EpubReadingActivity {
        val controller = ReadingScreens.openEpub(ReadingScreens.storeEpub())
        val screen = controller.get()
        val metrics = screen.resources.displayMetrics
        screen.onSingleTapAt(metrics.widthPixels / 2f, metrics.heightPixels / 2f)
        screen.findViewById<Toolbar>(R.id.reading_controls_toolbar).menu.performIdentifierAction(R.id.action_reading_search, 0)
        waitFor { screen.findViewById<SearchView>(R.id.fragment_reading_search_sv) != null }

        screen.findViewById<SearchView>(R.id.fragment_reading_search_sv).setQuery(query, true)
        val search = nextStarted(screen.application)
        assertEquals(Intent.ACTION_SEARCH, search.action)
        controller.newIntent(search)
        return screen
    }
}
