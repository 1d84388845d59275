package com.fenlerel.ubreader.reader

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.fenlerel.ubreader_west.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ReadingScreens
import testsupport.Screens.waitFor

/**
 * The controls' text settings change the rendered page: a larger font lays the book out on more
 * pages, the dark theme paints the page dark.
 */
@RunWith(RobolectricTestRunner::class)
class TextSettingsTest {

    @Test
    fun fontSizeAndThemeChangeThePage() {
        val screen = ReadingScreens.openEpub(ReadingScreens.storeEpub()).get()
        val text = screen.readerViewModel.textBookView.textView
        val pages = text.pagePosition.total
        val metrics = screen.resources.displayMetrics

        screen.onSingleTapAt(metrics.widthPixels / 2f, metrics.heightPixels / 2f)
        assertTrue(screen.areControlsShown())
        screen.findViewById<View>(R.id.btn_text).performClick()
        waitFor { screen.findViewById<View>(R.id.themeSelector) != null }

        screen.findViewById<View>(R.id.font_size_down).performClick()
        assertTrue(text.pagePosition.total > pages)

        screen.findViewById<View>(R.id.themeDark).performClick()
        val dark = ResourcesCompat.getColor(screen.resources, R.color.reading_background_dark, null)
        assertEquals(dark, (screen.findViewById<View>(R.id.reading_container).background as ColorDrawable).color)
    }
}
