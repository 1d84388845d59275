/*
 * Runs a three-page introduction in a ViewPager. Each page fragment is built from a drawable and
 * text resource pair, and a transformer fades and shifts the pages. Next moves one page forward,
 * or on the last page finishes. Skip schedules notifications and finishes. Finishing marks
 * onboarding complete and, if a launch intent was passed in the extra, starts it with the saved
 * state of a discover fragment preloaded in the layout before closing. Back also marks onboarding
 * complete and schedules notifications, and the current page index survives recreation.
 */
package com.fenlerel.ubreader.launcher.activity.welcome;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.notifications.scheduledNotifications.ScheduledNotificationsHelper;
import com.fenlerel.ubreader.ui.BaseActivity;
import com.fenlerel.ubreader_west.R;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class OnboardingActivity extends BaseActivity implements HasAndroidInjector, View.OnClickListener {

    public static boolean isOnboardingShown = false;
    /**
     * The extra holds a Parcelable Intent to start when onboarding finishes.
     */
    public static final String EXTRA_LAUNCH_ACTIVITY_WHEN_DONE = "com.fenlerel.intent.extra.INTENT_EXTRA_LAUNCH_ACTIVITY_WHEN_DONE";

    private static final String WALK_THROUGH_KEY = "walk_through";
    private static final String CURRENT_SCREEN_KEY = "current_screen";

    @Inject
    DispatchingAndroidInjector<Object> fragmentInjector;

    @Inject
    @Named("ActivityViewModelFactory")
    ViewModelProvider.Factory viewModelFactory;

    PagerAdapter pagerAdapter;

    Button nextButton;
    Button skipButton;
    /**
     * The discover fragment declared in the layout. Its saved state is passed to the launch
     * target.
     */
    private Fragment currentFragment;
    private ViewPager viewPager;
    private List<OnboardingPage> pages;

    /**
     * Controls are disabled before the animated scroll, so taps during it are ignored.
     */
    private void goToNextPage() {
        setButtonsEnabled(false);
        int newPagePosition = viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(newPagePosition, true);
    }

    /**
     * Position 0 is the centered page, and -1 or +1 is one full page off to either side.
     * Translating the page by -width * position cancels the pager's own scroll, so pages stay in
     * place and crossfade while only the text slides. For example, at position 0.25 the page alpha
     * is 0.75 and the text shifts by a quarter of its own width.
     */
    private class ParallaxPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View page, float position) {
            View pageText = page.findViewById(R.id.onboarding_page_text);
            page.setTranslationX(page.getWidth() * -position);
            pageText.setTranslationX(pageText.getWidth() * position);

            // Pages a full width or more away are made fully transparent.
            if (position <= -1.0F || position >= 1.0F) {
                page.setAlpha(0.0F);
            } else if (position == 0.0F) {
                page.setAlpha(1.0F);
            } else {
                page.setAlpha(1.0F - Math.abs(position));
            }
        }
    }

    private void initPages() {
        // The order of the adds sets the page order. Three pages give a last index of 2.
        pages = new ArrayList<>(3);
        pages.add(new OnboardingPage(R.drawable.onboarding_background_1, R.string.onboarding_text_1));
        pages.add(new OnboardingPage(R.drawable.onboarding_background_2, R.string.onboarding_text_2));
        pages.add(new OnboardingPage(R.drawable.onboarding_background_3, R.string.onboarding_text_3));
    }

    /**
     * showProgress disables the controls first, and completion is recorded before leaving. finish
     * runs whether or not a launch intent was supplied.
     */
    private void finishOnboarding() {
        showProgress();
        EulaPrefs.markOnboardingCompleted();
        if (getIntent().hasExtra(EXTRA_LAUNCH_ACTIVITY_WHEN_DONE)) {
            Intent intent = getIntent().getParcelableExtra(EXTRA_LAUNCH_ACTIVITY_WHEN_DONE);
            Fragment.SavedState savedState = getSupportFragmentManager()
                    .saveFragmentInstanceState(currentFragment);
            intent.putExtra(MyBooksActivity.EXTRA_DISCOVER_FRAGMENT_STATE, savedState);
            startActivity(intent);
        }
        finish();
    }

    private void scheduleNotifications() {
        ScheduledNotificationsHelper scheduledNotificationManager = new ScheduledNotificationsHelper();
        scheduledNotificationManager.with(this).schedule();
    }

    private void showProgress() {
        setButtonsEnabled(false);
        ProgressBar progressBar = findViewById(R.id.onboarding_progress_bar);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Also disables the pager itself, not only the two buttons.
     */
    final void setButtonsEnabled(boolean enabled) {
        viewPager.setEnabled(enabled);
        nextButton.setEnabled(enabled);
        skipButton.setEnabled(enabled);
    }

    private void setPortraitOrientation() {
        if (!MSReaderApp.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onBackPressed() {
        EulaPrefs.markOnboardingCompleted();
        scheduleNotifications();

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        setButtonsEnabled(false);
        switch (v.getId()) {
            case R.id.onboarding_next:
                // With three pages, Next on index 2 finishes instead of scrolling.
                if (viewPager.getCurrentItem() == pagerAdapter.getCount() - 1) {
                    finishOnboarding();
                } else {
                    goToNextPage();
                }
                break;
            case R.id.onboarding_skip:
                scheduleNotifications();
                finishOnboarding();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, as in other Dagger Android activities, so the
        // injected fields are ready.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        // Pages must exist before the adapter is created, because getCount returns 0 while pages
        // is null.
        initPages();

        setPortraitOrientation();

        FragmentManager fm = getSupportFragmentManager();
        // Looked up after setContentView, because the fragment is declared in that layout.
        currentFragment = fm.findFragmentById(R.id.preload_discover_fragment);

        nextButton = (Button) findViewById(R.id.onboarding_next);
        skipButton = (Button) findViewById(R.id.onboarding_skip);
        nextButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        viewPager = findViewById(R.id.onboarding_pager);
        pagerAdapter = new OnboardingPagerAdapter(fm);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new OnboardingPageChangeListener(this));
        viewPager.setPageTransformer(false, new ParallaxPageTransformer());

        // Returns to the saved page after recreation, and defaults to the first page.
        if (savedInstanceState != null) {
            int currentScreen = savedInstanceState.getInt(CURRENT_SCREEN_KEY, 0);
            viewPager.setCurrentItem(currentScreen);
        }

        TabLayout pagerIndicator = findViewById(R.id.onboarding_tab_layout);
        pagerIndicator.setupWithViewPager(viewPager, true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keep a pending launch target unless the new intent brings its own.
        if (!getIntent().hasExtra(EXTRA_LAUNCH_ACTIVITY_WHEN_DONE) || intent.hasExtra(EXTRA_LAUNCH_ACTIVITY_WHEN_DONE)) {
            setIntent(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the page index so onCreate can restore it.
        outState.putInt(CURRENT_SCREEN_KEY, viewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return fragmentInjector;
    }

    /**
     * One page's background drawable and its text resource.
     */
    private static class OnboardingPage {
        @DrawableRes
        int image;

        @StringRes
        int text;

        OnboardingPage(int image, int text) {
            this.image = image;
            this.text = text;
        }
    }

    /**
     * FragmentPagerAdapter keeps created pages in the fragment manager and calls getItem only for
     * a page that does not exist there yet.
     */
    private class OnboardingPagerAdapter extends FragmentPagerAdapter {

        OnboardingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pages != null ? pages.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // The position is always within 0 to getCount() - 1.
            OnboardingPage currentPage = pages.get(position);
            return OnboardingPageFragment.newInstance(currentPage.image, currentPage.text);
        }
    }
}
