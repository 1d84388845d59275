package com.fenlerel.ubreader.ui.viewer.tts;

import com.fenlerel.msrmsdk.Location;
import com.fenlerel.ubreader.ui.viewer.page.TextBox;

import java.io.File;
import java.util.List;

/**
 * One piece of text to be read aloud. A start location begins a run of text on the page; a
 * request without one continues where the previous text ended. The worker gives it the boxes of
 * its text on the page and its audio file. EMPTY ends the worker.
 */
public class SpeechRequest {
    public static final SpeechRequest EMPTY = new SpeechRequest("", null);

    private final String text;
    private final Location startLocation;
    private Location location;
    private List<TextBox> boxes;
    private boolean noBoxes;
    private boolean failed;
    private File audioFile;

    public SpeechRequest(String text, Location startLocation) {
        this.text = text;
        this.startLocation = startLocation;
    }

    public String getText() {
        return text;
    }

    public Location getStartLocation() {
        return startLocation;
    }

    /** Where the text begins on the page. */
    public void setLocation(Location location) {
        this.location = location;
    }

    public synchronized boolean hasBoxes() {
        return boxes != null;
    }

    public synchronized void setBoxes(List<TextBox> boxes) {
        this.boxes = boxes;
    }

    /** The text has nothing to highlight. */
    public synchronized void setNoBoxes() {
        noBoxes = true;
    }

    public synchronized void setFailed() {
        failed = true;
    }

    /** The synthesized audio; null when the engine failed on it. */
    public synchronized void setAudioFile(File audioFile) {
        this.audioFile = audioFile;
        failed = audioFile == null;
    }

    public synchronized File getAudioFile() {
        return audioFile;
    }

    public synchronized boolean isFailed() {
        return failed;
    }
}
