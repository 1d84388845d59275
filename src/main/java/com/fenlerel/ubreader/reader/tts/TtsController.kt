package com.fenlerel.ubreader.reader.tts

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.support.v4.media.session.PlaybackStateCompat
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel

/**
 * Reads a page's sentences aloud through Android's TextToSpeech. The reading screen hands it the
 * sentences of the shown page; when the last one is spoken the listener is asked for the next
 * page, whose sentences come in through speak again. States are PlaybackStateCompat states.
 */
class TtsController(context: Context, private val listener: Listener) : TextToSpeech.OnInitListener {

    interface Listener {
        fun onTtsPaused()
        fun onTtsNextPage()
        fun onTtsPreviousPage()
        fun onTtsStateChanged(state: Int)
        fun onSentenceSpoken(sentence: TtsUtterance<*>)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val textToSpeech = TextToSpeech(context.applicationContext, this)
    private var ready = false
    private var speaking = false
    private var speechRate = 1f
    private var sentences: List<TtsUtterance<*>> = emptyList()
    private var book: Media365BookInfoPresModel? = null

    fun load(book: Media365BookInfoPresModel) {
        this.book = book
        speaking = true
        listener.onTtsStateChanged(PlaybackStateCompat.STATE_BUFFERING)
    }

    override fun onInit(status: Int) {
        if (status != TextToSpeech.SUCCESS) {
            speaking = false
            handler.post { listener.onTtsStateChanged(PlaybackStateCompat.STATE_ERROR) }
            return
        }
        ready = true
        textToSpeech.setSpeechRate(speechRate)
        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {
                val sentence = sentences.firstOrNull { it.utteranceId == utteranceId } ?: return
                handler.post { listener.onSentenceSpoken(sentence) }
            }

            override fun onDone(utteranceId: String) {
                // The page is done when its last sentence is; the screen then turns the page.
                if (speaking && sentences.lastOrNull()?.utteranceId == utteranceId) {
                    handler.post { listener.onTtsNextPage() }
                }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) {
                handler.post { listener.onTtsStateChanged(PlaybackStateCompat.STATE_ERROR) }
            }
        })
        if (speaking) {
            speakSentences()
        }
    }

    /**
     * Replaces what is being read with these sentences. A page without text is skipped.
     */
    fun speak(utterances: List<TtsUtterance<*>>) {
        sentences = utterances
        if (ready && speaking) {
            speakSentences()
        }
    }

    private fun speakSentences() {
        if (sentences.isEmpty()) {
            handler.post { listener.onTtsNextPage() }
            return
        }
        sentences.forEachIndexed { index, sentence ->
            val mode = if (index == 0) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD
            textToSpeech.speak(sentence.text, mode, null, sentence.utteranceId)
        }
        listener.onTtsStateChanged(PlaybackStateCompat.STATE_PLAYING)
    }

    fun isSpeaking(): Boolean = speaking

    fun pause() {
        speaking = false
        textToSpeech.stop()
        listener.onTtsPaused()
    }

    fun resume() {
        speaking = true
        if (ready) {
            speakSentences()
        }
    }

    fun stop() {
        speaking = false
        textToSpeech.stop()
        textToSpeech.shutdown()
    }

    fun setSpeed(speed: Float) {
        speechRate = speed
        if (ready) {
            textToSpeech.setSpeechRate(speed)
        }
    }
}
