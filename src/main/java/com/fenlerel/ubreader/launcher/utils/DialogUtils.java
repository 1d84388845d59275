/*
 * Shows simple alert dialogs with one OK button. showMessageDialog must already run on the UI
 * thread, while the error and info helpers resolve their text on the calling thread and then post
 * the dialog through the activity, so they can be called from any thread.
 */
package com.fenlerel.ubreader.launcher.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.StringRes;
import androidx.annotation.UiThread;
import androidx.appcompat.app.AlertDialog;

import com.fenlerel.ubreader_west.R;

public final class DialogUtils {
    private DialogUtils() {
        // intentionally blank
    }

    @UiThread
    public static void showMessageDialog(final Context ctx,
                                         @StringRes final int title,
                                         @StringRes final int message) {
        new AlertDialog.Builder(ctx)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * dialogId is used as the title string resource. runOnUiThread runs the block at once when
     * already on the UI thread and queues it otherwise. A null OK listener still closes the
     * dialog, and touches outside it are ignored, though the back key can still cancel it.
     */
    private static void showDialogOnUiThread(final Activity activity,
                                             final String message,
                                             final int dialogId) {
        activity.runOnUiThread(
                () -> {
                    Dialog dialog = new AlertDialog.Builder(activity)
                            .setTitle(dialogId)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, null)
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                });
    }

    public static void showErrorById(final Activity activity, int messageId) {
        showError(activity, activity.getString(messageId));
    }

    public static void showError(final Activity activity, final String message) {
        showDialogOnUiThread(activity, message, R.string.error_dialog_title);
    }

    public static void showInfoById(final Activity activity, int messageId) {
        showInfo(activity, activity.getString(messageId));
    }

    private static void showInfo(final Activity activity, final String message) {
        showDialogOnUiThread(activity, message, R.string.lbl_info);
    }
}
