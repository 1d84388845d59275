package com.fenlerel.ubreader.launcher.fragment;

/**
 * What hosts a catalogue's lists; a list that is reset has none.
 */
public interface CatalogHost {
}
