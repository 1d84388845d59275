package com.fenlerel.ubreader.service.sync.timer;

/**
 * A screen that starts the sync timer; it is told nothing (no caller asks more of it).
 */
public interface SyncTimerListener {
}
