package com.fenlerel.ubreader.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.ubreader_west.R;

import java.util.Locale;

import android.annotation.SuppressLint;

public class LanguageHelper {
    /**
     * Also passed to PreferenceManager's default preferences; SettingsConstants holds the same
     * value, and both must stay equal to address one preference.
     */
    public static final String PREF_LANGUAGE_KEY = "pref_language";
    public static final String DEFAULT_LANGUAGE = "Default";

    /**
     * These three must be set before any method here runs: defaultLanguageCode stands in for the
     * default marker, and systemLocales is applied when no language is chosen.
     */
    public static String defaultLanguageCode;
    public static LocaleList systemLocales;
    public static Locale defaultLocale;

    /**
     * Returns defaultLanguageCode when the stored value is the default marker, otherwise the
     * stored value as is.
     */
    private static String getStoredLanguage(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String defaultCode = ctx.getString(R.string.default_language_code_value);
        String lang = prefs.getString(PREF_LANGUAGE_KEY, defaultCode);
        if (defaultCode.equals(lang))
            lang = defaultLanguageCode;
        return lang;
    }

    public static String getSupportedLanguageCode(Context ctx) {
        String lang = getStoredLanguage(ctx);
        // Keeps only the first two characters, e.g. "pt-BR" becomes "pt"; a value shorter than two
        // characters throws StringIndexOutOfBoundsException.
        lang = lang.substring(0, 2);
        for (String s : ctx.getResources().getStringArray(R.array.language_codes)) {
            if (TextUtils.equals(lang, s))
                return s;
        }
        // Used when the two-letter prefix is not listed in language_codes.
        return "en";
    }

    /**
     * Resolves the {@link Locale} to use. Returns <code>null</code> if the Locale should remain
     * the default one.
     *
     * @param ctx The application context (untouched).
     * @return The preferred Locale.
     */
    @Nullable
    @SuppressLint("ApplySharedPref")
    private static Locale resolveLocaleFromPrefs(Context ctx) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        String defaultCode = ctx.getString(R.string.default_language_code_value);
        String lang = prefs.getString(PREF_LANGUAGE_KEY, defaultCode);
        // The exact default marker or a default label yields null; any other value becomes a
        // Locale.
        if (!defaultCode.equals(lang)) {
            if (isDefaultLanguage(ctx, lang)) {
                // Change preference value, so that we won't need to check in future calls.
                prefs.edit().putString(PREF_LANGUAGE_KEY, defaultCode).commit();
                // A default label means the default Locale, as the default marker does.
                return null;
            }
            return new Locale(lang);
        }
        return null;
    }

    /**
     * @param ctx      The application context (untouched).
     * @param langCode The preference value.
     * @return Whether the specified language is the {@link #DEFAULT_LANGUAGE} one.
     */
    private static boolean isDefaultLanguage(Context ctx, String langCode) {
        final Resources res = ctx.getResources();
        final Configuration config = res.getConfiguration();
        final Locale original = config.getLocales().get(0);
        // Get the string in the default language.
        setConfigurationLocale(config, new Locale(defaultLanguageCode));
        res.updateConfiguration(config, null);
        String defaultString = res.getString(R.string.lbl_default);
        setConfigurationLocale(config, original);
        res.updateConfiguration(config, null);
        // Matches either the label in the default language or the literal DEFAULT_LANGUAGE.
        return defaultString.equals(langCode) || DEFAULT_LANGUAGE.equals(langCode);
    }

    /**
     * Returns a context created from the supplied one with the {@link Locale} from the preference,
     * or with the system locales if the preference is the default one. The chosen {@link Locale}
     * also becomes the default one.
     *
     * @param ctx The application context.
     * @return The context.
     */
    @NonNull
    public static Context applyLanguage(@NonNull Context ctx) {
        Locale locale = resolveLocaleFromPrefs(ctx);
        Configuration config = ctx.getResources().getConfiguration();
        Context res;
        Resources resources;
        if (locale != null) {
            config.setLocales(new LocaleList(locale));
            res = ctx.createConfigurationContext(config);
            resources = res.getResources();
        } else {
            // systemLocales must be non-null here; its first entry also becomes the process
            // default below.
            config.setLocales(systemLocales);
            res = ctx.createConfigurationContext(config);
            resources = res.getResources();
        }
        Locale lc = locale;
        if (lc == null) {
            lc = systemLocales.get(0);
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        // This changes the default for the whole process, not just the returned context.
        Locale.setDefault(lc);
        return res;
    }

    private static void setConfigurationLocale(Configuration config, Locale locale) {
        config.setLocales(new LocaleList(locale));
    }
}
