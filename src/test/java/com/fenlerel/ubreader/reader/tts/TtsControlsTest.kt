package com.fenlerel.ubreader.reader.tts

import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.ImageView
import com.fenlerel.ubreader_west.R
import com.zenrebex.reader.datasources.db.old.PurchasePrefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import testsupport.Device
import testsupport.ReadingScreens
import testsupport.Screens.waitFor
import java.time.Duration

/**
 * Reading aloud from the controls: Android's TextToSpeech writes the page's sentences one by one,
 * TtsForegroundService plays each, and the controls' pause and play buttons go as media buttons
 * through the service's session: paused, no further sentence is read; played, the next one follows.
 */
@RunWith(RobolectricTestRunner::class)
class TtsControlsTest {

    @Test
    fun readsSentenceBySentenceAndTheButtonsPauseAndResume() {
        // A subscriber: the billing stand-in answers unpaid, and reading aloud needs a paid feature.
        PurchasePrefs.setSubscribed(true)
        val screen = ReadingScreens.openEpub(ReadingScreens.storeEpub()).get()
        val app = screen.application
        val looper = shadowOf(Looper.getMainLooper())
        val metrics = screen.resources.displayMetrics
        screen.onSingleTapAt(metrics.widthPixels / 2f, metrics.heightPixels / 2f)
        screen.findViewById<View>(R.id.btn_tts).performClick()
        waitFor { screen.findViewById<View>(R.id.fragment_tts_play_pause) != null }
        val playPause = screen.findViewById<ImageView>(R.id.fragment_tts_play_pause)
        fun shows(icon: Int) = playPause.drawable?.let { shadowOf(it).createdFromResId } == icon
        // The page marks the sentence being read; here each paragraph is one sentence.
        val text = screen.readerViewModel.textBookView.textView
        fun reading() = text.sentenceHighlighting?.startPosition?.paragraphIndex

        // The engine is ready and writes each sentence it is given, as the device's does.
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.simulateSynthesizeToFileResult(TextToSpeech.SUCCESS)
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        waitFor { shows(R.drawable.ic_tts_pause_circle_outline_vector) }
        assertEquals("Chapter One", engine.lastSynthesizeToFileText)
        assertEquals(0, reading())
        looper.idleFor(Duration.ofMillis(1500))
        assertEquals(1, reading())

        fun tapPlayPause(thenShown: Int) {
            playPause.performClick()
            looper.idle()
            Device.deliverStartedServices(app)
            waitFor { shows(thenShown) }
        }
        tapPlayPause(R.drawable.ic_tts_play_circle_outline_vector)
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(1, reading())

        tapPlayPause(R.drawable.ic_tts_pause_circle_outline_vector)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(2, reading())
    }
}
