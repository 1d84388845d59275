package com.zenrebex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrebex.common.enums.AdConsentStatus;
import com.zenrebex.common.enums.GoPremiumType;
import com.zenrebex.common.enums.RateStatus;
import com.zenrebex.common.utils.PeriodUtils;

import org.junit.Test;

/** Rules the consent, rate-us and subscription screens rest on. */
public class FoundationRulesTest {

    @Test
    public void consentFollowsTheGrantedPurposes() {
        assertEquals(AdConsentStatus.PERSONALIZED, AdConsentStatus.fromConsentValues("1111", null));
        // Purpose 1 with 2, 7, 9 and 10 by consent or legitimate interest, but not 3 and 4.
        assertEquals(AdConsentStatus.NON_PERSONALIZED,
                AdConsentStatus.fromConsentValues("1000001000", "0100000011"));
        assertEquals(AdConsentStatus.DENIED, AdConsentStatus.fromConsentValues("1000001000", "0100000010"));
        assertEquals(AdConsentStatus.DENIED, AdConsentStatus.fromConsentValues("0111", "1111111111"));
        assertEquals(AdConsentStatus.DENIED, AdConsentStatus.fromConsentValues(null, null));
    }

    @Test
    public void onlyFinalAnswersCountAsRated() {
        assertTrue(RateStatus.isRated(RateStatus.HAPPY_SURE));
        assertTrue(RateStatus.shouldSkipRating(RateStatus.NOT_HAPPY_SURE));
        assertFalse(RateStatus.isRated(RateStatus.HAPPY_NOT_NOW));
        assertFalse(RateStatus.shouldSkipRating(RateStatus.NOT_RATED));
    }

    @Test
    public void goPremiumTypeFallsBackToMonthly() {
        assertEquals(GoPremiumType.YEARLY_AND_MONTHLY, GoPremiumType.parse("yearly_and_monthly"));
        assertEquals(GoPremiumType.MONTHLY, GoPremiumType.parse(""));
        assertEquals(GoPremiumType.MONTHLY, GoPremiumType.parse(null));
    }

    @Test
    public void billingPeriodsAreIso8601() {
        PeriodUtils.Period period = PeriodUtils.parse("P1Y2M3D");
        assertEquals(1, period.years);
        assertEquals(2, period.months);
        assertEquals(3, period.days);
        assertEquals(14, PeriodUtils.parse("P2W").days);
        for (String bad : new String[]{"P", "1M", "PXM", null}) {
            try {
                PeriodUtils.parsePeriod(bad);
                throw new AssertionError("accepted " + bad);
            } catch (IllegalArgumentException expected) {
                // rejected, as BillingDataSourceImpl needs
            }
        }
    }
}
