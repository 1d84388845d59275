/*
 * The test reads the EPUB, closes the screen so the place reached is written to the store, and
 * then opens the book again from a fresh read of the stored record. reread is called each time
 * rather than once, because the record only gains its position after the close.
 */
package com.fenlerel.ubreader.reader

import com.zenrebex.reader.renderer.zlibrary.text.view.TextFixedPosition
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ReadingScreens
import testsupport.Screens.waitFor

/**
 * The place reached is stored in the library when the reading screen closes ("paragraph;word;char"),
 * and the book reopens on the page that shows it.
 */
@RunWith(RobolectricTestRunner::class)
class ReadingProgressTest {

    @Test
    fun theBookReopensWhereTheReaderLeftOff() {
        val book = ReadingScreens.storeEpub()
        val first = ReadingScreens.openEpub(book)
        first.get().nextPage()
        first.get().nextPage()
        // Page numbers count from 1, so two turns from page 1 land on page 3.
        assertEquals(3, first.get().readerViewModel.textBookView.textView.pagePosition.current)
        first.pause().stop().destroy()
        waitFor { ReadingScreens.reread(book).readingPosition.orEmpty().isNotEmpty() }

        // Only paragraph and word are kept, and the character field becomes 0. For example,
        // "12;4;7" gives TextFixedPosition(12, 4, 0).
        val (paragraph, word) = ReadingScreens.reread(book).readingPosition.split(";").map { it.toInt() }
        val place = TextFixedPosition(paragraph, word, 0)
        val text = ReadingScreens.openEpub(ReadingScreens.reread(book)).get().readerViewModel.textBookView.textView
        // The reopened page must hold the place: start is inclusive, end is exclusive, and the
        // page is not the first.
        waitFor { text.pagePosition.current > 1 && text.page.start <= place && place < text.page.end }
    }
}
