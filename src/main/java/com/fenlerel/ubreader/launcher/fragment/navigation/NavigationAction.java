package com.fenlerel.ubreader.launcher.fragment.navigation;

/**
 * A place of the app that a screen forwards to, by id.
 */
public interface NavigationAction {
    int getId();
}
