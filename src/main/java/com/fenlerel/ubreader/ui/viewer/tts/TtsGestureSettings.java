package com.fenlerel.ubreader.ui.viewer.tts;

import com.zenrebex.reader.datasources.db.old.PreferencesHelper;

/** Whether gestures on the page steer the reading aloud (off until the reader turns them on). */
public final class TtsGestureSettings extends PreferencesHelper {
    private static final String gestureRuleKey = "ttsGestureRule";

    private TtsGestureSettings() {
    }

    public static boolean isGestureRuleEnabled() {
        return getCachedBoolean(gestureRuleKey, false);
    }

    public static void setGestureRuleEnabled(boolean enabled) {
        setCachedBoolean(gestureRuleKey, enabled);
    }
}
