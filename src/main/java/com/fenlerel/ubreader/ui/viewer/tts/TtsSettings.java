package com.fenlerel.ubreader.ui.viewer.tts;

import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

/** The reading-aloud volume, from 0 to 10 (10 is the stream's full volume). */
public final class TtsSettings extends PreferencesHelper {
    private static final String volumeKey = "ttsVolume";

    private TtsSettings() {
    }

    public static int getVolume() {
        return getCachedInt(volumeKey, 10);
    }

    public static void setVolume(int volume) {
        setCachedInt(volumeKey, volume);
    }
}
