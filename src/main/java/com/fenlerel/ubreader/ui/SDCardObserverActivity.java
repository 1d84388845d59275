/*
 * Activity base that watches for SD card changes while resumed: onResume registers a new receiver
 * and onPause removes it. Losing the card, or being created without mounted external storage,
 * unregisters the receiver and finishes the activity.
 */
package com.fenlerel.ubreader.ui;

import android.os.Bundle;

import com.fenlerel.ubreader.launcher.utils.FileUtils;

public abstract class SDCardObserverActivity extends BaseActivity implements SDCardBroadcastReceiver.SdCardListener {

    private SDCardBroadcastReceiver sdCardReceiver;

    /**
     * Clears the field before unregistering, so a second call, such as onPause after
     * onSdCardUnmounted, finds null and does nothing.
     */
    protected synchronized void unregisterSdCardReceiver() {
        final SDCardBroadcastReceiver receiver = sdCardReceiver;
        if (receiver != null) {
            sdCardReceiver = null;
            receiver.unregister();
        }
    }

    @Override
    public void onSdCardUnmounted() {
        unregisterSdCardReceiver();
        finish();
    }

    @Override
    public void onSdCardMounted() {
        // Replace this with your own implementation
    }

    /**
     * @see BaseActivity#onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!FileUtils.isExternalStorageMounted()) {
            onSdCardUnmounted();
        }
    }

    /**
     * @see BaseActivity#onPause
     */
    @Override
    protected void onPause() {
        unregisterSdCardReceiver();
        super.onPause();
    }

    /**
     * @see BaseActivity#onResume
     */
    @Override
    protected void onResume() {
        // A fresh receiver is made on every resume, since onPause dropped the previous one.
        sdCardReceiver = new SDCardBroadcastReceiver(this);
        sdCardReceiver.register(this);
        super.onResume();
    }

}
