/*
 * Gives a platform PreferenceActivity an AppCompat action bar by sending its content views, title
 * and lifecycle steps through one AppCompatDelegate. Subclasses lay out their screen with the
 * setContentView overrides, so the layout goes into the delegate's decor rather than the
 * platform's, and the lifecycle overrides keep the delegate in step with the activity.
 */
package com.fenlerel.ubreader.ui.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

/**
 * A preference screen with the app's action bar: the platform's PreferenceActivity, its content laid
 * out through AppCompat's delegate. Written from its subclass (HelpAndFeedbackActivity), which takes
 * the bar from getActionBarCompat.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {
    private AppCompatDelegate delegate;

    /**
     * The delegate is created on first use and then kept, so every override below works on the
     * same delegate.
     */
    private AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppCompat's view factory has to be installed before the delegate's and the platform's
        // onCreate, because it must be in place before any view is inflated.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The delegate runs after the platform's onPostCreate, once the content is in place, to
        // finish setting up its bar.
        getDelegate().onPostCreate(savedInstanceState);
    }

    public ActionBar getActionBarCompat() {
        // Returns null when the theme gives the delegate no action bar.
        return getDelegate().getSupportActionBar();
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Keeps the AppCompat bar's title in step with the activity's title.
        getDelegate().setTitle(title);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }
}
