/*
 * Runs an introductory slide walkthrough in a ViewPager, with 3 slides normally and 4 when the
 * update extra is set. Next moves forward one slide and, on the last slide, finishes the
 * walkthrough. Skip, finishing from the last slide and the back key all store the
 * walk-through-done preference. Skip and back also schedule a reminder. When the on-update extra
 * is set, leaving by skip or the last slide opens MyBooksActivity. The tab strip only shows the
 * current position, and the current slide is saved and restored when the activity is recreated.
 */
package com.fenlerel.ubreader.launcher.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.service.ReminderScheduler;
import com.fenlerel.ubreader.ui.settings.LanguageHelper;
import com.fenlerel.ubreader_west.R;

public class WelcomeScreenActivity extends AppCompatActivity implements
        View.OnClickListener {
    /**
     * Same key that RedeemScreenActivity.isWalkThroughDone reads.
     */
    private static final String WALK_THROUGH_KEY = "walk_through";
    private static final String CURRENT_SCREEN_KEY = "current_screen";
    /**
     * Read in onCreate: it chooses both the page count and the slide set that the adapter passes
     * to each fragment.
     */
    public static final String UPDATE_EXTRA_KEY = "IS_UPDATE_EXTRA";
    /**
     * Read in onCreate: when it is true, leaving by skip or the last slide opens MyBooksActivity
     * before finishing.
     */
    public static final String ON_UPDATE_EXTRA_KEY = "IS_ON_UPDATE_EXTRA";
    public static boolean sUpdateShown = false;
    private static final int PAGES_NORMAL = 3;
    private static final int PAGES_UPDATE = 4;

    private ViewPager pager;
    /**
     * Set once in onCreate. The adapter's count, the last-page check in the page listener and the
     * one in onClick all read it, so all three agree.
     */
    private int pageCount;
    private boolean isOnUpdate;

    /**
     * Both buttons are disabled and the progress bar is shown, so a second tap is not handled
     * while the activity finishes.
     */
    private void setNavigationBusy() {
        getNextButton().setEnabled(false);
        getSkipButton().setEnabled(false);
        ((ProgressBar) findViewById(R.id.progressBar3))
                .setVisibility(View.VISIBLE);
    }

    public static boolean isWalkThroughDone() {
        return PreferenceManager.getDefaultSharedPreferences(
                MSReaderApp.getContext()).getBoolean(WALK_THROUGH_KEY, false);
    }

    private void openMyBooks() {
        Intent i = new Intent(this, MyBooksActivity.class);
        startActivity(i);
    }

    public static void markWalkThroughDone() {
        final SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(
                MSReaderApp.getContext()).edit();
        e.putBoolean(WALK_THROUGH_KEY, true);
        // apply writes to disk in the background but updates the in-memory value at once, so
        // isWalkThroughDone returns true right away.
        e.apply();
    }

    private Button getNextButton() {
        return (Button) findViewById(R.id.btn_next);
    }

    private Button getSkipButton() {
        return (Button) findViewById(R.id.btn_skip);
    }

    // consume touches on the tabs so they cannot be selected
    private void disableTabTouch(final TabLayout tabLayout) {
        // The first child of the TabLayout is cast to the LinearLayout holding one view per tab.
        // Each of those views gets a listener that consumes every touch.
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageHelper.applyLanguage(newBase));
    }

    @Override
    public void onClick(View v) {
        // Skip marks the walkthrough done and schedules the reminder, while finishing from the
        // last page marks it done without scheduling. Example: with 3 pages, a tap on index 2
        // finishes, and a tap on index 0 or 1 advances by one.
        if (v == getSkipButton()) {
            markWalkThroughDone();

            ReminderScheduler.schedule(this);
            setNavigationBusy();
            // Without the on-update extra, finish just returns to whatever started this screen.
            if (isOnUpdate) {
                openMyBooks();
            }
            finish();
        } else if (pager.getCurrentItem() == this.pageCount - 1) {
            markWalkThroughDone();

            setNavigationBusy();
            if (isOnUpdate) {
                openMyBooks();
            }
            finish();
        } else {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.welcome_screen_slide);
        // Each flag is false when its key is absent from the extras.
        boolean isUpdate = getIntent().getExtras().getBoolean(UPDATE_EXTRA_KEY);
        isOnUpdate = getIntent().getExtras().getBoolean(ON_UPDATE_EXTRA_KEY);
        // Example: when isUpdate is true there are 4 pages, so the last index is 3, and this is
        // where Next turns into "get started".
        pageCount = isUpdate ? PAGES_UPDATE : PAGES_NORMAL;

        pager = (ViewPager) findViewById(R.id.pager);
        SlidesAdapter adapter = new SlidesAdapter(getSupportFragmentManager(), isUpdate);
        pager.setAdapter(adapter);

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                                            @Override
                                            public void onPageSelected(int position) {
                                                Button nextButton = getNextButton();
                                                Button skipButton = getSkipButton();
                                                // On the last page, Next becomes "get started" and
                                                // Skip is hidden but keeps its space in the layout.
                                                // Other pages restore the Next label and show Skip
                                                // again.
                                                if (position == pageCount - 1) {
                                                    nextButton.setText(R.string.get_started);
                                                    skipButton.setVisibility(View.INVISIBLE);
                                                } else {
                                                    nextButton.setText(R.string.next);
                                                    skipButton.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
        );
        // The saved slide is restored after the page listener is attached, so moving to that slide
        // also updates the buttons.
        if (savedInstanceState != null) {
            final int screen = savedInstanceState.getInt(CURRENT_SCREEN_KEY, 0);
            pager.setCurrentItem(screen);
        }

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(pager, true);
        // This must run after setupWithViewPager, which creates the tab views it changes.
        disableTabTouch(tabLayout);

        getNextButton().setOnClickListener(this);
        getSkipButton().setOnClickListener(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stores the same preference and schedules the reminder like skip, but it never opens
        // MyBooksActivity. The default handling then closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            markWalkThroughDone();
            ReminderScheduler.schedule(this);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The current slide is stored under the key that onCreate reads back when the activity is
        // recreated.
        outState.putInt(CURRENT_SCREEN_KEY, pager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    /**
     * A FragmentStatePagerAdapter destroys pages that are far from the current one and saves their
     * state. Each page is rebuilt from its index and the update flag.
     */
    private class SlidesAdapter extends FragmentStatePagerAdapter {
        private boolean showOnUpdate;

        public SlidesAdapter(final FragmentManager fm, final boolean showOnUpdate) {
            super(fm);
            this.showOnUpdate = showOnUpdate;
        }

        @Override
        public int getCount() {
            // The count comes from the outer pageCount, which was derived from the same isUpdate
            // value passed in as showOnUpdate.
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {

            return WelcomeSlideFragment.newInstance(position, this.showOnUpdate);
        }
    }
}
