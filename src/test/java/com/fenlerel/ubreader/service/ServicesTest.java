/*
 * Runs the audio service and the search history provider the way the system would. The audio test
 * starts the service with a play intent that carries a reply Messenger, then binds to get the
 * service's own Messenger. From then on it talks to the service only by messages and reads the
 * replies in order. Main-looper time is advanced by hand, so playback, the call pause and
 * completion happen on a known clock. The search test saves a query and polls the provider until
 * it answers.
 */
package com.fenlerel.ubreader.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.provider.SearchRecentSuggestions;
import android.telephony.TelephonyManager;

import com.fenlerel.ubreader.audio.AudioService;
import com.fenlerel.ubreader_west.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's declared audio service and search history provider as Android starts, binds or queries them
 * (the boot receiver: RemindersTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Moves the main looper's clock forward by millis and runs whatever comes due, so message
     * handling and media-player timing happen here.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void theAudioServicePlaysWhatItIsSentPausesForACallAndReportsBack() {
        List<Integer> replies = new ArrayList<>();
        // Replies arrive on the main looper, and only their what codes are kept, in arrival order.
        Messenger client = new Messenger(new Handler(Looper.getMainLooper(), m -> replies.add(m.what)));
        Intent play = new Intent(app, AudioService.class).setAction(AudioService.ACTION_PLAY)
                .putExtra(AudioService.MESSENGER_EXTRA, client);
        ServiceController<AudioService> controller = Robolectric.buildService(AudioService.class, play).create().startCommand(0, 1);
        Messenger service = new Messenger(controller.get().onBind(play));
        idleFor(0);
        assertEquals(List.of(AudioService.MSG_FOCUS_GAINED), replies);
        Notification playing = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.lbl_tts), playing.extras.getString(Notification.EXTRA_TEXT));

        File speech = new File(app.getCacheDir(), "speech.wav");
        // ShadowMediaPlayer prepares only data sources registered beforehand. speech.wav gets 1000
        // ms of duration and no preparation delay, while unknown.wav is never registered, so
        // preparing it must answer MSG_PREPARE_ERROR.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(speech.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        send(service, AudioService.MSG_PREPARE, new File(app.getCacheDir(), "unknown.wav"));
        idleFor(0);
        assertEquals(AudioService.MSG_PREPARE_ERROR, (int) replies.get(replies.size() - 1));

        send(service, AudioService.MSG_PREPARE, speech);
        idleFor(500);
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        // After 500 of the 1000 ms the phone rings; 2000 ms later the last reply is still the
        // earlier error, so no completion came while the call lasted.
        idleFor(2000);
        assertEquals(AudioService.MSG_PREPARE_ERROR, (int) replies.get(replies.size() - 1));
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // With the call over, the remaining 500 ms fit inside these 2000 ms, so completion is
        // reported.
        idleFor(2000);
        assertEquals(AudioService.MSG_COMPLETED, (int) replies.get(replies.size() - 1));

        send(service, AudioService.MSG_STOP, null);
        idleFor(0);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }

    private static void send(Messenger service, int what, Object obj) {
        try {
            // The message has no target handler of its own; Messenger.send delivers it to the
            // service's handler. A RemoteException becomes an AssertionError, so the test fails on
            // it.
            service.send(Message.obtain(null, what, obj));
        } catch (android.os.RemoteException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void searchHistoryAnswersTheSavedQueries() throws Exception {
        new SearchRecentSuggestions(app, SearchHistoryProvider.AUTHORITY, SearchHistoryProvider.MODE).saveRecentQuery("harbour", null);
        Uri suggest = Uri.parse("content://" + SearchHistoryProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        String found = null;
        // saveRecentQuery writes on a background thread, so the query is polled up to 500 times,
        // 20 ms apart (about 10 s), until a first row appears.
        for (int i = 0; i < 500 && found == null; i++) {
            try (Cursor c = app.getContentResolver().query(suggest, null, null, new String[]{"harb"}, null)) {
                if (c.moveToFirst()) found = c.getString(c.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_QUERY));
            }
            Thread.sleep(20);
        }
        assertEquals("harbour", found);
    }
}
