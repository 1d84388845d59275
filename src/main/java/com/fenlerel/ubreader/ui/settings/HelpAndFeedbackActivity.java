/*
 * Settings screen that loads the help and feedback preferences from XML and applies the locale
 * from LanguageHelper. Clicks on the rate and help entries become view intents. Back and the
 * action bar's up button both close the screen with a slide-out-right animation.
 */
package com.fenlerel.ubreader.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.fenlerel.ubreader.IntentFactory;
import com.fenlerel.ubreader.features.AppBuildProperties;
import com.fenlerel.ubreader_west.R;

import referrer.ReferrerUrlBuilder;

public class HelpAndFeedbackActivity extends AppCompatPreferenceActivity implements
        Preference.OnPreferenceClickListener {
    /**
     * These keys must match the keys in help_and_feedback_preferences, because findPreference
     * returns null for an unknown key and the listener setup in onCreate would then throw.
     */
    public static final String PREFS_RATE_KEY = "prefs_rate";
    private static final String PREFS_HELP_KEY = "prefs_help";
    private static final String PREFS_WHATS_NEW_KEY = "prefs_whats_new";
    private static final String PREFS_SUPPORT_KEY = "prefs_support";
    private static final String PREFS_JOIN_BETA_KEY = "prefs_join_beta";
    private static final String PREFS_ABOUT_KEY = "prefs_about";

    /**
     * This must run right after the activity finishes so it replaces the default exit transition.
     * Enter animation 0 leaves the screen underneath still while this one slides out to the right.
     */
    private void closeWithSlideOut() {
        // Apply the slide out animation.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes this screen use the locale from LanguageHelper.
        super.attachBaseContext(LanguageHelper.applyLanguage(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first, so the slide-out animation applies to
        // this exit.
        closeWithSlideOut();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enabling home-as-up shows the back arrow, and its clicks arrive in onOptionsItemSelected
        // as android.R.id.home.
        ActionBar actionBar = getActionBarCompat();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);


        addPreferencesFromResource(R.xml.help_and_feedback_preferences);
        PreferenceScreen preferenceScreen = getPreferenceScreen();

        //Keep the preferences in the order they were added.
        preferenceScreen.setOrderingAsAdded(true);

        //Set preference listeners
        findPreference(PREFS_RATE_KEY).setOnPreferenceClickListener(this);
        findPreference(PREFS_HELP_KEY).setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean result;
        // Up is handled like back, with finish plus slide-out, and returns true to consume the
        // event. Every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            closeWithSlideOut();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case PREFS_RATE_KEY:
                // The store URL is passed through ReferrerUrlBuilder before it is opened.
                String s = ReferrerUrlBuilder.appendReferrer(this,
                        "https://play.google.com/store/apps/details?id=com.fenlerel.ubreader_west&referrer=utm_source=UBReader&utm_medium=Update&utm_campaign=Update");
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse(s));
                startActivity(marketIntent);
                break;
            case PREFS_HELP_KEY:
                Intent helpIntent = IntentFactory.createUrlIntent(this, AppBuildProperties.getInstance().getHelpUrl());
                startActivity(helpIntent);
                break;
        }
        // Returning true marks every click as handled, including keys that have no case in the
        // switch.
        return true;
    }
}
