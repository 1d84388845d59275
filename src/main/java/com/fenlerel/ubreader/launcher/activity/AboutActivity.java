package com.fenlerel.ubreader.launcher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.fenlerel.ubreader.adconsent.AdConsentManager;
import com.fenlerel.ubreader.ui.settings.LanguageHelper;
import com.fenlerel.ubreader_west.R;

import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

import dagger.android.AndroidInjection;

public class AboutActivity extends UBReaderActivity implements View.OnClickListener {

    private static final char ASTERISK = '*';

    @Inject
    @Named("ActivityViewModelFactory")
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Text built from a string resource with markup comes back as a SpannedString; appending
     * through a SpannableStringBuilder keeps its spans, while the fallback formats plain text into
     * "text *".
     */
    private void appendAsterisk(TextView tv) {
        if (tv.getText() instanceof SpannedString) {
            SpannedString oldSpanned = (SpannedString) tv.getText();
            tv.setText(new SpannableStringBuilder(oldSpanned).append(" ").append(ASTERISK));
        } else {
            tv.setText(String.format("%s %c", tv.getText(), ASTERISK));
        }
    }

    private TextView getVersionTextView() {
        return findViewById(R.id.about_version);
    }

    private void openLibrariesUsed() {
        Intent intent = new Intent(this, LibrariesUsedActivity.class);
        startActivity(intent);
    }

    private void enableLinkMovement(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.about);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupConsentManagement() {
        // The entry is only made visible and clickable when privacy options are required;
        // otherwise its layout visibility is left untouched.
        if (AdConsentManager.isPrivacyOptionsRequired()) {
            TextView privacyOptionsTextView = findViewById(R.id.about_consent_management);
            privacyOptionsTextView.setVisibility(View.VISIBLE);
            privacyOptionsTextView.setOnClickListener(this);
        }
    }

    private void setVersionText() {
        String versionTextFormat = getString(R.string.about_version);
        // The version number is a fixed string inserted into the localized format.
        getVersionTextView().setText(String.format(versionTextFormat, "5.12.3102"));
    }

    @Override
    protected void handleClick(View v) {
        if (v.getId() == R.id.about_libraries_used) {
            openLibrariesUsed();
        } else if (v.getId() == R.id.about_consent_management) {
            AdConsentManager.showPrivacyOptions(this);
        } else {
            // Ids not handled here fall through to the superclass.
            super.handleClick(v);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Injection runs before super.onCreate so injected fields are set before the base class
        // starts.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);


        setupActionBar();

        setVersionText();

        boolean englishLang = Locale.ENGLISH.getLanguage().equals(LanguageHelper.getSupportedLanguageCode(this));

        final TextView versionTypeTextView = findViewById(R.id.version_type);
        String versionType = getString(R.string.about_copyright, Calendar.getInstance().get(Calendar.YEAR));
        versionTypeTextView.setText(versionType);

        TextView libraries = findViewById(R.id.about_libraries_used);
        TextView tos = findViewById(R.id.about_tos);
        TextView privacyPolicy = findViewById(R.id.about_privacy_policy);

        libraries.setOnClickListener(this);

        if (englishLang) {
            View notice = findViewById(R.id.about_notice);
            notice.setVisibility(View.GONE);
        } else {
            appendAsterisk(libraries);
            appendAsterisk(tos);
            appendAsterisk(privacyPolicy);
        }

        // Without a LinkMovementMethod, links in these texts would show but not respond to taps.
        enableLinkMovement(tos);
        enableLinkMovement(privacyPolicy);

        setupConsentManagement();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The action bar's up button closes this screen rather than navigating elsewhere.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
