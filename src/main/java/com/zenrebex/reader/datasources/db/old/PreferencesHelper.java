package com.zenrebex.reader.datasources.db.old;

import android.content.SharedPreferences;

import com.zenrebex.reader.datasources.implementations.PreferencesDSImpl;

/**
 * There are two separate stores. The plain helpers use a named SharedPreferences file, while the
 * Cached helpers go through SettingsStore. A key written through one store is not seen by the
 * other.
 */
public abstract class PreferencesHelper {
    private static SharedPreferences.Editor getEditor(final String prefsFile) {
        // Mode 0 is Context.MODE_PRIVATE.
        return PreferencesDSImpl.appContext.getSharedPreferences(prefsFile, 0).edit();
    }

    static boolean getBoolean(final String prefsFileName, final String key, final boolean defaultValue) {
        final SharedPreferences _prefs = PreferencesDSImpl.appContext.getSharedPreferences(prefsFileName, 0);
        return _prefs.getBoolean(key, defaultValue);
    }

    /**
     * A missing key is written back with the default. Later reads return that stored value even if
     * a different default is passed. The same holds for the other getCached methods.
     */
    protected static boolean getCachedBoolean(final String key, final boolean retDefault) {
        final Boolean _bool = SettingsDao.getInstance().getBoolean(key);
        if (_bool != null)
            return _bool;

        SettingsDao.getInstance().putBoolean(key, retDefault);
        return retDefault;
    }

    protected static int getCachedInt(final String key, final int retDefault) {
        final Integer _int = SettingsDao.getInstance().getInteger(key);
        if (_int != null)
            return _int;

        SettingsDao.getInstance().putInteger(key, retDefault);
        return retDefault;
    }

    protected static long getCachedLong(final String key, final long retDefault) {
        final Long _long = SettingsDao.getInstance().getLong(key);
        if (_long != null)
            return _long;

        SettingsDao.getInstance().putLong(key, retDefault);
        return retDefault;
    }

    protected static String getCachedString(final String key, final String retDefault) {
        final String _str = SettingsDao.getInstance().getString(key);
        if (_str != null)
            return _str;

        SettingsDao.getInstance().putString(key, retDefault);
        return retDefault;
    }

    static boolean containsKey(final String prefsName, final String preferenceKey) {
        final SharedPreferences _prefs = PreferencesDSImpl.appContext.getSharedPreferences(prefsName, 0);
        return _prefs.contains(preferenceKey);
    }

    /**
     * commit writes synchronously. It sits in finally so whatever was staged is still written if
     * putBoolean throws.
     */
    static void putBoolean(final String prefsFileName, final String key, final boolean value) {
        SharedPreferences.Editor _editor = null;
        try {
            _editor = getEditor(prefsFileName);
            _editor.putBoolean(key, value);
        } finally {
            if (null != _editor)
                _editor.commit();
        }
    }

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
