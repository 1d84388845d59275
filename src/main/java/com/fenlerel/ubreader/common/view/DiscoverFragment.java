/*
 * Supplies a web view fragment with a catalog address made from the configured server base URL and
 * the user's language. It also gives the base class a pattern that marks catalog URLs, and allows
 * refresh only while no page is loading.
 */
package com.fenlerel.ubreader.common.view;

import android.content.Context;

import com.fenlerel.ubreader.ui.settings.LanguageSettings;
import com.fenlerel.ubreader.utils.network.ServerConfig;

public class DiscoverFragment extends BaseWebViewFragment {

    private static final String CATALOG_PATH = "/app/catalog/";
    /**
     * Matches any URL ending in /app/catalog, with or without one trailing slash, so
     * ".../en/app/catalog/" matches and ".../app/catalog/x" does not.
     */
    private static final String CATALOG_URL_REGEX = ".*/app/catalog[/]?$";

    public static String buildCatalogUrl(Context context) {
        String language = LanguageSettings.getLanguage(context);
        // With language "en" the result is the base URL followed by "en/app/catalog/".
        return ServerConfig.getBaseUrl(context) + language + CATALOG_PATH;
    }

    @Override
    protected String getUrl() {
        return buildCatalogUrl(getContext());
    }

    @Override
    protected boolean isRefreshable() {
        return !isLoading();
    }

    @Override
    protected String getUrlPattern() {
        return CATALOG_URL_REGEX;
    }

}
