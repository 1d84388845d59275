/*
 * Plays one audio file at a time for a single client and reports back over Messenger. A start
 * intent stores the client's reply Messenger and runs the service in the foreground. For
 * ACTION_PLAY it also builds a MediaPlayer and requests audio focus. The client then sends request
 * codes to the bound Messenger, and MessageHandler applies them to the player. Audio focus changes
 * and call states pause, release or resume the same player. They share the saved position and the
 * pausedByFocus, pausedByCall, holdStart, prepared and playWhenReady flags with onPrepared and the
 * handler.
 */
package com.fenlerel.ubreader.audio;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fenlerel.ubreader.notifications.TtsRunningNotification;
import com.fenlerel.ubreader.ui.viewer.tts.TtsSettings;

import common.base.utils.Logger;

import java.io.File;

/**
 * Plays audio files on request and reports its state back through a
 * {@link Messenger}.
 */
public class AudioService extends Service implements
    MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
    AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnVideoSizeChangedListener {
  /**
   * Id of the foreground notification shown while the service runs.
   */
  private static final int NOTIFICATION_ID = 1;
  public static final String ACTION_PLAY = "com.fenlerel.ubreader.audio.PLAY";
  /**
   * Intent extra key under which the client passes its reply Messenger.
   */
  public static final String MESSENGER_EXTRA = "messenger";
  /**
   * Codes 1, 2, 4, 5, 6 and 1000 are sent back to the client. Code 3, and every code from 7 upward
   * except 1000, is a request that MessageHandler accepts.
   */
  public static final int MSG_FOCUS_GAINED = 1;
  public static final int MSG_FOCUS_FAILED = 2;
  public static final int MSG_PREPARE = 3;
  public static final int MSG_NOT_STARTED = 4;
  public static final int MSG_PREPARE_ERROR = 5;
  public static final int MSG_COMPLETED = 6;
  public static final int MSG_SWITCH_PAUSE = 7;
  /**
   * MessageHandler treats all five reset codes the same way.
   */
  public static final int MSG_RESET = 8;
  public static final int MSG_RESET_SOURCE = 9;
  public static final int MSG_RESET_PLAYER = 10;
  public static final int MSG_RESET_STATE = 11;
  public static final int MSG_PAUSE_PLAYBACK = 12;
  public static final int MSG_RESET_ALL = 13;
  public static final int MSG_SET_VOLUME = 14;
  public static final int MSG_STOP = 500;

  public static final int MSG_ERROR = 1000;

  /**
   * Returned from onBind. Its Handler uses the looper of the thread that creates the service.
   */
  private final Messenger messenger = new Messenger(new MessageHandler());

  private MediaPlayer mediaPlayer;

  /**
   * Taken from the start intent. sendReply uses it, so replies need a prior start with that extra.
   */
  private Messenger replyMessenger;

  /**
   * True when playback was running at the last focus or call pause; resumePlayback restarts only
   * in that case.
   */
  private boolean pausedByFocus;

  /**
   * Set while a ringing call holds playback paused, so a transient focus loss does not overwrite
   * pausedByFocus; cleared when the call goes idle.
   */
  private boolean pausedByCall;

  /**
   * When true, onPrepared does not start playback after a re-preparation.
   */
  private boolean holdStart;

  /**
   * Whether the current source has finished preparing; MSG_SWITCH_PAUSE starts playback only when
   * it is true.
   */
  private boolean prepared;

  /**
   * From MSG_PREPARE: false when arg1 is 1, meaning prepare without starting.
   */
  private boolean playWhenReady;

  /**
   * Saved playback position in milliseconds; playback seeks here on resume. Zeroed by prepare and
   * reset.
   */
  private int length;

  /**
   * Kept so that a player released on focus loss can be prepared again with the same file.
   */
  private String currentPath;

  private CallStateListener phoneStateListener;

  /**
   * Last applied volume in the player's 0..1 range.
   */
  private float volume = 1;

  /**
   * Prepares the media player and gets the audio focus.
   */
  private void initPlayer() {
    mediaPlayer = new MediaPlayer();

    mediaPlayer.setOnPreparedListener(this);
    mediaPlayer.setWakeMode(getApplicationContext(),
        PowerManager.PARTIAL_WAKE_LOCK);
    mediaPlayer.setOnErrorListener(this);
    mediaPlayer.setOnCompletionListener(this);
    mediaPlayer.setOnVideoSizeChangedListener(this);

    AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    // The service itself receives the focus changes in onAudioFocusChange.
    int result = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
        AudioManager.AUDIOFOCUS_GAIN);
    Message msg = Message.obtain();
    msg.what = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result ? MSG_FOCUS_GAINED
        : MSG_FOCUS_FAILED;
    // The focus result is sent every time a player is built, including rebuilds in resumePlayback.
    sendReply(msg);
  }

  private void registerPhoneListener() {
    try {
      if (phoneStateListener == null) {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new CallStateListener();
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
      }
    } catch (SecurityException ex) {
      phoneStateListener = null;
    }
  }

  /**
   * Stops the playback and remembers to start it when the focus gains back.
   */
  private void pausePlayback() {
    if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
      // Saves the position so resumePlayback can seek back to it.
      length = mediaPlayer.getCurrentPosition();
      pausedByFocus = true;
    } else {
      // freeze decision on whether to resume
      pausedByFocus = false;
    }
  }

  /**
   * Releases the media player and clears the reference to it.
   */
  private void releasePlayer() {
    if (mediaPlayer != null) {
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
      currentPath = null;
    }
  }

  /**
   * Resumes or initiates the playback.
   */
  private void resumePlayback() {
    // AUDIOFOCUS_LOSS releases the player. A new one is built here and, if playback was requested,
    // prepared again; onPrepared then starts it if it was playing at the loss.
    if (mediaPlayer == null) {
      initPlayer();
      if (playWhenReady) {
        Logger.debug("AUDIOFOCUS_GAIN - seekTo");
        try {
          // For example, if the player was paused at the focus loss, pausedByFocus is false, so
          // holdStart becomes true and onPrepared leaves playback stopped.
          holdStart = !pausedByFocus;
          mediaPlayer.setDataSource(currentPath);
          mediaPlayer.prepareAsync();
        } catch (Exception e) {
          Message msg = Message.obtain();
          msg.what = MSG_PREPARE_ERROR;
          sendReply(msg);
          // Returning here skips the volume step below.
          return;
        }
      }
    } else if (!mediaPlayer.isPlaying() && pausedByFocus) {
      Logger.debug("AUDIOFOCUS_GAIN - seekTo");
      mediaPlayer.seekTo(length);
      mediaPlayer.start();
    }
    // Reapplies the stored volume to the new or resumed player.
    mediaPlayer.setVolume(volume, volume);
  }

  /**
   * Handles the messages that control the media player.
   */
  private final class MessageHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      // Every request, MSG_STOP included, is refused with MSG_NOT_STARTED while no player exists:
      // before a start, or after a focus loss released it.
      if (mediaPlayer == null) {
        Message msg2 = Message.obtain();
        msg2.what = MSG_NOT_STARTED;
        sendReply(msg2);
        return;
      }

      switch (msg.what) {
      case MSG_PREPARE:
        if (mediaPlayer.isPlaying()) {
          mediaPlayer.stop();
        }
        // Reset returns the player to idle, so a new data source may be set.
        mediaPlayer.reset();
        length = 0;
        holdStart = false;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
          // msg.obj must be a File.
          currentPath = ((File) msg.obj).getAbsolutePath();
          mediaPlayer.setDataSource(currentPath); // throws
          mediaPlayer.prepareAsync();
          // Set before onPrepared can run, since that callback arrives later on the looper.
          playWhenReady = msg.arg1 != 1;
        } catch (Exception e) {
          Logger.error("AudioService error - "
              + ((File) msg.obj).getAbsolutePath(), e);
          Message msg2 = Message.obtain();
          msg2.what = MSG_PREPARE_ERROR;
          sendReply(msg2);
        }
        break;

      case MSG_SWITCH_PAUSE:
        if (mediaPlayer.isPlaying()) {
          mediaPlayer.pause();
          length = mediaPlayer.getCurrentPosition();
        } else if (prepared) {
          Logger.debug("MEDIA_SWITCH_PAUSE_START - seekTo");
          mediaPlayer.seekTo(length);
          mediaPlayer.start();
        }
        break;

      case MSG_PAUSE_PLAYBACK:
        // Clearing prepared means a later MSG_SWITCH_PAUSE will not restart playback until the
        // source is prepared again.
        prepared = false;
        if (mediaPlayer.isPlaying()) {
          mediaPlayer.pause();
          length = mediaPlayer.getCurrentPosition();
        }
        break;

      case MSG_RESET_ALL:
      case MSG_RESET_SOURCE:
      case MSG_RESET_PLAYER:
      case MSG_RESET_STATE:
      case MSG_RESET:
        prepared = false;
        length = 0;
        mediaPlayer.reset();
        break;

      case MSG_SET_VOLUME:
        // arg1 is on a 0..10 scale.
        applyVolume(mediaPlayer, msg.arg1);
        break;
      case MSG_STOP:
        if (mediaPlayer != null) {
          mediaPlayer.stop();
        }
        prepared = false;
        // Stops listening for calls before stopping the service; onDestroy then releases the
        // player.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (phoneStateListener != null) {
          tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        stopSelf();
        break;
      default:
        super.handleMessage(msg);
      }
    }
  }

  class CallStateListener extends PhoneStateListener {

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
      super.onCallStateChanged(state, incomingNumber);

      switch (state) {
      case TelephonyManager.CALL_STATE_RINGING:
        // A ringing call pauses playback. Off-hook keeps it paused, and idle resumes only a pause
        // that a ringing call caused.
        pausedByCall = true;
        pausePlayback();
        break;

      case TelephonyManager.CALL_STATE_OFFHOOK:
        break;

      case TelephonyManager.CALL_STATE_IDLE:
        if (pausedByCall) {
          pausedByCall = false;
          resumePlayback();
        }
      }
    }
  }

  @Override
  public void onAudioFocusChange(int focusChange) {
    // With no player, only a focus gain is handled, by building a new player in resumePlayback.
    if ((mediaPlayer != null)
        || (focusChange == AudioManager.AUDIOFOCUS_GAIN)) {
      switch (focusChange) {
      case AudioManager.AUDIOFOCUS_GAIN:
        resumePlayback();
        break;

      case AudioManager.AUDIOFOCUS_LOSS:
        if (mediaPlayer.isPlaying()) {
          length = mediaPlayer.getCurrentPosition();
          mediaPlayer.stop();
          pausedByFocus = true;
        } else {
          // freeze decision on whether to resume
          pausedByFocus = false;
        }
        // The player is dropped entirely; a later focus gain rebuilds it from currentPath.
        mediaPlayer.release();
        mediaPlayer = null;
        break;

      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
        // Ignored during a call pause, so the decision saved at ringing stands.
        if (!pausedByCall) {
          pausePlayback();
        }
        break;

      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
        if (mediaPlayer.isPlaying()) {
          mediaPlayer.setVolume(volume, volume);
        }
        break;

      default:
        break;
      }
    }
  }

  @Override
  public IBinder onBind(Intent arg0) {
    return messenger.getBinder();
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    mp.stop();
    // Resetting lets the next MSG_PREPARE start from idle. Clearing prepared stops
    // MSG_SWITCH_PAUSE from restarting the finished file.
    mp.reset();
    prepared = false;
    Message msg = Message.obtain();
    msg.what = MSG_COMPLETED;
    sendReply(msg);
  }

  @Override
  public void onDestroy() {
    stopForeground(true);
    if (phoneStateListener != null) {
      ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener,
          PhoneStateListener.LISTEN_NONE);
      phoneStateListener = null;
    }
    releasePlayer();
    super.onDestroy();
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    Message msg = Message.obtain();
    msg.what = MSG_ERROR;
    sendReply(msg);
    // Returning true marks the error as handled, so MediaPlayer does not also call onCompletion.
    return true;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    // Each preparation applies the volume from TtsSettings, replacing any volume set earlier by
    // MSG_SET_VOLUME.
    applyVolume(mp, TtsSettings.getVolume());
    // Starts only if play was requested and no hold is set; for example, an arg1 of 1 in
    // MSG_PREPARE leaves the file prepared but silent.
    if (playWhenReady && !holdStart) {
      mp.seekTo(length);
      mp.start();
    }
    prepared = true;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // With no intent, the service only builds a player if none exists. It does not go to the
    // foreground and keeps the reply Messenger it already has.
    if (intent == null) {
      if (mediaPlayer == null) {
        initPlayer();
      }
      return START_NOT_STICKY;
    }
    Notification not = new TtsRunningNotification().build(this);
    startForeground(NOTIFICATION_ID, not);
    // Stored before initPlayer so the focus result can be sent to this client.
    replyMessenger = intent.getParcelableExtra(MESSENGER_EXTRA);
    String action = intent.getAction();
    // The intent must carry an action.
    if (action.equals(ACTION_PLAY)) {
      if (mediaPlayer != null) {
        // Any earlier player is released before a fresh one is built.
        mediaPlayer.release();
      }
      initPlayer();
    }
    // Registers only once, since registerPhoneListener checks for an existing listener.
    registerPhoneListener();
    return START_NOT_STICKY;
  }

  @Override
  public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
  }

  private void sendReply(Message msg) {
    try {
      replyMessenger.send(msg);
    } catch (RemoteException e) {
      // A client that is gone only causes a log entry.
      Logger.error("Cannot send the message", e);
    }
  }

  /**
   * Maps a volume on a 0..10 scale to the player's 0..1 range.
   */
  private void applyVolume(MediaPlayer mp, float mediaVolume) {
    // Values are clamped to the 0..1 range and kept for resumePlayback: 7 gives 0.7, 15 gives 1,
    // and -3 gives 0.
    volume = Math.min(Math.max(0, mediaVolume / 10), 1);
    mp.setVolume(volume, volume);
  }
}
