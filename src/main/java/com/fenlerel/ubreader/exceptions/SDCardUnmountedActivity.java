/*
 * Activity shown while the SD card is unmounted. On creation it closes at once if the card is
 * mounted. Otherwise it reports the throwable from its intent through ErrorReporter with a
 * listener that ends the process when the dialog is dismissed. While resumed, a registered
 * SDCardBroadcastReceiver calls onSdCardMounted, which closes the activity. The static helper
 * shows a toast from any thread.
 */
package com.fenlerel.ubreader.exceptions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.fenlerel.ubreader.util.StorageUtils;
import com.fenlerel.ubreader.ui.BaseActivity;
import com.fenlerel.ubreader.ui.SDCardBroadcastReceiver;
import com.fenlerel.ubreader_west.R;

public class SDCardUnmountedActivity extends BaseActivity implements SDCardBroadcastReceiver.SdCardListener {

    private SDCardBroadcastReceiver sdCardBroadcastReceiver;

    public static void showUnmountedMessage(Activity activity) {
        // The string is read on the calling thread; only the toast is posted through
        // runOnUiThread.
        String actionStr = activity.getResources().getString(R.string.err_sdcard_unmounted);
        activity.runOnUiThread(() -> Toast.makeText(activity, actionStr, Toast.LENGTH_LONG).show());
    }

    @Override
    public void onSdCardMounted() {
        // finish is called directly and also posted to the UI thread, so it runs even if the mount
        // callback arrives on another thread.
        finish();
        runOnUiThread(this::finish);
    }

    @Override
    public void onSdCardUnmounted() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (StorageUtils.isSdCardMounted()) {
            onSdCardMounted();
            return;
        }

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        ErrorReporter.reportWithDismissListener(this, (Throwable) intent.getSerializableExtra("com.fenlerel.office.exceptions.extra.throwable"), new ExitOnDismissListener(), null, null, null);
    }

    @Override
    protected void onPause() {
        // Unregisters and clears the receiver so a later onResume registers a fresh one and a
        // second pause does nothing.
        if (sdCardBroadcastReceiver != null) {
            sdCardBroadcastReceiver.unregister();
            sdCardBroadcastReceiver = null;
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        sdCardBroadcastReceiver = new SDCardBroadcastReceiver(this);
        sdCardBroadcastReceiver.register(this);

        // Checks again on resume because the card may have been mounted while paused, when no
        // receiver was registered.
        if (StorageUtils.isSdCardMounted()) {
            onSdCardMounted();
        }
        super.onResume();
    }

    static class ExitOnDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Ends the whole process, not just this activity.
            System.exit(0);
        }
    }
}
