/*
 * Wraps one MediaPlayer that plays an audio file from a path, handling audio focus and headphone
 * unplugging, and reports every state through a TtsPlaybackCallback. loadSource resets the player
 * and prepares it asynchronously. The prepared listener then calls play, which needs audio focus
 * before it registers the noisy receiver and starts the player. pause and stop undo those steps,
 * and each state change is reported as a PlaybackStateCompat with the matching action set. Once
 * stop releases the player, loadSource ignores further sources.
 */
package com.fenlerel.ubreader.reader.tts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.session.MediaButtonReceiver

/**
 * Only the application context is kept, for the audio service and receiver registration.
 */
class TtsPlaybackHelper(
        private val listener: TtsPlaybackCallback,
        context: Context
) {
    private val normalVolume = 1.0f
    private val duckVolume = 0.2f
    private val audioFocusListener: AudioFocusListener
    private val noisyIntentFilter: IntentFilter =
            IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    /**
     * Guards registration so the receiver is never registered twice or unregistered when absent,
     * which the platform would reject.
     */
    private var isReceiverRegistered = false
    /**
     * True while playback is paused by a transient focus loss. It keeps focus held during that
     * pause and triggers a resume on regaining focus.
     */
    private var resumeOnFocusGain = false

    private val appContext = context.applicationContext
    private val audioManager =
            appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val mediaPlayer = MediaPlayer()
    /**
     * Set once by releasePlayer and never cleared.
     */
    private var isReleased = false
    /**
     * True from prepareAsync until the prepared or completion callback fires.
     */
    private var isPreparing = false

    init {
        audioFocusListener = AudioFocusListener()
        initPlayerListeners()
    }

    /**
     * Example: STATE_PLAYING gives PAUSE plus stop, rewind, both skips and fast-forward. Any other
     * state, such as STATE_PAUSED, swaps PAUSE for PLAY and keeps the rest.
     */
    fun getPlaybackActions(playbackState: Int): Long {
        return when (playbackState) {
            PlaybackStateCompat.STATE_PLAYING -> {
                PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_REWIND or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_FAST_FORWARD
            }
            else -> {
                PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_REWIND or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_FAST_FORWARD
            }
        }
    }

    // ------------ Common ----------------

    fun isPlaying() = mediaPlayer.isPlaying

    /**
     * PAUSED is reported only if audio was playing. Focus is kept during a transient-loss pause so
     * a later gain can resume; the noisy receiver is dropped either way.
     */
    fun pause() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            updatePlaybackState(PlaybackStateCompat.STATE_PAUSED)
        }

        if (!resumeOnFocusGain)
            audioFocusListener.abandonFocus()

        unregisterNoisyReceiver()
    }

    /**
     * If focus is denied nothing happens and no state is reported. If audio is already playing,
     * only the focus and receiver are refreshed.
     */
    fun play() {
        if (audioFocusListener.requestFocus()) {
            registerNoisyReceiver()

            if (!mediaPlayer.isPlaying) {
                mediaPlayer.start()
                updatePlaybackState(PlaybackStateCompat.STATE_PLAYING)
            }
        }
    }

    /**
     * reset lets a new path follow any earlier state, and prepareAsync returns at once. Failures
     * thrown by setDataSource, such as an unreadable path, are reported through onPlayRequested.
     */
    fun loadSource(path: String) {
        if (!isReleased) {
            try {
                mediaPlayer.apply {
                    reset()
                    setDataSource(path)
                    isPreparing = true
                    prepareAsync()
                }
            } catch (ex: Exception) {
                listener.onPlayRequested()
            }
        }
    }

    fun setVolume(volume: Float) {
        mediaPlayer.setVolume(volume, volume)
    }

    /**
     * STOPPED is reported before the player is released. The release is permanent, so this
     * instance cannot load or play again.
     */
    fun stop() {
        audioFocusListener.abandonFocus()
        unregisterNoisyReceiver()

        updatePlaybackState(PlaybackStateCompat.STATE_STOPPED)
        releasePlayer()
    }

    // ------------ Private ----------------

    private fun initPlayerListeners() {
        mediaPlayer.apply {
            // With no error listener set, MediaPlayer reports errors through completion. While
            // isPreparing is still true, that is treated as a failed preparation rather than the
            // end of the audio.
            setOnCompletionListener {
                if (isPreparing) {
                    listener.onPlayRequested()
                    isPreparing = false
                } else {
                    listener.onStopRequested()
                }
            }

            setOnPreparedListener {
                isPreparing = false
                play()
            }
        }
    }

    private fun registerNoisyReceiver() {
        if (!isReceiverRegistered) {
            appContext.registerReceiver(becomingNoisyReceiver, noisyIntentFilter)
            isReceiverRegistered = true
        }
    }

    private fun releasePlayer() {
        isReleased = true
        mediaPlayer.release()
    }

    /**
     * Position is always reported as 0 with speed 1, stamped with the current elapsed realtime.
     */
    private fun updatePlaybackState(playbackState: Int) {
        val stateBuilder = PlaybackStateCompat.Builder()
        stateBuilder.setActions(getPlaybackActions(playbackState))
        stateBuilder.setState(playbackState,
                0L, 1f, SystemClock.elapsedRealtime())

        listener.onPlaybackStateChanged(stateBuilder.build())
    }

    /**
     * When headphones are unplugged during playback, this sends a media-button pause intent rather
     * than pausing directly, so the pause goes through the media-button path.
     */
    private val becomingNoisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY == intent.action && isPlaying()) {
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_PAUSE).send()
            }
        }
    }

    private fun unregisterNoisyReceiver() {
        if (isReceiverRegistered) {
            appContext.unregisterReceiver(becomingNoisyReceiver)
            isReceiverRegistered = false
        }
    }

    private inner class AudioFocusListener : AudioManager.OnAudioFocusChangeListener {

        override fun onAudioFocusChange(focusChange: Int) {
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    // This resumes only a pause caused by a transient loss; otherwise it restores
                    // full volume after ducking. The flag is cleared in both cases.
                    if (resumeOnFocusGain && !isPlaying())
                        play()
                    else if (isPlaying())
                        setVolume(normalVolume)

                    resumeOnFocusGain = false
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    // transient loss of audio requiring duck
                    setVolume(duckVolume)
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    // temporary loss of audio focus

                    if (isPlaying()) {
                        // The flag must be set before pause() so that pause keeps focus instead of
                        // abandoning it.
                        resumeOnFocusGain = true
                        pause()
                    }
                }
                AudioManager.AUDIOFOCUS_LOSS -> {
                    // loss of audio focus without expectation to regain for a long time
                    abandonFocus()
                    resumeOnFocusGain = false

                    // Stops and releases the player, so focus returning later cannot resume this
                    // instance.
                    stop()
                }
            }
        }

        fun requestFocus(): Boolean {
            // From Android O the request goes through AudioFocusRequest; older versions use the
            // stream-based call with the same listener.
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setOnAudioFocusChangeListener(this)
                        .setWillPauseWhenDucked(false)
                        .build()
                audioManager.requestAudioFocus(audioFocusRequest)
            } else {
                audioManager.requestAudioFocus(
                        this,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN)
            }

            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return true
            }

            return false
        }

        fun abandonFocus() {
            // This mirrors requestFocus by building an equivalent request on O and later and using
            // the listener-based call below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setOnAudioFocusChangeListener(this)
                        .setWillPauseWhenDucked(false)
                        .build()
                audioManager.abandonAudioFocusRequest(audioFocusRequest)
            } else {
                audioManager.abandonAudioFocus(this)
            }
        }
    }
}
