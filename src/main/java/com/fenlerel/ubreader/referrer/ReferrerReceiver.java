/*
 * Handles an install-referrer broadcast by taking the utm_content value from its "referrer" extra
 * and opening ExternalBookDownloadActivity on the book it names. onReceive passes the extra to
 * handleReferrer, which URL-decodes it, extracts utm_content with getQueryValue, splits it with
 * parseReferrer into a URI string and a MIME type, and hands both to openExternalBook. Any
 * throwable is logged and swallowed, so the superclass receiver still runs afterward.
 */
package com.fenlerel.ubreader.referrer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.fenlerel.ubreader.bo.download.ExternalBookDownloadActivity;

public class ReferrerReceiver extends CampaignTrackingReceiver {
    private static final String RAW_PREFIX = "raw";
    private static final String FILE_URI_PREFIX = "file://";
    private static final String UTM_CONTENT_PARAM = "utm_content";
    private static final String TAG = "ReferrerReceiver";

    @NonNull
    private String[] parseReferrer(String referrerValue) {
        // Every branch fills both slots, URI first and type second, with empty strings rather than
        // null.
        String[] parsedReferrer = new String[2];
        if (!TextUtils.isEmpty(referrerValue)) {
            if (referrerValue.contains(RAW_PREFIX + ":")) {
                String uriString = referrerValue.substring(referrerValue.indexOf(RAW_PREFIX + ":")).replace("raw:", FILE_URI_PREFIX);
                parsedReferrer[0] = uriString;
                parsedReferrer[1] = "";
            } else {
                String separator = ":";
                // With no literal colon, the percent-encoded colon is tried instead, which matters
                // when the value was encoded twice.
                if (!referrerValue.contains(separator)) {
                    separator = "%3A";
                }
                String fileMimeTitleStr[] = referrerValue.split(separator);
                if (fileMimeTitleStr.length == 3) {
                    parsedReferrer[0] = fileMimeTitleStr[0] + separator + fileMimeTitleStr[1];
                    parsedReferrer[1] = fileMimeTitleStr[2];
                } else if (fileMimeTitleStr.length == 2) {
                    parsedReferrer[0] = fileMimeTitleStr[0] + separator + fileMimeTitleStr[1];
                    parsedReferrer[1] = "";
                } else if (fileMimeTitleStr.length == 1) {
                    parsedReferrer[0] = referrerValue;
                    parsedReferrer[1] = "";
                } else {
                    parsedReferrer[0] = "";
                    parsedReferrer[1] = "";
                }
            }
        } else {
            parsedReferrer[0] = "";
            parsedReferrer[1] = "";
        }
        return parsedReferrer;
    }

    private void handleReferrer(Context context, String referrer) {
        // A null or empty referrer returns before decoding.
        if (TextUtils.isEmpty(referrer)) return;
        String decodedReferrer = Uri.decode(referrer);
        String value = getQueryValue(decodedReferrer, UTM_CONTENT_PARAM);
        if (!TextUtils.isEmpty(value)) {
            final Intent openFileManagerIntent = new Intent(Intent.ACTION_VIEW, Uri.EMPTY);
            String[] referrerValueArray = parseReferrer(value);
            String uriString = referrerValueArray[0];
            String type = referrerValueArray[1];

            openExternalBook(uriString, type, context);
        }
    }

    private void openExternalBook(String uriString, String type, Context context){
        Uri path = Uri.parse(uriString);
        Intent downloadIntent = new Intent(context, ExternalBookDownloadActivity.class);
        downloadIntent.setAction(Intent.ACTION_VIEW);
        // The context here is not an activity, so the new-task flag is needed to start one.
        downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The type may be an empty string when the referrer carried no MIME part.
        downloadIntent.setDataAndType(path, type);
        context.startActivity(downloadIntent);
    }

    @Nullable
    private String getQueryValue(@NonNull String deepLink, String name) {
        if (TextUtils.isEmpty(name)) return null;
        // This matches the first occurrence anywhere in the string, not only at a key boundary,
        // and the +1 below skips the '=' after it. Example: in
        // "utm_source=x&utm_content=raw:/b.epub" the key starts at 13, so the value starts at
        // 13+11+1=25 and runs to the end.
        int keyStartIndex = deepLink.indexOf(name);
        if (keyStartIndex < 0) {
            // Key not present.
            return null;
        }
        int valueStartIndex = keyStartIndex + name.length() + 1;
        if (valueStartIndex > deepLink.length() - 1) {
            // Query has a key with no value
            return null;
        }
        int valueEndIndex = deepLink.indexOf("&", valueStartIndex);
        // indexOf returns -1 when there is no later '&', which is caught by this check.
        if (valueEndIndex < valueStartIndex) {
            // Assume the rest of the string is the value
            valueEndIndex = deepLink.length();
        }
        return deepLink.substring(valueStartIndex, valueEndIndex);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent != null && intent.getExtras() != null) {
                String referrer = intent.getExtras().getString("referrer");
                if (referrer != null) {
                    Log.d(TAG, "Found campaign: " + referrer);
                    handleReferrer(context, referrer);
                } else {
                    Log.d(TAG, "Not Found campaign: referrer null");
                }
            } else {
                Log.d(TAG, "Not Found campaign: intent null");
            }
        } catch (Throwable t) {
            Log.e(TAG, "Error loading campaign information", t);
        }
        // The superclass sees the same intent whether or not local handling succeeded.
        super.onReceive(context, intent);
    }

}
