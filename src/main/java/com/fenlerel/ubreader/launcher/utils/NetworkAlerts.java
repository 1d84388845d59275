package com.fenlerel.ubreader.launcher.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.fenlerel.ubreader.launcher.network.PaymentController;
import com.fenlerel.ubreader_west.R;

/**
 * Tells the user that a store request needs a connection.
 */
public class NetworkAlerts {

    /** The device is offline: the purchase that the controller dropped can't go on. */
    public static void showOfflineMessage(Context context, PaymentController controller) {
        new AlertDialog.Builder(context).setTitle(R.string.error_dialog_title)
                .setMessage(R.string.connection_error).setPositiveButton(R.string.ok, null).show();
    }
}
