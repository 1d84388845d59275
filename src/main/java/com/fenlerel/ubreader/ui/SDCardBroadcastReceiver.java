/*
 * Registers itself at runtime for storage mount and removal broadcasts and reduces them to two
 * callbacks. Register must come before unregister, which uses the context it was registered with.
 */
package com.fenlerel.ubreader.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the external storage is mounted or goes away, while registered.
 */
public class SDCardBroadcastReceiver extends BroadcastReceiver {

    public interface SdCardListener {
        void onSdCardMounted();

        void onSdCardUnmounted();
    }

    private final SdCardListener listener;
    private Context context;

    public SDCardBroadcastReceiver(SdCardListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file URI as data, and a filter without a data scheme would not
        // match them.
        filter.addDataScheme("file");
        context.registerReceiver(this, filter);
    }

    public void unregister() {
        // Skips unregistering when never registered or already unregistered, which would throw.
        if (context != null) {
            context.unregisterReceiver(this);
            context = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only MEDIA_MOUNTED counts as mounted, and unmounted, removed, bad removal and eject all
        // report unmounted.
        if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()))
            listener.onSdCardMounted();
        else
            listener.onSdCardUnmounted();
    }
}
