/*
 * Runs text-to-speech work on its own thread: run takes SpeechRequests from a blocking queue and,
 * for each, computes highlight boxes through the Adobe engine and, depending on the mode, has
 * TextToSpeech render the text into an mp3 file in the cache directory. Engine start-up is
 * asynchronous, so synthesize waits on lock until onInit marks the engine initialized or drops it.
 * Rendered files are handed back through onDone and onError, which match the utterance id against
 * pendingFiles. The abbreviation set is published through a one-shot latch that getAbbreviations
 * waits on. exit enqueues the EMPTY sentinel, which makes run release the engine and stop.
 */
package com.fenlerel.ubreader.ui.viewer.tts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.WindowManager;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.AdobeEngineBase;
import com.fenlerel.msrmsdk.Box;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.RectD;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.utils.tts.AmazonTtsChecker;
import com.fenlerel.ubreader.utils.tts.TtsLocales;
import com.fenlerel.ubreader.ui.viewer.page.TextBox;
import com.fenlerel.ubreader.ui.viewer.tts.text.abbreviations.AbbreviationSet;
import com.fenlerel.ubreader.ui.viewer.tts.text.abbreviations.DefaultAbbreviations;
import com.fenlerel.ubreader.ui.viewer.tts.text.abbreviations.EnglishAbbreviations;
import com.fenlerel.ubreader_west.R;

import common.base.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class TTSWorkerThread extends Thread implements TextToSpeech.OnInitListener {
    
    /**
     * NO_CALC computes neither boxes nor audio, CALC_BOXES computes boxes only, and CALC_TTS
     * computes boxes and then audio.
     */
    public enum Mode {
        NO_CALC,
        CALC_BOXES,
        CALC_TTS
    }
    
    private final LinkedBlockingQueue<SpeechRequest> queue
            = new LinkedBlockingQueue<SpeechRequest>();
    private TextToSpeech tts;
    private Location startLocation;
    /**
     * Running character offset from startLocation; each request advances it by its text length, so
     * consecutive requests without their own start location continue where the previous one ended.
     */
    private int textOffset = 0;
    private final Object lock = new Object();
    private boolean initialized = false;
    private Mode mode = Mode.CALC_TTS;
    /**
     * Counted down once by setAbbreviations; after that getAbbreviations never blocks again.
     */
    private final CountDownLatch engineReady = new CountDownLatch(1);
    /**
     * Maps utterance id to the target file path and the request waiting for it; filled before
     * synthesis starts and emptied by the completion callbacks.
     */
    private final HashMap<String, Pair<String, SpeechRequest>> pendingFiles
            = new HashMap<String, Pair<String,SpeechRequest>>();
    private final Object pendingLock = new Object();
    private final String cacheDir;
    /**
     * Holds ten times the engine speech rate, the scale TtsSpeedSettings stores, so a rate of 1.25
     * is kept as 12.5.
     */
    private float speechRate = 0.0f;
    
    /**
     * Static, so the ids it hands out are shared by every instance and restart at 0 only with the
     * process.
     */
    private static int sequenceCounter = 0;
    private AbbreviationSet currentAbbreviations;
    
    public TTSWorkerThread() {
        Context app = MSReaderApp.getAppContext();
        tts = new TextToSpeech(app, this);
        
        // Uses external cache storage when present and falls back to internal cache, then creates
        // the directory so later file writes have a parent.
        if (app.getExternalCacheDir() != null) {
            cacheDir = app.getExternalCacheDir().getAbsolutePath();
        } else {
            cacheDir = app.getCacheDir().getAbsolutePath();
        }
        new File(cacheDir).mkdirs();
        speechRate = TtsSpeedSettings.getSpeed();
    }
    
    /**
     * Callbacks report completion on a different thread from synthesize, so map access is guarded
     * by pendingLock.
     */
    private Pair<String, SpeechRequest> removePending(String utteranceId) {
        synchronized (pendingLock) {
            return pendingFiles.remove(utteranceId);
        }
    }
    
    @SuppressLint("NewApi")
    private void applyLanguage() {
        // With the Amazon engine a saved locale is used, and if none is saved the engine default
        // is chosen and saved for next time.
        if (AmazonTtsChecker.isAvailable()) {
            Locale locale = LocalePrefs.getLocale();
            if (locale == null) {
                locale = TtsLocales.getDefaultLocale(tts);
                LocalePrefs.setLocale(locale);
            }
            if (locale != null) {
                tts.setLanguage(locale);
            }
        } else {
            String defaultEngine = tts.getDefaultEngine();
            Locale l;
            // Older API levels expose only getLanguage; newer ones report the engine default
            // through getDefaultLanguage.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                l = tts.getLanguage();
            } else {
                l = tts.getDefaultLanguage();
            }
            if (l != null) {
                tts.setLanguage(l);
            } else {
                // When the engine gives no language, a default locale is set only if the default
                // engine's package name lacks the checked text.
                if (!defaultEngine.contains("google")) {
                    Locale locale = TtsLocales.getDefaultLocale(tts);
                    tts.setLanguage(locale);
                }
            }
        }
    }
    
    private void shutdownTts() {
        if (tts != null) {                                            
            tts.stop();
            tts.shutdown();
        }        
    }
    
    /**
     * Finds the page rectangles covered by the request's text so they can be highlighted while it
     * is spoken.
     */
    private void computeBoxes(SpeechRequest request) {
        if (getMode() == Mode.NO_CALC) {
            request.setNoBoxes();
            return;
        }
        if (request.hasBoxes()) {
            return;            
        }
        // A request carrying its own start location restarts the offset count; others continue
        // from the previous request.
        if (request.getStartLocation() != null) {
            startLocation = request.getStartLocation();
            textOffset = 0;
        }
        int startOffset = textOffset;
        String text = request.getText();
        AdobeEngineBase eng = AdobeEngine.getInstance();        
        Location firstLoc = eng.seekLocation(startLocation, textOffset);
        request.setLocation(firstLoc);
        textOffset += text.length();
        if ("".equals(request.getText().trim().trim())) {
            request.setNoBoxes();
            return;
        }
        // Trailing spaces and punctuation are left out of the highlighted range: for "Hello. "
        // starting at offset 0, textOffset becomes 7, two trailing characters are dropped and the
        // last location is taken at offset 5.
        int spaces = countTrailingSpaces(text);
        Location lastLoc = eng.seekLocation(startLocation, textOffset - spaces);
        String locStr = lastLoc.getBookmark();
        // When the bookmark of that end location ends with ":0)", the end is taken two characters
        // before the request's end instead.
        if (locStr.endsWith(":0)")) {            
            lastLoc = eng.seekLocation(startLocation, textOffset - 2);
        }
        Box[] boxes = eng.getBoxesFromLocationToLocation(firstLoc, lastLoc);
        
        if ((boxes == null) || (boxes.length == 0)) {
            request.setNoBoxes();
            return;
        }
        
        // Stretch a box down to the next one when the gap between them is less than half its height
        for (int i=boxes.length-2; i>=0; i--) {
            // Example: a box from top 100 to bottom 120 (height 20) followed by one starting at
            // 128 has a gap of 8, below 10, so its bottom becomes 128.
            if (boxes[i+1].rect.getTop() - boxes[i].rect.getBottom() < boxes[i].rect.getHeight() / 2.0) {
                boxes[i].rect = new RectD(
                    boxes[i].rect.getLeft(), 
                    boxes[i].rect.getTop(), 
                    boxes[i].rect.getRight(), 
                    boxes[i+1].rect.getTop());
            }
        }
        ArrayList<TextBox> result = new ArrayList<TextBox>(boxes.length);
        for (int i=0; i<boxes.length; i++) {
            result.add(new TextBox(boxes[i].rect));
        }
        request.setBoxes(result);
    }
    
    private int countWords(String text) {
        char[] chars = text.toCharArray();
        int count = 0;
        boolean prefix = true;
        for (int i=0; i<chars.length; i++) {
            if (prefix) {
                if (isSpace(chars[i]) || isPunctuation(chars[i])) {
                    continue;
                } else {
                    count++;
                }
                if (isLetter(chars[i]) || isDigit(chars[i])) {
                    prefix = false;
                }
            } else {
                if (isLetter(chars[i]) || isDigit(chars[i]) || isSpace(chars[i]) || isPunctuation(chars[i])) {
                    count++;
                } else {
                    break;
                }
            }
        }
        return count;
    }
    
    /**
     * Counts spaces and punctuation from the end until another character is met; "Hi!? " gives 3
     * and an empty string gives 0.
     */
    private int countTrailingSpaces(String s) {
        int count = 0;
        char[] chars = s.toCharArray();
        for (int i=chars.length-1; i>=0; i--) {
            if (isPunctuation(chars[i]) || isSpace(chars[i])) {
                count++;
            } else break;
        }
        return count;
    }
    
    /**
     * Accepts the space and the control characters from tab to carriage return.
     */
    private boolean isSpace(char c) {
        if (c == ' ') return true;
        if (('\t' <= c) && (c <= '\r')) return true;        
        return false;
    }
    
    private boolean isLetter(char c) {
        if (c < 'A') return false;
        if (c <= 'z') return true;
        if (c < 0xC0) return false;
        if ((c <= 0xFF) && (c != 0xD7) && (c != 0xF7)) return true;
        if ((0x1E00 <= c) && (c <= 0x1EFF)) return true;
        if ((0x0386 <= c) && (c <= 0x03FF) && (c != 0x0387)) return true;
        if ((0x0400 <= c) && (c <= 0x0481)) return true;
        if ((0x048A <= c) && (c <= 0x04FF)) return true;              
        return false;
    }
    
    private boolean isDigit(char c) {
        if (('0' <= c) && (c <= '9')) return true;
        return false;
    }
    
    private boolean isPunctuation(char c) {
        if ((c == '\u00a1') || (c == '!') ||
            (c == ':') || (c == '\u00bf') ||
            (c == '?') || (c == ';') ||
            (c == ',') || (c == '.')) return true;
        return false;
    }
    
    public void setMode(Mode mode) {
        synchronized (lock) {
            this.mode = mode;
        }
    }
    
    /**
     * Boxes are always computed first, so modes without audio still leave the request with boxes
     * or a no-boxes mark.
     */
    protected void synthesize(SpeechRequest request) {        
        computeBoxes(request);
        synchronized (lock) {
            if (mode == Mode.NO_CALC) return;
            if (mode == Mode.CALC_BOXES) return;
            // Waits until onInit marks the engine ready, or until a failed onInit sets tts to null
            // and wakes this thread; an interrupt returns without marking the request.
            while (!initialized && tts != null) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        if (tts == null) {
            request.setFailed();
            return;
        }
        final HashMap<String,String> params = new HashMap<String,String>();
        String utteranceId;
        // A start location gives the same id every time, so its audio file can be found again;
        // requests without one get the next sequence number.
        if (request.getStartLocation() != null) {
            utteranceId = String.valueOf(Double.doubleToLongBits(request.getStartLocation().getLocation()));
        } else {
            utteranceId = String.valueOf(sequenceCounter++);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) MSReaderApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // The name carries the stored rate and the screen width, so changing either leads to a new
        // file, for example audio_10_1080_<id>.mp3 at rate 1.0 on a 1080-pixel-wide screen.
        String tempFile = cacheDir + "/audio_" +  ((int) speechRate) + "_" + screenWidth + "_" + utteranceId + ".mp3";
        File cached = new File(tempFile);
        // A zero-length file counts as missing and is synthesized again. The counter starts at 0 in
        // every session, so a file named by it may hold other text and is never reused.
        if (request.getStartLocation() != null && cached.exists() && (cached.length() > 0)) {
            request.setAudioFile(cached);
        } else {
            // The pending entry is added before synthesis starts so a completion callback can
            // always find it.
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(utteranceId));
            synchronized (pendingLock) {
                pendingFiles.put(utteranceId, new Pair<String, SpeechRequest>(tempFile, request));
            }
            tts.synthesizeToFile(request.getText(), params, tempFile);
        }
    }
    
    /**
     * Speaking an empty string with QUEUE_FLUSH drops the engine's queued utterances; requests
     * still waiting in this thread's queue are not touched.
     */
    public void clearQueue() {
        startLocation = null;
        if (tts != null) {
            tts.speak("", TextToSpeech.QUEUE_FLUSH, null);
        }
    }
    
    /**
     * The sentinel is compared by identity in run; the engine is shut down right away rather than
     * after earlier queued requests.
     */
    public void exit() {
        queue.add(SpeechRequest.EMPTY);
        shutdownTts();
    }
    
    public Mode getMode() {
        synchronized (lock) {
            return mode;
        }
    }
    
    public void clearAbbreviations() {
        currentAbbreviations = null;
    }
    
    /**
     * Blocks until setAbbreviations has run once; an interrupt is rethrown unchecked. After
     * clearAbbreviations it returns null until abbreviations are loaded again.
     */
    public AbbreviationSet getAbbreviations() {
        try {
            engineReady.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return currentAbbreviations;
    }

    public boolean isInitialized() {
        synchronized (lock) {
            return initialized;
        }
    }
    
    /**
     * Returns false and publishes the default set when the engine is not ready yet, so waiters on
     * getAbbreviations are released either way.
     */
    public boolean loadAbbreviations() {
        synchronized (lock) {
            if (!initialized) {
                currentAbbreviations = new DefaultAbbreviations();
                setAbbreviations(currentAbbreviations);
                return false;
            }
        }
        // Only an English engine default loads the word list from the abbr XML resource; other
        // languages get the default set.
        Locale defaultLocale = TtsLocales.getDefaultLocale(tts);
        if (defaultLocale.getLanguage().equalsIgnoreCase("en")) {
            this.currentAbbreviations = new EnglishAbbreviations();
            XmlResourceParser xmlAbbr = MSReaderApp.getAppContext().getResources().getXml(R.xml.abbr);
            loadAbbreviationsFromXml(xmlAbbr, currentAbbreviations);
            xmlAbbr.close();
        } else {
            this.currentAbbreviations = new DefaultAbbreviations();
        }
        setAbbreviations(currentAbbreviations);        
        return true;
    }
    
    protected void releaseResources() {
        shutdownTts();
    }
    
    public void refreshLanguage() {
        applyLanguage();
    }
    
    /**
     * Hands the rendered file to the request waiting for it; an unknown id, such as one already
     * removed, is ignored.
     */
    public void onDone(String utteranceId) {
        Pair<String, SpeechRequest> pair = removePending(utteranceId);
        if (pair == null) return;
        pair.second.setAudioFile(new File(pair.first));
    }
    
    /**
     * Signals failure to the waiting request with a null audio file.
     */
    public void onError(String utteranceId) {
        Pair<String, SpeechRequest> audioInfo = removePending(utteranceId);
        if (audioInfo == null) return;
        SpeechRequest pending = audioInfo.second;
        if (pending != null) {
            pending.setAudioFile(null);
        }            
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            applyLanguage();
        } else {
            Logger.error("Could not initialize TextToSpeech.");
            // Dropping the engine and waking waiters lets synthesize mark its request as failed
            // instead of waiting forever.
            tts = null;
            synchronized (lock) {
                lock.notifyAll();
            }
        }
        if (tts == null) return;
        
        // The stored speed is ten times the engine rate, so a stored 12 gives a rate of 1.2.
        float rate = TtsSpeedSettings.getSpeed() / 10.0f;
        tts.setSpeechRate(rate);
        // Newer API levels report progress through an utterance progress listener, older ones
        // through the completed listener; both are given this thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            ProgressListener listener = new ProgressListener(this);
            tts.setOnUtteranceProgressListener(listener);
        } else {
            @SuppressWarnings("deprecation")
            CompletedListener listener = new CompletedListener(this);
            tts.setOnUtteranceCompletedListener(listener); 
        }        
        // Set only after language, rate and listener are in place, so synthesis never starts on a
        // half-configured engine.
        synchronized (lock) {
            initialized = true;
            lock.notifyAll();
        }
    }
    
    private synchronized void setAbbreviations(AbbreviationSet abbreviations) {
        this.currentAbbreviations = abbreviations;
        engineReady.countDown();
    }
    
    /**
     * Adds the text of every text node as one abbreviation; a parse error is logged and ends
     * parsing, keeping the entries read so far.
     */
    private void loadAbbreviationsFromXml(XmlResourceParser parser, AbbreviationSet abbreviations) {
        long startParsing = System.currentTimeMillis();
        try {
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.TEXT) {
                    abbreviations.add(parser.getText());
                }
            }
        } catch (IOException e) {
            Logger.logError("Error loading abbr.", e);
        } catch (XmlPullParserException e) {
            Logger.logError("Error loading abbr.", e);
        }        
        Logger.info("Parsing time:" + (System.currentTimeMillis() - startParsing));
    }
    
    /**
     * Stores ten times the rate and persists its integer part, so 1.25 is saved as 12 and becomes
     * 1.2 after the next start-up.
     */
    public void setRate(float rate) {
        synchronized (lock) {
            speechRate = 10.0f * rate;
        }
        
        TtsSpeedSettings.setSpeed((int) speechRate);
        if (tts != null) {
            tts.setSpeechRate(rate);
        }
    }
    
    @Override
    public final void run() {
        try {
            Thread.currentThread().setName(getClass().getSimpleName());
            while (true) {
                // take blocks until a request arrives; an interrupt here ends the loop through the
                // outer catch without reaching releaseResources.
                SpeechRequest request = queue.take();
                if (request == SpeechRequest.EMPTY) {
                    releaseResources();
                    break;
                }
                try {
                    // A failure in one request is logged and the loop goes on with the next.
                    synthesize(request);
                } catch (Exception e) {
                    Log.d("UBReader", "exc", e);
                }
            }
        } catch (InterruptedException e) {
            Logger.logError("Thread interepted", e);
        }
    }
    
    /**
     * The queue is unbounded, so put waits only if interrupted, and an interrupt shuts the worker
     * down.
     */
    public void enqueue(final SpeechRequest q) {
        try {
            queue.put(q);
        } catch (InterruptedException e) {
            exit();
        }
    }
    
}
