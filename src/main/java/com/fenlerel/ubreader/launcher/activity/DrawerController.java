/*
 * Contract for a controller that is given a view through attachView. It can then be shown, hidden,
 * toggled or refreshed, and it is passed menu selections and configuration changes.
 */
package com.fenlerel.ubreader.launcher.activity;

import android.content.res.Configuration;
import android.view.MenuItem;
import android.view.View;

public interface DrawerController {
    void attachView(View view);

    boolean onMenuItemSelected(MenuItem item);

    void hide();

    boolean isShown();

    void show();

    void refresh();

    void onConfigurationChanged(Configuration newConfig);

    void toggle();
}
