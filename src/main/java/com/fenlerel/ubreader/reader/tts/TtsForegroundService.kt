/*
 * Runs audio playback for a document inside a bound foreground service and relays its state to a
 * client over Messenger. onCreate builds the media session, the playback helper and the
 * notification manager, and onBind must then supply the client Messenger and book metadata before
 * any notification can be shown. Client requests arrive through ServiceHandler, and media-button
 * and transport controls arrive through MediaSessionCallback. Both drive TtsPlaybackHelper, which
 * reports back through the TtsPlaybackCallback methods here. Those callbacks update the session,
 * the notification and the foreground state, and an unbind or task removal tears everything down
 * through stopPlayback.
 */
package com.fenlerel.ubreader.reader.tts

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.Parcelable
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import androidx.media.session.MediaButtonReceiver
import com.zenrebex.reader.common.DocumentType
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.zenrebex.reader.presentation.reading.viewmodels.BookCoverViewModel
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Acts as the helper's TtsPlaybackCallback, so every state change, error and completion from the
 * player comes back into this class on the same object.
 */
class TtsForegroundService : LifecycleService(), TtsPlaybackCallback {

    /**
     * Injected in onCreate; its coverBitmap LiveData feeds both the notification manager and the
     * cover observer set up in onBind.
     */
    @Inject
    lateinit var ttsServiceVM: BookCoverViewModel

    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var playbackHelper: TtsPlaybackHelper
    private lateinit var notificationManager: TtsNotificationManager

    /**
     * Set in onBind and cleared on unbind, task removal and destroy; every send uses ?. so
     * messages after clearing are silently dropped.
     */
    private var clientMessenger: Messenger? = null

    private val handler = ServiceHandler()

    /**
     * Its binder is what onBind returns, so whatever the client sends lands in
     * ServiceHandler.handleMessage.
     */
    private val messenger: Messenger = Messenger(handler)

    private lateinit var mediaMetadata: MediaMetadataCompat
    /**
     * Guards the self-start in showForegroundNotification so startForegroundService is issued only
     * once per foreground period.
     */
    private var isForeground = false
    private val mediaSessionCallback = MediaSessionCallback()
    /**
     * Stays null until the helper reports its first state; the cover observer only rebuilds the
     * media notification once this is set.
     */
    private var currentPlaybackState: PlaybackStateCompat? = null

    override fun onCreate() {
        // Injection must precede use of ttsServiceVM below, which is read when building the
        // notification manager.
        AndroidInjection.inject(this)
        super.onCreate()

        mediaSession = MediaSessionCompat(this, "TtsForegroundService")
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)

        // The service is passed as both listener and context, matching the helper's (listener,
        // context) parameter order.
        playbackHelper = TtsPlaybackHelper(this, this)

        mediaSession.setCallback(mediaSessionCallback)

        notificationManager = TtsNotificationManager(this, ttsServiceVM.coverBitmap)

        mediaSession.setActive(true)
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)

        // The bind fails with a NullPointerException if the Messenger extra is missing, and with a
        // ClassCastException if it is another Parcelable.
        clientMessenger = intent.getParcelableExtra<Parcelable>("TTS_EXTRA_MESSENGER")!! as Messenger

        // The art path is mandatory; title, genre and writer may be null and are stored as null in
        // the metadata.
        val artUri = intent.getStringExtra("TTS_EXTRA_ART_PATH")!!
        val title = intent.getStringExtra("TTS_EXTRA_TITLE")
        val documentType = intent.getStringExtra("TTS_EXTRA_FILE_TYPE")

        mediaMetadata = MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_GENRE, intent.getStringExtra("TTS_EXTRA_GENRE"))
                .putString(MediaMetadataCompat.METADATA_KEY_WRITER, intent.getStringExtra("TTS_EXTRA_WRITER"))
                .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, artUri)
                .putString("TTS_EXTRA_FILE_TYPE", documentType)
                .build()

        mediaSession.setMetadata(mediaMetadata)

        // The file-type extra is also mandatory here; a missing value throws before any
        // notification is posted.
        val destinationFileType = DocumentType.fromName(documentType!!)

        val initialNotification = notificationManager.buildSimpleNotification(title, destinationFileType)

        // Goes foreground straight away with a plain notification, before the player has reported
        // any state.
        showForegroundNotification(initialNotification)

        ttsServiceVM.loadCover(artUri)
        // The observer is scoped to the service lifecycle. On each successful cover load it
        // reposts the media notification under the same id 412, replacing the foreground one in
        // place.
        ttsServiceVM.coverBitmap.observe(this, Observer { result ->
            if (result.status == UCExecutionStatus.SUCCESS && currentPlaybackState != null) {
                val notification = notificationManager.buildMediaNotification(mediaMetadata, currentPlaybackState!!, mediaSession.sessionToken)
                notificationManager.notificationManager.notify(412, notification)
            }
        })

        return messenger.binder
    }

    private fun showForegroundNotification(notification: Notification) {
        // startForeground runs on every call, so repeated calls only refresh the notification with
        // id 412.
        if (!isForeground) {
            ContextCompat.startForegroundService(this, Intent(this, TtsForegroundService::class.java))
            isForeground = true
        }

        startForeground(412, notification)
    }

    /**
     * Builds a media notification for a fixed PLAYING state at position 0 and speed 1, with the
     * playing action set; stopPlayback is its only caller.
     */
    private fun buildNotification(): Notification {
        val state = PlaybackStateCompat.Builder()
                .setActions(playbackHelper.getPlaybackActions(PlaybackStateCompat.STATE_PLAYING))
                .setState(PlaybackStateCompat.STATE_PLAYING, 0, 1F)
                .build()

        return notificationManager.buildMediaNotification(mediaMetadata, state, mediaSession.sessionToken)
    }

    private fun sendPlayMessage() {
        val message = Message.obtain()
        message.what = MSG_STATE_CHANGED
        message.arg1 = ARG_PLAY
        clientMessenger?.send(message)
    }

    /**
     * Tells the client to stop, drops every queued handler message, stops the helper, then
     * releases the session and removes the notification before stopping the service.
     */
    private fun stopPlayback() {
        val message = Message.obtain()
        message.what = MSG_STATE_CHANGED
        message.arg1 = ARG_STOP
        clientMessenger?.send(message)

        handler.removeCallbacksAndMessages(null)
        // This runs while the session is still alive because the helper synchronously calls
        // onPlaybackStateChanged(STOPPED), which writes to mediaSession.
        playbackHelper.stop()
        mediaSession.setActive(false)
        isForeground = false
        mediaSession.release()
        // mediaMetadata is only set in onBind, so a stop arriving before any bind would otherwise
        // throw UninitializedPropertyAccessException.
        if (::mediaMetadata.isInitialized)
            showForegroundNotification(buildNotification())
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onPlayRequested() {
        val message = Message.obtain()
        message.what = MSG_ERROR
        clientMessenger?.send(message)
    }

    override fun onStopRequested() {
        val message = Message.obtain()
        message.what = MSG_PLAYBACK_STARTED
        clientMessenger?.send(message)
    }

    /**
     * Every state is pushed to the session and cached, even the stopped and error states that
     * return early below.
     */
    override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat) {
        mediaSession.setPlaybackState(playbackState)
        currentPlaybackState = playbackState

        timber.log.Timber.d("onPlaybackStateChange: $playbackState")

        // Stopped and error states leave the foreground, remove the notification and return here.
        if (playbackState.state == PlaybackStateCompat.STATE_STOPPED || playbackState.state == PlaybackStateCompat.STATE_ERROR) {
            isForeground = false
            stopForeground(STOP_FOREGROUND_REMOVE)
            return
        }

        val notification = notificationManager.buildMediaNotification(mediaMetadata, playbackState, mediaSession.sessionToken)

        // Playing, seeking and skipping states keep the service in the foreground with a refreshed
        // notification. Example: STATE_PAUSED leaves the foreground and removes the notification.
        // Other states, such as buffering, change nothing.
        when (playbackState.state) {
            PlaybackStateCompat.STATE_PLAYING,
            PlaybackStateCompat.STATE_FAST_FORWARDING,
            PlaybackStateCompat.STATE_REWINDING,
            PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS,
            PlaybackStateCompat.STATE_SKIPPING_TO_NEXT -> {
                showForegroundNotification(notification)
            }

            PlaybackStateCompat.STATE_STOPPED,
            PlaybackStateCompat.STATE_ERROR -> {
                isForeground = false
                stopForeground(STOP_FOREGROUND_REMOVE)
            }

            PlaybackStateCompat.STATE_PAUSED -> {
                isForeground = false
                stopForeground(STOP_FOREGROUND_REMOVE)
            }
        }
    }

    /**
     * Media-button intents are routed to MediaSessionCallback. Intents without a button key event,
     * like the self-start from showForegroundNotification, are ignored by handleIntent.
     * START_NOT_STICKY keeps the system from recreating the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        MediaButtonReceiver.handleIntent(mediaSession, intent)
        return Service.START_NOT_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Clearing first means the ARG_STOP message sent by stopPlayback never reaches the
        // departing client.
        clientMessenger = null
        stopPlayback()
        return super.onUnbind(intent)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        clientMessenger = null
        stopPlayback()
        super.onTaskRemoved(rootIntent)
    }

    override fun onDestroy() {
        clientMessenger = null
        mediaSession.release()
        super.onDestroy()
    }

    /**
     * Handles transport controls from the session and is also called directly by ServiceHandler.
     * Each action acts on the helper and informs the client.
     */
    private inner class MediaSessionCallback : MediaSessionCompat.Callback() {
        override fun onPlay() {
            // The client is told to play even if the helper is then denied audio focus and stays
            // silent.
            sendPlayMessage()
            playbackHelper.play()
            isForeground = true
        }

        override fun onStop() {
            stopPlayback()
        }

        override fun onSkipToNext() {
            // Playback is paused here and moving to the next item is left to the client's handling
            // of MSG_SKIP_NEXT.
            playbackHelper.pause()

            val message = Message.obtain()
            message.what = MSG_SKIP_NEXT
            clientMessenger?.send(message)
        }

        override fun onSkipToPrevious() {
            playbackHelper.pause()

            val message = Message.obtain()
            message.what = MSG_SKIP_PREVIOUS
            clientMessenger?.send(message)
        }

        override fun onRewind() {
            playbackHelper.pause()

            val message = Message.obtain()
            message.what = MSG_STOPPED
            clientMessenger?.send(message)
        }

        override fun onPause() {
            // The client is notified before the helper pauses; the helper reports PAUSED only if
            // audio was actually playing.
            val message = Message.obtain()
            message.what = MSG_STATE_CHANGED
            message.arg1 = ARG_PAUSE
            clientMessenger?.send(message)

            playbackHelper.pause()
        }

        override fun onFastForward() {
            playbackHelper.pause()

            val message = Message.obtain()
            message.what = MSG_PAUSED
            clientMessenger?.send(message)
        }
    }

    /**
     * Created during field initialisation, so it uses the looper of the thread that constructs the
     * service.
     */
    private inner class ServiceHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_LOAD_DOCUMENT -> {
                    // A non-null path loads a new source; playback then starts once async
                    // preparation finishes. A null path resumes the current source through onPlay.
                    val documentPath = msg.obj as String?

                    if (documentPath != null) {
                        playbackHelper.loadSource(documentPath)
                        sendPlayMessage()
                    } else {
                        mediaSessionCallback.onPlay()
                    }
                }

                MSG_PAUSE_REQUEST -> {
                    mediaSessionCallback.onPause()
                }
            }
        }
    }

    /**
     * Message codes are shared with the client: MSG_* values go in Message.what, and ARG_* values
     * go in arg1 of MSG_STATE_CHANGED.
     */
    companion object {
        const val MSG_LOAD_DOCUMENT = 1
        const val MSG_PAUSE_REQUEST = 2
        const val MSG_PLAYBACK_STARTED = 3
        const val MSG_PAUSED = 4
        const val MSG_STOPPED = 5
        const val MSG_SKIP_NEXT = 6
        const val MSG_SKIP_PREVIOUS = 7
        const val MSG_STATE_CHANGED = 8
        const val ARG_PLAY = 9
        const val ARG_PAUSE = 10
        const val ARG_STOP = 11
        const val MSG_ERROR = 13
    }
}
