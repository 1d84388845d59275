package app.repository;

import androidx.annotation.NonNull;

import com.zenrebex.common.enums.AdConsentStatus;
import com.zenrebex.common.enums.RateStatus;

/**
 * Analytics tracker interface for tracking app events and screen views.
 */
public interface AnalyticsTracker {

    /**
     * Track when app is opened
     */
    void trackAppOpen();

    /**
     * Track when app is closed
     */
    void trackAppClose();


    /**
     * Track screen view events
     * @param screenName Name of the screen being tracked
     */
    void trackScreen(String screenName);

    /**
     * Track when the rate dialog is shown to the user
     */
    void trackRateDialogShown();

    /**
     * Track errors that occur in the app
     * @param e The exception that occurred
     */
    void trackError(Exception e);

    /**
     * Track the status of the app rating
     * @param status The rate status
     */
    void trackRateStatus(RateStatus status);

    /**
     * Track when the rate dialog is dismissed by the user
     */
    void trackRateDismissed();

    /**
     * Track session duration
     * @param durationMillis Session duration
     */
    void trackSessionDuration(long durationMillis);

    /**
     * Track when a book is opened
     * @param bookUuid Book unique identifier
     * @param format Book format
     * @param hasKFX Whether the book has KFX format
     */
    void trackBookOpened(String bookUuid, String format, boolean hasKFX);

    /**
     * Track when a book is finished
     * @param bookUuid Book unique identifier
     * @param format Book format
     * @param hasKFX Whether the book has KFX format
     * @param timeSpentMillis Time spent reading
     * @param source Source of the book
     */
    void trackBookFinished(String bookUuid, String format, boolean hasKFX, long timeSpentMillis, String source);

    /**
     * Track when onboarding is completed
     */
    void trackOnboardingCompleted();

    /**
     * Track when onboarding is skipped
     */
    void trackOnboardingSkipped();

    /**
     * Track search events
     * @param query Search query
     * @param source Search source
     * @param duration Search duration
     * @param collectionType Collection type
     */
    void trackSearch(String query, String source, long duration, String collectionType);

    /**
     * Track ad consent status
     * @param consent AdConsentStatus of the ad consent
     */
    void trackAdConsent(@NonNull AdConsentStatus consent);

    /**
     * Unlike trackAdConsent, the argument has no nullness annotation, so implementations cannot
     * rely on method being non-null.
     */
    void trackLogin(String method);
}
