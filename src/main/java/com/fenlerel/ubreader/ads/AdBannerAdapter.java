package com.fenlerel.ubreader.ads;

import android.app.Activity;

import com.fenlerel.ubreader.launcher.fragment.BaseFragment;

/**
 * Adapter for display of advertisements in different platforms
 */
interface AdBannerAdapter {
    /**
     * Destroys banner
     */
    void destroy(Activity activity);

    /**
     * Refreshes the banner for a paid or not paid user.
     *
     * @param paidUser {@code true} for paid user. {@code false} otherwise
     */
    void refresh(Activity activity, boolean paidUser);

    /**
     * Called when a fragment is shown
     */
    void onFragmentShown(BaseFragment fragment);

    /**
     * Pauses the banner
     */
    void pause(Activity activity);

    /**
     * Resumes or reloads the banner
     */
    void resume(Activity activity);

    /**
     * Sets the visibility of the banner
     */
    void setVisible(Activity activity, boolean visible);

    /**
     * Show banner
     */
    void show(Activity activity);
}
