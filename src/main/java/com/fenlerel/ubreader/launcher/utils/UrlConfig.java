/*
 * Each getter joins the base URL with a fixed path under api/store/. It asks ServerSettings on
 * every call, so the first call loads the base URL and later calls reuse it.
 */
package com.fenlerel.ubreader.launcher.utils;

/**
 * The addresses of the older store's requests, under the base URL of {@link ServerSettings}.
 */
public class UrlConfig {
    /**
     * No slash is inserted, so this relies on the base URL ending in '/', as ServerSettings
     * documents.
     */
    private static String url(String path) {
        return ServerSettings.getInstance().getBaseUrl() + path;
    }

    public static String getCategoriesUrl() {
        return url("api/store/categories");
    }

    public static String getCategoryBooksUrl() {
        return url("api/store/category-books");
    }

    public static String getFeaturedUrl() {
        return url("api/store/featured");
    }

    public static String getFreeBooksUrl() {
        return url("api/store/free-books");
    }

    public static String getWishListUrl() {
        return url("api/store/wish-list");
    }

    public static String getEditCreditCardUrl() {
        return url("api/store/edit-credit-card");
    }
}
