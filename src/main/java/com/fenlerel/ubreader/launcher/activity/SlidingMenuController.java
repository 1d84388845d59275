package com.fenlerel.ubreader.launcher.activity;

import android.content.res.Configuration;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.fenlerel.ubreader_west.R;

/**
 * Drives the sliding menu of a screen from its action bar: the home button opens and closes it.
 */
public class SlidingMenuController {
    private final AppCompatActivity activity;
    private final SlidingMenu menu;
    private final boolean drawerIndicatorEnabled;

    SlidingMenuController(AppCompatActivity activity, SlidingMenu menu, boolean drawerIndicatorEnabled) {
        this.activity = activity;
        this.menu = menu;
        this.drawerIndicatorEnabled = drawerIndicatorEnabled;
    }

    /** Joins the menu to the action bar; runs once the screen is created. */
    public void setUp() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, menu, R.string.open, R.string.close);
        toggle.setDrawerIndicatorEnabled(drawerIndicatorEnabled);
        menu.setDrawerListener(toggle);
        menu.syncState();
    }

    public void toggle() {
        menu.toggle();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        menu.onConfigurationChanged(newConfig);
    }
}
