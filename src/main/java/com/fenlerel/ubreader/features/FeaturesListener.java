package com.fenlerel.ubreader.features;

/**
 * A screen that hears the state of the paid features while it is started.
 */
public interface FeaturesListener extends FeatureListener {
}
