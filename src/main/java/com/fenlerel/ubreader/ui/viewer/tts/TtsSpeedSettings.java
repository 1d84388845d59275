package com.fenlerel.ubreader.ui.viewer.tts;

import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

/** The reading-aloud speed, ten times the engine's speech rate (10 is the normal rate). */
public final class TtsSpeedSettings extends PreferencesHelper {
    private static final String speedKey = "ttsSpeed";

    private TtsSpeedSettings() {
    }

    public static int getSpeed() {
        return getCachedInt(speedKey, 10);
    }

    public static void setSpeed(int speed) {
        setCachedInt(speedKey, speed);
    }
}
