/*
 * Adapts the AppEventListener callbacks onto an AnalyticsTracker: each override forwards its
 * arguments unchanged to one tracker method and adds no logic, state or error handling of its own.
 * The tracker comes in through the constructor and is the only field, so nothing is kept between
 * calls, and with AppScope one instance serves the component. The pairing of callbacks to tracker
 * methods is fixed here; for example, onResume records the rate dialog shown and onCancel records
 * onboarding completed. To change what an event is reported as, edit the matching override.
 */
package com.fenlerel.ubreader.common.repositories.implementations;

import androidx.annotation.NonNull;

import app.callbacks.AppEventListener;
import com.zenrebex.reader.common.di.AppScope;
import app.repository.AnalyticsTracker;

import com.zenrebex.common.enums.AdConsentStatus;
import com.zenrebex.common.enums.RateStatus;

import javax.inject.Inject;

@AppScope
public class AnalyticsRepositoryImpl implements AppEventListener {
    private final AnalyticsTracker analyticsDS;

    @Inject
    AnalyticsRepositoryImpl(AnalyticsTracker analyticsDS) {
        this.analyticsDS = analyticsDS;
    }

    @Override
    public void onStart() {
        analyticsDS.trackAppOpen();
    }

    @Override
    public void onStop() {
        analyticsDS.trackAppClose();
    }

    @Override
    public void onMessage(String startingPoint) {
        analyticsDS.trackScreen(startingPoint);
    }

    @Override
    public void onResume() {
        analyticsDS.trackRateDialogShown();
    }

    @Override
    public void onError(Exception e) {
        analyticsDS.trackError(e);
    }

    @Override
    public void onRateStatus(RateStatus rateUsStatus) {
        analyticsDS.trackRateStatus(rateUsStatus);
    }

    @Override
    public void onFinish() {
        analyticsDS.trackRateDismissed();
    }

    /**
     * The fileSizeBytes value is passed through as the session-duration argument without
     * conversion.
     */
    @Override
    public void onProgress(long fileSizeBytes) {
        analyticsDS.trackSessionDuration(fileSizeBytes);
    }

    @Override
    public void onPurchaseResult(String startingPoint, String subscriptionPeriod, boolean hasTrial) {
        analyticsDS.trackBookOpened(startingPoint, subscriptionPeriod, hasTrial);
    }

    @Override
    public void onPurchaseDetails(String startingPoint, String subscriptionPeriod, boolean hasTrial, long priceMicros, String currencyCode) {
        analyticsDS.trackBookFinished(startingPoint, subscriptionPeriod, hasTrial, priceMicros, currencyCode);
    }

    @Override
    public void onCancel() {
        analyticsDS.trackOnboardingCompleted();
    }

    @Override
    public void onRetry() {
        analyticsDS.trackOnboardingSkipped();
    }

    /**
     * The four arguments go to trackSearch in the same order they arrive.
     */
    @Override
    public void onSubscriptionChanged(String startingPoint, String subscriptionPeriod, long priceMicros, String currencyCode) {
        analyticsDS.trackSearch(startingPoint, subscriptionPeriod, priceMicros, currencyCode);
    }

    @Override
    public void onConsentChanged(@NonNull AdConsentStatus status) {
        analyticsDS.trackAdConsent(status);
    }

    @Override
    public void onWarning(String startingPoint) {
        analyticsDS.trackLogin(startingPoint);
    }
}
