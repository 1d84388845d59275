/*
 * Each test calls openTextSettings, which stores a new copy of the small EPUB and opens it. It
 * then taps the centre of the screen to show the controls and waits for the text settings panel.
 * Each test compares page counts, font size or colours before and after one click in that panel.
 * The second test opens another book afterwards to check which settings outlive the first screen.
 */
package com.fenlerel.ubreader.reader

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.fenlerel.ubreader.reader.epub.EpubReadingActivity
import com.fenlerel.ubreader_west.R
import com.zenrebex.common.enums.AnimationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ReadingScreens
import testsupport.Screens.waitFor

/**
 * The controls' text settings change the rendered page: a larger font lays the book out on more
 * pages, the dark theme paints the page dark; the size chosen, and the read-aloud speed, are the
 * next book's; the curl preview sets the page-turn animation alone.
 */
@RunWith(RobolectricTestRunner::class)
class TextSettingsTest {

    /**
     * The centre tap must show the controls first, because btn_text belongs to them. The wait ends
     * once the panel's theme selector is in the view tree.
     */
    private fun openTextSettings(): EpubReadingActivity {
        val screen = ReadingScreens.openEpub(ReadingScreens.storeEpub()).get()
        val metrics = screen.resources.displayMetrics
        screen.onSingleTapAt(metrics.widthPixels / 2f, metrics.heightPixels / 2f)
        assertTrue(screen.areControlsShown())
        screen.findViewById<View>(R.id.btn_text).performClick()
        waitFor { screen.findViewById<View>(R.id.themeSelector) != null }
        return screen
    }

    @Test
    fun fontSizeAndThemeChangeThePage() {
        val screen = openTextSettings()
        val text = screen.readerViewModel.textBookView.textView
        val pages = text.pagePosition.total

        // The count is compared right after the click, so the book is laid out again
        // synchronously.
        screen.findViewById<View>(R.id.font_size_up).performClick()
        assertTrue(text.pagePosition.total > pages)

        screen.findViewById<View>(R.id.themeDark).performClick()
        // The theme's colour is resolved without a theme (null) and compared with the container's
        // ColorDrawable. The cast fails the test if the background is any other kind of drawable.
        val dark = ResourcesCompat.getColor(screen.resources, R.color.reading_background_dark, null)
        assertEquals(dark, (screen.findViewById<View>(R.id.reading_container).background as ColorDrawable).color)
    }

    @Test
    fun theChosenSizeAndReadAloudSpeedAreTheNextBooks() {
        val screen = openTextSettings()
        assertEquals(-1, screen.readerViewModel.fontSize) // none chosen: the renderer's own size
        screen.findViewById<View>(R.id.font_size_up).performClick()
        val size = screen.readerViewModel.fontSize
        val pages = screen.readerViewModel.textBookView.textView.pagePosition.total
        // The speed may take effect asynchronously, so the test waits for it to read back as 4.
        screen.setTtsSpeechSpeed(4)
        waitFor { screen.getTtsSpeechSpeed() == 4 }

        // The new screen gets its own freshly stored book. Matching size, page count and speed
        // therefore show that these settings persist beyond the first screen.
        val next = ReadingScreens.openEpub(ReadingScreens.storeEpub()).get()
        assertEquals(size, next.readerViewModel.fontSize)
        assertEquals(pages, next.readerViewModel.textBookView.textView.pagePosition.total)
        assertEquals(4, next.getTtsSpeechSpeed())
    }

    @Test
    fun curlPreviewSetsTheCurlAnimationAndKeepsTheTextSize() {
        val screen = openTextSettings()
        val text = screen.readerViewModel.textBookView.textView
        val pages = text.pagePosition.total
        val size = screen.readerViewModel.fontSize

        // Picking the curl animation must change only animationType. The size and page count
        // checked below stay as they were.
        screen.findViewById<View>(R.id.ic_lot_anim_curl).performClick()
        assertEquals(AnimationType.PAGE_TRANSITION_CURL_ANIMATION, screen.readerViewModel.animationType)
        assertEquals(size, screen.readerViewModel.fontSize)
        assertEquals(pages, text.pagePosition.total)
    }
}
