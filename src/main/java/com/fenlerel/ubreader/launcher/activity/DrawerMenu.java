package com.fenlerel.ubreader.launcher.activity;

import android.content.res.Configuration;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A side menu that the action bar's drawer toggle opens and closes.
 */
public interface DrawerMenu {
    boolean isDrawerOpen();

    void closeDrawer();

    void openDrawer();

    void syncState();

    void onConfigurationChanged(Configuration newConfig);

    boolean onOptionsItemSelected(MenuItem item);

    void setDrawerListener(DrawerLayout.DrawerListener listener);

    void setDrawerView(View view);

    void toggle();
}
