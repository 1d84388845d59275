package com.fenlerel.ubreader.launcher.activity;

import com.fenlerel.ubreader.launcher.fragment.navigation.NavigationAction;

/**
 * Hears the navigation actions of a screen's parts.
 */
public interface NavigationActionListener {
    void onNavigationAction(NavigationAction navigationAction);
}
