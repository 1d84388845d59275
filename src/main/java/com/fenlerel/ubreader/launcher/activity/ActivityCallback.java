/*
 * One-method callback interface with a no-argument, void onActivityEvent.
 */
package com.fenlerel.ubreader.launcher.activity;

public interface ActivityCallback {
    void onActivityEvent();
}
