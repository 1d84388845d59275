/*
 * Opens web pages in another app: a translation page, a definition search and an encyclopedia
 * article, each built from user text. Every helper funnels into openUrl. openUrl resolves a VIEW
 * intent and shows an error dialog instead of starting the intent when no exported activity can
 * handle it.
 */
package com.fenlerel.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.annotation.StringRes;

import com.fenlerel.ubreader.launcher.utils.DialogUtils;
import com.fenlerel.ubreader_west.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import timber.log.Timber;

public abstract class ExternalLinks {
    private static final String GOOGLE_DEFINE_URL = "https://www.google.com/search?q=define:";
    private static final String GOOGLE_SEARCH_SUFFIX = "&cad=h";
    private static final String WIKIPEDIA_URL = "https://en.m.wikipedia.org/wiki/";

    public static void translate(Context context, String textString, @StringRes int fallbackErrorResId) {
        // Uri.encode escapes the text, so spaces or ampersands can't split the query.
        String url = "https://translate.google.com/?text=" + Uri.encode(textString);
        openUrl(context, url, fallbackErrorResId);
    }

    public static void openUrl(Context context, String url, @StringRes int fallbackErrorResId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        ActivityInfo info = intent.resolveActivityInfo(context.getPackageManager(), intent.getFlags());
        // Starting an unresolved or non-exported activity would throw, so the caller's message is
        // shown in a dialog instead.
        if (info == null || !info.exported) {
            DialogUtils.showMessageDialog(context, R.string.error_dialog_title, fallbackErrorResId);
            return;
        }

        context.startActivity(intent);
    }

    public static void searchGoogle(Context context, String selectionString) {
        try {
            // URLEncoder turns spaces into plus signs. UTF-8 is always supported, so the catch
            // exists only because the checked exception must be handled.
            String url = "https://www.google.com/search?q=define:" + URLEncoder.encode(selectionString, "UTF-8") + "&cad=h";
            openUrl(context, url, R.string.internal_error);
        } catch (UnsupportedEncodingException e) {
            Timber.e(e, "searchGoogle: ");
        }
    }

    public static void searchWiki(Context context, String textString) {
        try {
            // Tabs become spaces before encoding, so "a\tb" is encoded as "a+b".
            String noTabText = textString.replaceAll("\t", " ");
            String url = "https://en.m.wikipedia.org/wiki/" + URLEncoder.encode(noTabText, "UTF-8");
            openUrl(context, url, R.string.internal_error);
        } catch (UnsupportedEncodingException e) {
            Timber.e(e, "searchWiki: ");
        }
    }

}
