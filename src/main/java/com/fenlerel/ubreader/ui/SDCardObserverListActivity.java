/*
 * ListActivity counterpart of the SD card observer. Like BaseActivity, it attaches
 * LanguageHelper's context and reapplies the language when the configuration changes, while its SD
 * card callbacks do nothing. The receiver field is released in onPause only when it is set, and
 * onCreate and onResume just call the superclass.
 */
package com.fenlerel.ubreader.ui;

import android.app.ListActivity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenlerel.ubreader.launcher.utils.AppUtils;
import com.fenlerel.ubreader.ui.settings.LanguageHelper;

public abstract class SDCardObserverListActivity extends ListActivity implements SDCardBroadcastReceiver.SdCardListener {

    private SDCardBroadcastReceiver sdCardReceiver;

    @Override
    public void applyOverrideConfiguration(Configuration newConfig) {
        // Same configuration handling as BaseActivity, repeated here because this class extends
        // ListActivity rather than BaseActivity.
        AppUtils.copyConfigKeepUiMode(newConfig, getBaseContext());
        super.applyOverrideConfiguration(newConfig);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context wrapped = LanguageHelper.applyLanguage(newBase);
        super.attachBaseContext(wrapped);
    }

    @Override
    public void onSdCardUnmounted() {
        // Replace this with your own implementation
        // e.g. toast that the SD card is not available
        // and close the activity.
    }

    @Override
    public void onSdCardMounted() {
        // Replace this with your own implementation
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The language is reapplied to the base context before the superclass handles the new
        // configuration.
        LanguageHelper.applyLanguage(getBaseContext());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // Unregisters and drops the receiver only when one is set, so pausing without a receiver
        // does nothing.
        if (sdCardReceiver != null) {
            sdCardReceiver.unregister();
            sdCardReceiver = null;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
