/*
 * Single no-argument callback that signals an update.
 */
package com.fenlerel.ubreader.features;

public interface UpdateCallback {
    void onUpdate();
}
