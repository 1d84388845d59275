/*
 * Callback that receives the current paid-features state when that state may have changed.
 */
package com.fenlerel.ubreader.features;

public interface FeatureListener {
    void onFeaturesChanged(boolean enabled);
}
