package com.fenlerel.ubreader.launcher.fragment.navigation;

import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;

/**
 * Makes the actions that the library's side menu navigates by.
 */
public final class NavigationManager {

    private NavigationManager() {
    }

    /** The action that the data names (its id and parameters). */
    public static NavigationAction createAction(MyBooksActivity activity, NavigationActionData data) {
        return data;
    }
}
