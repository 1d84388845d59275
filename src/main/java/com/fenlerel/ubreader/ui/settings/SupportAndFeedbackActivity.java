/*
 * Shows the support and feedback fragment under a toolbar with an up arrow. The activity also
 * serves as the injector for the fragments it hosts.
 */
package com.fenlerel.ubreader.ui.settings;

import android.os.Bundle;

import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;
import com.fenlerel.ubreader.ui.BaseActivity;
import com.fenlerel.ubreader_west.R;

import javax.inject.Inject;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * Host of SupportAndFeedbackFragment, opened from the library's menu and the account page. Written
 * from its callers and its members-injector: the fragment in the settings container under the
 * "Support and feedback" title.
 */
public class SupportAndFeedbackActivity extends BaseActivity implements HasAndroidInjector {

    @Inject
    DispatchingAndroidInjector<Object> dispatchingActivityInjector;

    @Inject
    LoggedUserViewModel userViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injector field is set before a restored
        // fragment asks this activity for it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.account_menu_support_and_feedback);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the one already in the container, and adding another would stack two.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings, new SupportAndFeedbackFragment())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen instead of opening a declared parent, so the user returns to
        // whichever screen opened it.
        finish();
        return true;
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return dispatchingActivityInjector;
    }
}
