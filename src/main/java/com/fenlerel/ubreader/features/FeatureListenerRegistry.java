package com.fenlerel.ubreader.features;

public interface FeatureListenerRegistry {
    boolean hasFeatureListener(FeatureListener featureListener);

    void removeFeatureListener(FeatureListener featureListener);
}
