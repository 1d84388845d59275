package com.fenlerel.ubreader;

/**
 * Marker class for the data binding build.
 */
@androidx.databinding.BindingBuildInfo
public class DataBindingStub {

}
