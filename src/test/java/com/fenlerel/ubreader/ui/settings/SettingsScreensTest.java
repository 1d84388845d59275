/*
 * Drives the library's secondary screens under Robolectric. Each screen is started either from the
 * library's menu or directly by an intent passed to buildActivity(...).setup(). Results are read
 * back from the shared preferences the app uses: a PreferencesDSImpl over the default shared
 * preferences reads what a screen wrote, and StoredSettings reads a cached PreferencesHelper flag.
 * Main-looper idles after clicks let posted work, dialogs and fragment transactions run before the
 * next step, and the shown helper flushes pending transactions so assertions see the page a click
 * just opened.
 */
package com.fenlerel.ubreader.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.fenlerel.ubreader.launcher.activity.AboutActivity;
import com.fenlerel.ubreader.launcher.activity.LibrariesUsedActivity;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.activity.RateItActivity;
import com.fenlerel.ubreader.signin.SignInActivity;
import com.fenlerel.ubreader_west.R;
import com.zenrebex.common.enums.RateStatus;
import com.zenrebex.common.enums.ScreenOrientation;
import com.zenrebex.reader.datasources.db.old.PreferencesHelper;
import com.zenrebex.reader.datasources.implementations.PreferencesDSImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.zenrebex.reader.presentation.rate.RateUsDialogFragment;
import testsupport.Device;
import testsupport.Screen;
import testsupport.Screens;

/**
 * The library's secondary screens: from its menu after the start, the settings (a reading setting chosen
 * there is what the app's settings store reads) and support and feedback (whose rate-us sheet records the
 * answer); about opens the libraries used; the rate-it screen and the older help and feedback, which
 * nothing starts, by their intents.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Robolectric's application for the current test; every screen and store below is built
     * against it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsKeepAReadingSettingChangedThere() throws Exception {
        Device.prepare(app);
        MyBooksActivity library = Screen.startLibrary(app);
        // Under Robolectric the menu click does not launch the settings screen. It records the
        // intent, which getNextStartedActivity returns and the test then launches by hand.
        shadowOf(library).clickMenuItem(R.id.menu_item_settings);
        Intent opened = shadowOf(library).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, so the settings fragment is
        // attached before shown() looks it up.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        assertEquals("Settings", settings.getTitle().toString());
        PreferenceFragmentCompat main = (PreferenceFragmentCompat) shown(settings);
        // signed out, the account item asks to sign in first
        main.findPreference("settings_account_key").performClick();
        // The sign-in screen is only recorded as started, so the settings activity is still the
        // one the test drives when the reading item is clicked next.
        assertEquals(SignInActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        main.findPreference("settings_reading_key").performClick();
        // Lets the click's posted work run so the reading page replaces the main page before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragmentCompat reading = (PreferenceFragmentCompat) shown(settings);
        assertEquals(SettingsReaderFragment.class, reading.getClass());
        // The title follows the page, changing from "Settings" to "Reading".
        assertEquals("Reading", settings.getTitle().toString());

        reading.findPreference("settings_reading_screen_orientation").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The orientation preference opens a list dialog, and getLatestDialog returns the most
        // recently shown one.
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 of the list is clicked; the assertion below expects that position to be
        // stored as LANDSCAPE.
        shadowOf(choices.getListView()).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh store over the default shared preferences reads what the dialog wrote, which
        // shows the choice reached the same preferences the app reads.
        PreferencesDSImpl store = new PreferencesDSImpl(app, PreferenceManager.getDefaultSharedPreferences(app));
        assertEquals(ScreenOrientation.LANDSCAPE, store.getOrientation());
    }

    @Test
    public void theReadersSettingsOpenOnTheReadingPageInTheReadersOrientation() {
        // as the reader's openSettings starts them
        Intent opened = new Intent(app, SettingsActivity.class).putExtra("EXTRA_KEY_STARTED_FROM_READER", true);
        // The orientation is stored before the activity is built, so it is already in place when
        // the activity is created.
        PreferencesDSImpl store = new PreferencesDSImpl(app, PreferenceManager.getDefaultSharedPreferences(app));
        store.setOrientation(ScreenOrientation.LANDSCAPE);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        assertEquals(SettingsReaderFragment.class, shown(settings).getClass());
        // A stored LANDSCAPE is applied as SCREEN_ORIENTATION_USER_LANDSCAPE, not the fixed
        // landscape constant.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, settings.getRequestedOrientation());
    }

    @Test
    public void supportAndFeedbackOpensTheRateUsSheetWhichRecordsTheAnswer() throws Exception {
        Device.prepare(app);
        MyBooksActivity library = Screen.startLibrary(app);
        shadowOf(library).clickMenuItem(R.id.menu_item_support_and_feedback);
        Intent opened = shadowOf(library).getNextStartedActivity();
        assertEquals(SupportAndFeedbackActivity.class.getName(), opened.getComponent().getClassName());

        SupportAndFeedbackActivity support = Robolectric.buildActivity(SupportAndFeedbackActivity.class, opened).setup().get();
        assertEquals("Support and feedback", support.getTitle().toString());
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) shown(support);
        page.findPreference("provide_feedback").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is added to the page fragment's child fragment manager, not the activity's, so
        // it is looked up there by its tag.
        RateUsDialogFragment sheet = (RateUsDialogFragment) page.getChildFragmentManager().findFragmentByTag("RATE_US_FRAGMENT_TAG");
        // The like answer is given first. The looper is then idled before the not-now button is
        // clicked, so the sheet's response to the first click has run.
        sheet.getDialog().findViewById(R.id.rate_us_initial_like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet.getDialog().findViewById(R.id.rate_us_liked_not_now_btn).performClick();

        PreferencesDSImpl store = new PreferencesDSImpl(app, PreferenceManager.getDefaultSharedPreferences(app));
        // The store is polled with Screens.waitFor rather than read once, leaving room for the
        // answer to be saved after the click returns.
        Screens.waitFor(() -> store.getRateStatus() == RateStatus.HAPPY_NOT_NOW);
        assertEquals(RateStatus.HAPPY_NOT_NOW, store.getRateStatus());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheLibrariesUsed() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class)).setup().get();
        assertEquals("Version 5.12.3102", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        about.findViewById(R.id.about_libraries_used).performClick();
        Intent opened = shadowOf(about).getNextStartedActivity();
        assertEquals(LibrariesUsedActivity.class.getName(), opened.getComponent().getClassName());
        // Building the libraries-used screen through setup() checks only that it is created
        // without an exception.
        Robolectric.buildActivity(LibrariesUsedActivity.class, opened).setup();
    }

    @Test
    public void rateItOpensTheStorePageAndKeepsANoThanks() {
        RateItActivity rateIt = Robolectric.buildActivity(RateItActivity.class, new Intent(app, RateItActivity.class)).setup().get();
        rateIt.findViewById(R.id.rate_it).performClick();
        // The store intent's data carries this app's own package name after the details prefix.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(rateIt).getNextStartedActivity().getDataString());
        // Rating leaves the screen open; only no-thanks finishes it and sets the dismissal flag
        // checked below.
        assertFalse(rateIt.isFinishing());
        rateIt.findViewById(R.id.no_thanks).performClick();
        assertTrue(rateIt.isFinishing());
        assertTrue(StoredSettings.rateItDismissed());
    }

    @Test
    public void olderHelpAndFeedbackOpensTheHelpPageAndTheStorePageWithItsReferrer() {
        HelpAndFeedbackActivity help = Robolectric.buildActivity(HelpAndFeedbackActivity.class,
                new Intent(app, HelpAndFeedbackActivity.class)).setup().get();
        assertTrue(help.getActionBarCompat().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = help.getListView();
        // getNextStartedActivity removes each intent it returns from the queue, so each click's
        // intent is read right after that click. Position 0 gives the help page and position 1 the
        // store page with its referrer.
        shadowOf(items).performItemClick(0);
        assertEquals("http://127.0.0.1:18765/support", shadowOf(help).getNextStartedActivity().getDataString());
        shadowOf(items).performItemClick(1);
        assertEquals("https://play.google.com/store/apps/details?id=com.fenlerel.ubreader_west&referrer="
                        + "utm_source%3DUBReader%26utm_medium%3DUpdate%26utm_campaign%3DUpdate",
                shadowOf(help).getNextStartedActivity().getDataString());
    }

    /** Reads the app's stored settings as its own stores do. */
    private static class StoredSettings extends PreferencesHelper {
        /**
         * Reads the cached rateItDismissed flag. It defaults to false, so if the flag was never
         * set the assertion fails.
         */
        static boolean rateItDismissed() {
            return getCachedBoolean("rateItDismissed", false);
        }
    }

    /**
     * Runs pending fragment transactions first, so a page added or replaced by the last click is
     * in the R.id.settings container when it is looked up. The parameter takes any
     * FragmentActivity, which is why the support screen can use it too.
     */
    private static Fragment shown(FragmentActivity settings) {
        settings.getSupportFragmentManager().executePendingTransactions();
        return settings.getSupportFragmentManager().findFragmentById(R.id.settings);
    }
}
