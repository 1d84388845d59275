/*
 * Contract for adding and removing feature-state listeners; removal returns a boolean.
 */
package com.fenlerel.ubreader.features;

public interface FeatureListenerRegistry {
    void addFeatureListener(FeatureListener featureListener);

    boolean removeFeatureListener(FeatureListener featureListener);
}
