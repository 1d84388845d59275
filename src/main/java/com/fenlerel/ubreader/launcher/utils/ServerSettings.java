package com.fenlerel.ubreader.launcher.utils;

import android.content.Context;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader_west.R;

/**
 * Where the older store's requests go: the book service's base URL, read from the string resource
 * media365_base_url.
 */
public class ServerSettings {
    private static ServerSettings instance;

    private final String baseUrl;

    private ServerSettings(Context context) {
        baseUrl = context.getString(R.string.media365_base_url);
    }

    public static synchronized ServerSettings getInstance() {
        if (instance == null)
            instance = new ServerSettings(MSReaderApp.getAppContext());
        return instance;
    }

    /**
     * The base URL, ending in '/'.
     */
    public String getBaseUrl() {
        return baseUrl;
    }
}
