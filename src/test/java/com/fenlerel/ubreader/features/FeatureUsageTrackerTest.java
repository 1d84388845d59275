package com.fenlerel.ubreader.features;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrebex.reader.datasources.implementations.PreferencesDSImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The unpaid limits: each paid feature may be used once a day, each counted on its own. */
@RunWith(RobolectricTestRunner.class)
public class FeatureUsageTrackerTest {
    @Test
    public void aFeatureUsedTodayWaitsADayAndTheOthersStayFree() {
        PreferencesDSImpl.appContext = RuntimeEnvironment.getApplication();
        FeatureUsageTracker.updateLastDateAccessed();
        assertTrue(FeatureUsageTracker.isTtsAllowed());

        assertTrue(FeatureUsageTracker.tryRecordTtsAccess());

        assertFalse(FeatureUsageTracker.isTtsAllowed());
        assertTrue(FeatureUsageTracker.isShortcutAllowed());
        assertTrue(FeatureUsageTracker.isLockBookAllowed());
    }
}
