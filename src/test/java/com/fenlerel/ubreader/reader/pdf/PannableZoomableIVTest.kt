package com.fenlerel.ubreader.reader.pdf

import android.content.ContextWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The page view's swipe rule: only a swipe of more than a tenth of its width turns, leftwards to the next page. */
@RunWith(RobolectricTestRunner::class)
class PannableZoomableIVTest {
    private val turns = mutableListOf<Boolean>()

    private val host = object : ContextWrapper(RuntimeEnvironment.getApplication()),
        PannableZoomableIV.TurnPageAnimationEndedListener {
        override fun onTurnPageAnimationEnded(isForward: Boolean) {
            turns.add(isForward)
        }
    }

    private fun PannableZoomableIV.swipe(fromX: Float, toX: Float) {
        onDownAt(fromX, 800f)
        onScrollAt(toX, 800f)
        onUpAt(toX, 800f)
    }

    @Test
    fun onlyASwipeOfMoreThanATenthTurnsThePage() {
        val view = PannableZoomableIV(host)
        view.layout(0, 0, 1000, 1600)

        view.swipe(500f, 450f)
        assertEquals(emptyList<Boolean>(), turns)

        view.swipe(500f, 300f)
        view.swipe(300f, 600f)
        assertEquals(listOf(true, false), turns)
    }
}
