package com.fenlerel.ubreader.service.sync.timer;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The screen's one-shot sync timer: when it fires it ends its timer, so nothing more is scheduled
 * on it; a screen cancels it earlier when a panel is shown or hidden.
 */
public class SyncTimerTask extends TimerTask {
    private final Timer timer;

    public SyncTimerTask(Context context, Timer timer, SyncTimerListener listener) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.cancel();
    }
}
