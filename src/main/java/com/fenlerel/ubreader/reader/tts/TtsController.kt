package com.fenlerel.ubreader.reader.tts

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel
import java.io.File

/**
 * Reads a page aloud, sentence by sentence: Android's TextToSpeech writes each sentence to an
 * audio file, which TtsForegroundService plays (its media session takes the media buttons that the
 * TTS controls send, and passes them back here). When a sentence has played the next one follows;
 * after the page's last one the listener is asked for the next page, whose sentences come in
 * through speak. States are the service's ARG_PLAY, ARG_PAUSE and ARG_STOP.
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
    private val appContext = context.applicationContext
    private val audioFile = File(appContext.cacheDir, "tts_sentence.wav")
    private val messenger = Messenger(Handler(Looper.getMainLooper(), ::onServiceMessage))
    private var service: Messenger? = null
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            service = Messenger(binder)
            playSentence()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            service = null
        }
    }
    private var bound = false
    private val textToSpeech = TextToSpeech(appContext, this)
    private var ready = false
    private var speaking = false
    private var speechRate = 1f
    private var sentences: List<TtsUtterance<*>> = emptyList()
    private var index = 0
    private var synthesized: TtsUtterance<*>? = null

    /** Binds the service with what its notification shows of the book. */
    fun load(book: Media365BookInfoPresModel) {
        speaking = true
        val intent = Intent(appContext, TtsForegroundService::class.java)
            .putExtra("TTS_EXTRA_MESSENGER", messenger)
            .putExtra("TTS_EXTRA_ART_PATH", book.coverImageFilePath.orEmpty())
            .putExtra("TTS_EXTRA_TITLE", book.title)
            .putExtra("TTS_EXTRA_FILE_TYPE", book.fileType.name)
        bound = appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    override fun onInit(status: Int) {
        if (status != TextToSpeech.SUCCESS) {
            speaking = false
            handler.post { listener.onTtsStateChanged(TtsForegroundService.ARG_STOP) }
            return
        }
        ready = true
        textToSpeech.setSpeechRate(speechRate)
        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String) {}

            override fun onDone(utteranceId: String) {
                handler.post { onSynthesized(utteranceId) }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) {
                handler.post { listener.onTtsStateChanged(TtsForegroundService.ARG_STOP) }
            }
        })
        synthesizeSentence()
    }

    /**
     * Replaces what is being read with these sentences, from the first. A page without text is
     * skipped.
     */
    fun speak(utterances: List<TtsUtterance<*>>) {
        sentences = utterances
        index = 0
        synthesizeSentence()
    }

    private fun synthesizeSentence() {
        if (!ready || !speaking) {
            return
        }
        val sentence = sentences.getOrNull(index)
        if (sentence == null) {
            handler.post { listener.onTtsNextPage() }
            return
        }
        synthesized = null
        sentence.audioFile = audioFile
        textToSpeech.synthesizeToFile(sentence.text, null, audioFile, sentence.utteranceId)
    }

    private fun onSynthesized(utteranceId: String) {
        val sentence = sentences.getOrNull(index)
        if (sentence != null && sentence.utteranceId == utteranceId) {
            synthesized = sentence
            playSentence()
        }
    }

    /** Hands the sentence's audio to the service, which plays it; the page marks the sentence. */
    private fun playSentence() {
        val target = service ?: return
        val sentence = synthesized ?: return
        synthesized = null
        target.send(Message.obtain(null, TtsForegroundService.MSG_LOAD_DOCUMENT, sentence.audioFile!!.path))
        listener.onSentenceSpoken(sentence)
    }

    /** What the service's player and media session report. */
    private fun onServiceMessage(message: Message): Boolean {
        when (message.what) {
            TtsForegroundService.MSG_STATE_CHANGED -> when (message.arg1) {
                TtsForegroundService.ARG_PLAY -> {
                    speaking = true
                    listener.onTtsStateChanged(TtsForegroundService.ARG_PLAY)
                }
                TtsForegroundService.ARG_PAUSE -> {
                    speaking = false
                    listener.onTtsPaused()
                    listener.onTtsStateChanged(TtsForegroundService.ARG_PAUSE)
                }
                TtsForegroundService.ARG_STOP -> listener.onTtsStateChanged(TtsForegroundService.ARG_STOP)
            }
            // The sentence has played to its end.
            TtsForegroundService.MSG_PLAYBACK_STARTED -> if (speaking) {
                index++
                synthesizeSentence()
            }
            // Fast forward and rewind: the next and the previous sentence.
            TtsForegroundService.MSG_PAUSED -> {
                index++
                synthesizeSentence()
            }
            TtsForegroundService.MSG_STOPPED -> {
                index = maxOf(0, index - 1)
                synthesizeSentence()
            }
            TtsForegroundService.MSG_SKIP_NEXT -> listener.onTtsNextPage()
            TtsForegroundService.MSG_SKIP_PREVIOUS -> listener.onTtsPreviousPage()
            // The audio could not be played.
            TtsForegroundService.MSG_ERROR -> listener.onTtsStateChanged(TtsForegroundService.ARG_STOP)
        }
        return true
    }

    fun isSpeaking(): Boolean = speaking

    fun stop() {
        speaking = false
        textToSpeech.stop()
        textToSpeech.shutdown()
        if (bound) {
            bound = false
            appContext.unbindService(connection)
        }
    }

    fun setSpeed(speed: Float) {
        speechRate = speed
        if (ready) {
            textToSpeech.setSpeechRate(speed)
        }
    }
}
