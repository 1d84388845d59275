/*
 * Builds the notifications for a text-to-speech foreground service: a plain ongoing one, and a
 * media-style one driven by the playback state and media session token. Construction cancels all
 * notifications already shown by the app and, on Android O and later, creates the low-importance
 * channel if it is missing. The buttons and dismissal send media-button pending intents for play,
 * pause, rewind, fast forward and stop. A tap opens the EPUB or PDF reading activity, chosen by
 * the document type stored in the metadata, and the large icon comes from the current value of
 * bitmapLiveData.
 */
package com.fenlerel.ubreader.reader.tts

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.media.session.MediaButtonReceiver
import com.zenrebex.reader.common.DocumentType
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.fenlerel.ubreader.launcher.utils.AppUtils
import com.fenlerel.ubreader.reader.epub.EpubReadingActivity
import com.fenlerel.ubreader.reader.pdf.PdfReadingActivity
import com.fenlerel.ubreader_west.R

class TtsNotificationManager (private val service: TtsForegroundService, private val bitmapLiveData: LiveData<UCResultWrapper<Bitmap>>) {
    private val channelId = "com.zenrebex.reader.text-to-speech.channel"
    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(service)
    private val requestCode = 501
    private val playAction = NotificationCompat.Action(
        R.drawable.ic_tts_notif_play_vector, service.getString(R.string.tts_play),
        MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_PLAY))
    private val pauseAction = NotificationCompat.Action(
        R.drawable.ic_tts_notif_pause_vector, service.getString(R.string.tts_pause),
        MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_PAUSE))
    private val fastForwardAction = NotificationCompat.Action(
        R.drawable.ic_tts_notif_fast_forward_vector, service.getString(R.string.tts_fast_forward),
        MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_FAST_FORWARD))
    private val rewindAction = NotificationCompat.Action(
        R.drawable.ic_tts_notif_rewind_vector, service.getString(R.string.tts_rewind),
        MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_REWIND))

    /**
     * The cancel runs before any notification is built, so a notification left from earlier does
     * not stay beside the new one.
     */
    init {
        notificationManager.cancelAll()
        if(isOreoOrLater()) {
            createNotificationChannel()
        }
    }

    private fun buildPlaybackNotification(
        state: PlaybackStateCompat,
        token: MediaSessionCompat.Token,
        isPlaying: Boolean,
        description: MediaDescriptionCompat,
        documentType: DocumentType?
    ): NotificationCompat.Builder {
        // There is one slot for play or pause, plus one for each of rewind and fast forward that
        // the state supports. Because the actions added below hold exactly those buttons, indices
        // 0 up to compactCount minus 1 cover all of them; with only fast forward supported, the
        // count is 2 and the indices 0 and 1 show play or pause and fast forward.
        val compactCount = 1 + listOf(PlaybackStateCompat.ACTION_REWIND, PlaybackStateCompat.ACTION_FAST_FORWARD)
            .count { state.actions and it != 0L }
        // The notification is ongoing only while playing, so it can be swiped away when paused;
        // swiping away or cancelling sends ACTION_STOP.
        val builder = NotificationCompat.Builder(service, channelId)
            .setStyle(androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(token)
                .setShowActionsInCompactView(*IntArray(compactCount) { it })
                .setShowCancelButton(true)
                .setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(service,
                    PlaybackStateCompat.ACTION_STOP)))
            .setColor(ContextCompat.getColor(service, R.color.primary_color))
            .setOngoing(state.state == PlaybackStateCompat.STATE_PLAYING)
            .setSmallIcon(R.drawable.ic_media365_notif_vector)
            .setContentIntent(createContentIntent(documentType))
            .setContentTitle(description.title)
            .setContentText(description.subtitle)
            .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        // The large icon is taken from whatever bitmap is loaded when the notification is built;
        // if none has loaded yet, the notification has no large icon.
        bitmapLiveData.value?.data?.let { builder.setLargeIcon(it) }

        // The actions are added in the order rewind, play or pause, fast forward, which is the
        // order the compact-view indices above rely on.
        if (state.actions and PlaybackStateCompat.ACTION_REWIND != 0L) {
            builder.addAction(rewindAction)
        }
        builder.addAction(if (isPlaying) pauseAction else playAction)
        if (state.actions and PlaybackStateCompat.ACTION_FAST_FORWARD != 0L) {
            builder.addAction(fastForwardAction)
        }

        return builder
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        // The channel is created only when no channel with this id exists; its importance is
        // IMPORTANCE_LOW, so the notification makes no sound.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            val notificationChannel = NotificationChannel(channelId, "Text-to-speech",
                NotificationManager.IMPORTANCE_LOW)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    private fun createContentIntent(documentType: DocumentType?): PendingIntent? {
        // With no document type, the notification has no tap action.
        if (documentType == null) {
            return null
        }

        // EPUB opens the EPUB reader, and every other type opens the PDF reader.
        val `class` = when(documentType){
            DocumentType.EPUB -> EpubReadingActivity::class.java
            else -> PdfReadingActivity::class.java
        }
        val openUI = Intent(service, `class`)
        // With FLAG_ACTIVITY_SINGLE_TOP, a reader already on top of its task receives the intent
        // instead of being started again.
        openUI.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // The request code is fixed and FLAG_CANCEL_CURRENT is passed, so each new content intent
        // replaces the earlier matching pending intent.
        return PendingIntent.getActivity(service, requestCode, openUI,AppUtils.getPendingIntentFlags(PendingIntent.FLAG_CANCEL_CURRENT, true))
    }

    private fun isOreoOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    /**
     * This is ongoing with no media style or action buttons, and a null title leaves the
     * notification without one.
     */
    fun buildSimpleNotification(title: String?, documentType: DocumentType?): Notification {
        return NotificationCompat.Builder(service, channelId)
            .setOngoing(true)
            .setSmallIcon(R.drawable.ic_media365_notif_vector)
            .setContentIntent(createContentIntent(documentType))
            .setContentTitle(title)
            .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP))
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .build()
    }

    fun buildMediaNotification(
        metadata: MediaMetadataCompat,
        state: PlaybackStateCompat,
        token: MediaSessionCompat.Token
    ): Notification {
        val isPlaying = state.state == PlaybackStateCompat.STATE_PLAYING

        // extract the documentType from the metadata
        // to build content pending intent to
        // open the current reading screen
        val description = metadata.description
        // The metadata must hold a TTS_EXTRA_FILE_TYPE string that DocumentType.fromName resolves;
        // a missing value or a null result throws NullPointerException, as does a null
        // description.
        val fileType = metadata.getString("TTS_EXTRA_FILE_TYPE")
        val documentType = DocumentType.fromName(fileType!!)

        return buildPlaybackNotification(state, token, isPlaying, description!!, documentType!!)
            .build()
    }

    companion object {
        const val NOTIFICATION_ID = 412
    }
}
