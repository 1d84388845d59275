package com.fenlerel.ubreader.utils.tts;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** The languages a speech engine offers, and its default one. */
public final class TtsLocales {
    private TtsLocales() {
    }

    public static List<Locale> getAvailableLocales(TextToSpeech tts) {
        Set<Locale> available = tts.getAvailableLanguages();
        return available == null ? new ArrayList<Locale>() : new ArrayList<Locale>(available);
    }

    /** The engine's default voice's language, else the device's. */
    public static Locale getDefaultLocale(TextToSpeech tts) {
        Voice voice = tts.getDefaultVoice();
        return voice != null && voice.getLocale() != null ? voice.getLocale() : Locale.getDefault();
    }
}
