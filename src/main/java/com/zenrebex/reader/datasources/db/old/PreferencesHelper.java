/*
 * Offers two storage paths to its subclasses. The first is static helpers over a named
 * SharedPreferences file opened with MODE_PRIVATE. The second is "cached" helpers that read and
 * write through the SettingsDao singleton, keyed by a string. The cached getters read through and
 * write back on a miss, so after the first read the stored value wins over any default later
 * callers pass.
 */
package com.zenrebex.reader.datasources.db.old;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrebex.reader.datasources.implementations.PreferencesDSImpl;

public abstract class PreferencesHelper {
    private static SharedPreferences.Editor getEditor(final String prefsFile) {
        return PreferencesDSImpl.appContext.getSharedPreferences(prefsFile, Context.MODE_PRIVATE).edit();
    }

    /**
     * Returns defaultValue when the key is missing, without writing it back.
     */
    static boolean getBoolean(final String prefsFileName, final String key, final boolean defaultValue) {
        final SharedPreferences prefs = PreferencesDSImpl.appContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * A null from SettingsDao counts as a miss: the default is stored and then returned. For
     * example, the first getCachedLong("launch.count", 0) stores 0, and a later call with a
     * different default still returns 0.
     */
    protected static boolean getCachedBoolean(final String key, final boolean defaultValue) {
        final Boolean cached = SettingsDao.getInstance().getBoolean(key);
        if (cached != null)
            return cached;

        SettingsDao.getInstance().putBoolean(key, defaultValue);
        return defaultValue;
    }

    protected static int getCachedInt(final String key, final int defaultValue) {
        final Integer cached = SettingsDao.getInstance().getInteger(key);
        if (cached != null)
            return cached;

        SettingsDao.getInstance().putInteger(key, defaultValue);
        return defaultValue;
    }

    protected static long getCachedLong(final String key, final long defaultValue) {
        final Long cached = SettingsDao.getInstance().getLong(key);
        if (cached != null)
            return cached;

        SettingsDao.getInstance().putLong(key, defaultValue);
        return defaultValue;
    }

    protected static String getCachedString(final String key, final String defaultValue) {
        final String cached = SettingsDao.getInstance().getString(key);
        if (cached != null)
            return cached;

        SettingsDao.getInstance().putString(key, defaultValue);
        return defaultValue;
    }

    static boolean containsKey(final String prefsName, final String preferenceKey) {
        final SharedPreferences prefs = PreferencesDSImpl.appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.contains(preferenceKey);
    }

    /**
     * commit writes synchronously before returning. The finally block commits only when an editor
     * was obtained, so a failure inside getEditor skips the commit.
     */
    static void putBoolean(final String prefsFileName, final String key, final boolean value) {
        SharedPreferences.Editor editor = null;
        try {
            editor = getEditor(prefsFileName);
            editor.putBoolean(key, value);
        } finally {
            if (null != editor)
                editor.commit();
        }
    }

    /**
     * The cached setters overwrite the SettingsDao value directly, with no read first.
     */
    protected static void setCachedBoolean(final String key, final boolean value) {
        SettingsDao.getInstance().putBoolean(key, value);
    }

    protected static void setCachedInt(final String key, final int value) {
        SettingsDao.getInstance().putInteger(key, value);
    }

    protected static void setCachedLong(final String key, final long value) {
        SettingsDao.getInstance().putLong(key, value);
    }

    protected static void setCachedString(final String key, final String value) {
        SettingsDao.getInstance().putString(key, value);
    }

}
