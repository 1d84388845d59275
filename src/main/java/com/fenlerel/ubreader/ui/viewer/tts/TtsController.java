/*
 * Reads aloud through a single step, play, which runs on the main thread's handler. Play loads the
 * shown page's sentences into the worker's queue when they are not there yet, and re-posts itself
 * until the current sentence has audio. It then plays that audio with a MediaPlayer, and on
 * completion it advances index and calls itself again. The sentence list, index, page and player
 * are shared by the public methods and the handler callbacks, which all take the controller's
 * lock. Every move goes through stopPlayer first, because it also drops any pending play posts.
 */
package com.fenlerel.ubreader.ui.viewer.tts;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.RelativeLocation;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.bo.pageprovider.BookProviderHolder;
import com.fenlerel.ubreader.ui.viewer.PageCurlView;
import com.fenlerel.ubreader.ui.viewer.decorator.TextToSpeechDecorator;
import com.fenlerel.ubreader.ui.viewer.page.BookViewPort;

import core.text.util.SelectionText;

import java.io.File;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the shown page aloud: its text is split into sentences, the worker speaks each into an audio file, and
 * the files are played one after the other; at the page's end the page turns and reading goes on. Paused, it
 * stays at its sentence.
 */
public class TtsController {
    /**
     * Top of the settings' 0 to 10 volume range; a setting of 7 becomes 0.7f on the MediaPlayer's
     * 0 to 1 scale.
     */
    private static final int VOLUME_MAX = 10;
    /**
     * How long play waits before checking again, whether for a sentence's audio or after a page
     * turn.
     */
    private static final long AUDIO_POLL_MILLIS = 200;

    private final PageCurlView view;
    private final TTSWorkerThread worker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SpeechRequest> sentences = new ArrayList<>();
    /**
     * The page whose sentences the list holds; loadPage does not reload while this page is still
     * shown.
     */
    private RelativeLocation page;
    /**
     * Position in sentences; it may reach sentences.size(), which makes play turn the page.
     */
    private int index;
    /**
     * Starts paused, so nothing plays until setPaused(false).
     */
    private boolean paused = true;
    private float volume = TtsSettings.getVolume() / (float) VOLUME_MAX;
    private MediaPlayer player;

    public TtsController(PageCurlView view, BookViewPort bookView, TTSWorkerThread worker, TextToSpeechDecorator decorator) {
        this.view = view;
        this.worker = worker;
    }

    public boolean isInitialized() {
        return worker.isInitialized();
    }

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
        // Pausing keeps index, so resuming plays the current sentence again from its start.
        stopPlayer();
        if (!paused) {
            play();
        }
    }

    public synchronized void nextSentence() {
        moveTo(index + 1);
    }

    public synchronized void previousSentence() {
        // Clamped at 0, so going back from the first sentence replays it.
        moveTo(Math.max(index - 1, 0));
    }

    public synchronized void nextPage() {
        stopPlayer();
        view.animateTurnNext();
        // Emptying the list makes the next loadPage read whichever page is shown after the turn.
        sentences.clear();
    }

    public synchronized void previousPage() {
        stopPlayer();
        view.animateTurnPrevious();
        sentences.clear();
    }

    /** @param volume 0 to 10 */
    public synchronized void setVolume(int volume) {
        this.volume = volume / (float) VOLUME_MAX;
        if (player != null) {
            player.setVolume(this.volume, this.volume);
        }
    }

    /** The worker speaks at this rate; applied now, the current sentence is spoken again at it. */
    public synchronized void setSpeed(float speed, boolean apply) {
        worker.setRate(speed);
        if (apply) {
            // loadPage resets index to 0, so index is saved here and restored afterwards. The
            // sentences are queued again so their audio is made at the new rate.
            int current = index;
            sentences.clear();
            loadPage();
            index = current;
            if (!paused) {
                setPaused(false);
            }
        }
    }

    public synchronized void exit() {
        paused = true;
        stopPlayer();
        // Drops pending play posts and the sentences the worker has not yet spoken.
        handler.removeCallbacksAndMessages(null);
        worker.clearQueue();
    }

    private void moveTo(int sentence) {
        stopPlayer();
        index = sentence;
        if (!paused) {
            play();
        }
    }

    private void stopPlayer() {
        // Removing every pending post keeps a poll left over from before a move or pause from
        // starting a second player.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** The sentences of the shown page go to the worker, unless they are there already. */
    private void loadPage() {
        RelativeLocation shown = view.getLocation();
        // A page that is still shown with loaded sentences is not reloaded; this keeps index where
        // it is.
        if (shown == null || (!sentences.isEmpty() && shown.equals(page))) {
            return;
        }
        page = shown;
        index = 0;
        sentences.clear();
        // Finds where the shown page ends; if no end is found, the text is taken from the shown
        // location to itself.
        Location end = BookProviderHolder.getInstance().findPageLocation(shown, 1);
        String text = SelectionText.extractText(shown, end == null ? shown : end);
        BreakIterator it = BreakIterator.getSentenceInstance();
        it.setText(text);
        // BreakIterator boundaries come in [start, stop) pairs; for example, "Hi. Go." gives "Hi.
        // " and "Go.", and blank pieces are dropped after trimming.
        for (int start = it.first(), stop = it.next(); stop != BreakIterator.DONE; start = stop, stop = it.next()) {
            String sentence = text.substring(start, stop).trim();
            if (!sentence.isEmpty()) {
                // Only the page's first sentence carries the page location; every later one
                // continues from the text before it.
                SpeechRequest request = new SpeechRequest(sentence, sentences.isEmpty() ? shown : null);
                sentences.add(request);
                worker.enqueue(request);
            }
        }
    }

    private synchronized void play() {
        if (paused) {
            return;
        }
        loadPage();
        // Example: a page has 3 sentences and index is 3. If there is a next page, it turns and
        // play runs again 200 ms later; on the last page, reading stops.
        if (index >= sentences.size()) {
            if (view.hasNextPage()) {
                nextPage();
                handler.postDelayed(this::play, AUDIO_POLL_MILLIS);
            }
            return;
        }
        SpeechRequest request = sentences.get(index);
        File audio = request.getAudioFile();
        if (audio == null) {
            // A failed sentence is skipped. Posting the next step, rather than calling it
            // directly, lets the lock be released first.
            if (request.isFailed()) {
                index++;
                handler.post(this::play);
            } else {
                handler.postDelayed(this::play, AUDIO_POLL_MILLIS);
            }
            return;
        }
        player = MediaPlayer.create(MSReaderApp.getAppContext(), Uri.fromFile(audio));
        // MediaPlayer.create returns null when the file cannot be prepared; that sentence is
        // skipped.
        if (player == null) {
            index++;
            handler.post(this::play);
            return;
        }
        player.setVolume(volume, volume);
        player.setOnCompletionListener(done -> {
            // The completion callback runs outside the locked methods, so it takes the
            // controller's lock itself.
            synchronized (TtsController.this) {
                stopPlayer();
                index++;
                play();
            }
        });
        player.start();
    }
}
