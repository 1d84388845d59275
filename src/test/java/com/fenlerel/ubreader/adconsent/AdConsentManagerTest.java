package com.fenlerel.ubreader.adconsent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Consent through the consent service, which can't be reached here: ads stay off until it answers. */
@RunWith(RobolectricTestRunner.class)
public class AdConsentManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void failedRequestKeepsAdsOffAndTheFormReportsStoredConsent() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("IABTCF_PurposeConsents", "1011").apply();
        AdConsentManager.init(activity, true);

        AdConsentManager.requestConsentUpdate(activity);
        assertSame(ConsentState.Failed.INSTANCE, AdConsentManager.observeState().getValue());
        assertFalse(AdConsentManager.canRequestAds());

        AdConsentManager.showConsentForm(activity);
        ConsentState state = AdConsentManager.observeState().getValue();
        assertTrue(state instanceof ConsentState.FormShown);
        assertEquals(new AdConsentInfo("1011", null), ((ConsentState.FormShown) state).getInfo());
    }

    @Test
    public void disabledConsentAllowsAdsAndSkipsTheRequest() {
        AdConsentManager.init(activity, false);

        AdConsentManager.requestConsentUpdate(activity);
        assertSame(ConsentState.Disabled.INSTANCE, AdConsentManager.observeState().getValue());
        assertTrue(AdConsentManager.canRequestAds());
    }
}
