package com.fenlerel.ubreader.launcher.activity.welcome;

import androidx.viewpager.widget.ViewPager;

/**
 * Gives the onboarding's controls back once a page change has settled (OnboardingActivity takes
 * them away as it scrolls to the next page). Written from its caller.
 */
public class OnboardingPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final OnboardingActivity activity;

    public OnboardingPageChangeListener(OnboardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            activity.setButtonsEnabled(true);
        }
    }
}
