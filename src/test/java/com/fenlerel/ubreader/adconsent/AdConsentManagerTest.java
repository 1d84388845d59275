/*
 * Checks the consent state that AdConsentManager publishes and whether it lets ads be requested,
 * in three cases. From the library's own start, the consent request cannot succeed, so the state
 * ends Failed and no banner is added. After init with consent on and a stored consent string,
 * showing the form reports that string. After init with consent off, an update request leaves the
 * state Disabled and ads allowed. Each test reads observeState().getValue() right after its calls,
 * so the state must already be set when those calls return.
 */
package com.fenlerel.ubreader.adconsent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.Screen.startLibrary;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;

import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader_west.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Device;

/** Consent through the consent service, which can't be reached here: ads stay off until it answers. */
@RunWith(RobolectricTestRunner.class)
public class AdConsentManagerTest {

    /** From the app's start: the library asks for consent, the request fails, and no banner is requested. */
    @Test
    public void theLibraryAsksForConsent_withNoAnswerNoAdIsRequested() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        MyBooksActivity library = startLibrary(app);

        // The state is read as soon as startLibrary returns, so the failed request must already be
        // settled by then.
        assertSame(ConsentState.Failed.INSTANCE, AdConsentManager.observeState().getValue());
        assertFalse(AdConsentManager.canRequestAds());
        // Zero children in the ad holder is how the test sees that no banner view was ever added.
        assertEquals(0, ((ViewGroup) library.findViewById(R.id.adViewHolder)).getChildCount());
    }

    @Test
    public void theFormReportsStoredConsent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The value is written under the IAB TCF key before init. apply() updates the in-memory
        // preferences at once, so init and the form already see it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("IABTCF_PurposeConsents", "1011").apply();
        AdConsentManager.init(activity, true);

        AdConsentManager.showConsentForm(activity);
        ConsentState state = AdConsentManager.observeState().getValue();
        assertTrue(state instanceof ConsentState.FormShown);
        assertEquals(new AdConsentInfo("1011", null), ((ConsentState.FormShown) state).getInfo());
    }

    @Test
    public void disabledConsentAllowsAdsAndSkipsTheRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With false given to init, the update request that follows is expected to be skipped and
        // ads allowed at once.
        AdConsentManager.init(activity, false);

        AdConsentManager.requestConsentUpdate(activity);
        assertSame(ConsentState.Disabled.INSTANCE, AdConsentManager.observeState().getValue());
        assertTrue(AdConsentManager.canRequestAds());
    }
}
