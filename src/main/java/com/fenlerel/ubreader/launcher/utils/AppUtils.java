/*
 * Static helpers used around the app: reading the service base URL, adding the mutability flag
 * newer Android versions require on PendingIntents, checking storage access, hiding the soft
 * keyboard, detecting Amazon devices, warning when offline, and refreshing a Configuration while
 * keeping its UI mode. The methods hold no state and are independent of one another; the offline
 * warning relies on NetworkUtils for its check.
 */
package com.fenlerel.ubreader.launcher.utils;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fenlerel.ubreader.util.StorageUtils;
import com.fenlerel.ubreader_west.R;

public class AppUtils {
    public static String getBaseUrl(Context ctx) {
        return ctx.getString(R.string.media365_base_url);
    }

    /**
     * From API 31 every PendingIntent must state whether it is mutable, so on those versions one
     * of the two flags is OR-ed in; on older versions the flags come back unchanged. For example,
     * FLAG_UPDATE_CURRENT with isMutablePI false becomes FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE on
     * API 31 and stays FLAG_UPDATE_CURRENT below it.
     */
    public static int getPendingIntentFlags(int originalFlags, boolean isMutablePI) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int mutabilityFlag = isMutablePI ?
                    PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_IMMUTABLE;
            originalFlags |= mutabilityFlag;
        }
        return originalFlags;
    }

    /**
     * No permission needed (scoped storage), storage access reported by StorageUtils or a granted
     * WRITE_EXTERNAL_STORAGE permission is enough.
     */
    public static boolean hasStoragePermission(final Context ctx) {
        return StorageUtils.isStoragePermissionNotNeeded() || StorageUtils.hasStorageAccess()
                || ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void hideKeyboard(final Activity activity) {
        if (activity != null) {
            View view = activity.getCurrentFocus();

            // The window token comes from the focused view, so with nothing focused there is no
            // window to hide the keyboard from and the call does nothing.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager)
                        activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Checks whether the app is running on an Amazon Kindle Fire device.
     *
     * @return true if we are running on any of the kindle devices, false otherwise.
     */
    public static boolean isKindleDevice() {
        // amazon devices
        return ((Build.MANUFACTURER.equals("Amazon"))
                && (Build.MODEL.equals("Kindle Fire")
                || Build.MODEL.startsWith("KF")));
    }

    public static boolean isLegacyDevice() {
        return false;
    }

    /**
     * Checks whether device is tablet or not
     */
    public static boolean isTabletDevice() {
        return false;
    }

    /**
     * Returns true when offline, so callers can bail out with a single check; the toast is shown
     * only in that case. The network check can block the calling thread for about a second.
     */
    public static boolean showNoInternetIfOffline(final Context context) {
        boolean hasInternet = NetworkUtils.hasInternetConnection(context);
        if (!hasInternet) {
            Toast.makeText(context, R.string.no_internet_connection_message, Toast.LENGTH_SHORT)
                    .show();
        }
        return !hasInternet;
    }

    public static void copyConfigKeepUiMode(@Nullable final Configuration configToOverride,
                                            final Context baseContext) {
        if (configToOverride != null) {
            // Saved before setTo, which copies every field including uiMode from the system
            // configuration, then restored so the caller's UI mode survives the refresh.
            int originalUiMode = configToOverride.uiMode;

            Configuration sysConf = baseContext.getResources().getConfiguration();
            configToOverride.setTo(sysConf);

            configToOverride.uiMode = originalUiMode;
        }
    }
}
