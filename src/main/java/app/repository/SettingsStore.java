/*
 * Declares the getters and setters the app uses to read and persist its settings: reader layout,
 * theme, sync, account, analytics, consent, rating and several counters. Font size and the
 * rate-session counter are also exposed as Flows for observers. Only setScreenOrientation has a
 * body, and it delegates to setOrientation, so implementers supply everything else.
 */
package app.repository;

import android.content.pm.PackageManager;

import com.zenrebex.common.enums.AdConsentStatus;
import com.zenrebex.common.enums.AnimationType;
import com.zenrebex.common.enums.RateStatus;
import com.zenrebex.common.enums.ReaderTheme;
import com.zenrebex.common.enums.ReadingMargins;
import com.zenrebex.common.enums.ScreenOrientation;

import account.Profile;
import kotlinx.coroutines.flow.Flow;
import model.user.UserRepoModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Local persistence API for application settings. */
public interface SettingsStore {
    void setHyphenationEnabled(boolean enabled);
    boolean isHyphenationEnabled();

    void setSessionStart(long timeMillis);
    long getSessionStart();

    void setLineSpacing(float spacing);
    float getLineSpacing();

    /**
     * Enum getters marked NonNull, such as this one and getTheme, need a default when nothing has
     * been stored yet.
     */
    @NonNull
    ScreenOrientation getOrientation();
    void setOrientation(@NonNull ScreenOrientation orientation);

    void setFontSize(int sp);
    int getFontSize();
    /**
     * Observers should collect this Flow, because getFontSize returns only the current value.
     */
    @NonNull
    Flow<Integer> observeFontSize();

    void setPageAnimation(@NonNull AnimationType type);
    @NonNull
    AnimationType getPageAnimation();

    /**
     * Its getter, isKeepScreenOn, is declared near the end of the interface.
     */
    void setKeepScreenOn(boolean enabled);
    @NonNull
    ReaderTheme getTheme();
    void setTheme(@NonNull ReaderTheme theme);

    boolean isSubscribed();
    /**
     * Declares the checked PackageManager.NameNotFoundException, so every caller must catch or
     * rethrow it.
     */
    boolean isGooglePlayAvailable() throws PackageManager.NameNotFoundException;

    boolean isPurchased(@NonNull UserRepoModel purchaseModel);
    void markPurchased(@NonNull UserRepoModel purchaseModel);

    @NonNull
    ReadingMargins getMargins();
    void setMargins(@NonNull ReadingMargins margins);

    /**
     * The getter is named isSyncEnabled but the setter is setAutoSync.
     */
    boolean isSyncEnabled();
    void setAutoSync(boolean enabled);

    @NonNull
    String getLanguage();
    void setLanguage(@NonNull String languageCode);

    @NonNull
    String getUserId();
    void setUserId(@NonNull String userId);

    /**
     * Nullable in both directions, so callers must handle the absence of a profile and may pass
     * null to the setter.
     */
    @Nullable
    Profile getCurrentProfile();
    void setCurrentProfile(@Nullable Profile profile);

    boolean isFirstLaunch();

    boolean isAnalyticsEnabled();
    void setAnalyticsEnabled(boolean enabled);

    boolean isNotificationsEnabled();
    void setNotificationsEnabled(boolean enabled);

    int getBrightness();
    void setBrightness(int level);

    void setTapToTurn(boolean enabled);
    boolean isTapToTurn();

    void setTwoPageMode(boolean enabled);

    void setVolumeLevel(int percent);

    boolean isReadingStatsEnabled();

    long getLastSyncTime();
    void setLastSyncTime(long timestamp);

    long getSyncInterval();
    void setSyncInterval(long interval);

    @NonNull
    RateStatus getRateStatus();
    void setRateStatus(@NonNull RateStatus status);

    /**
     * Nullable, unlike the NonNull RateStatus above.
     */
    @Nullable
    AdConsentStatus getAdConsent();
    void setAdConsent(@Nullable AdConsentStatus status);

    long getLastReadTime();

    void setLastReadTime(long timestamp);

    void setReadingStatsEnabled(boolean enabled);

    boolean isTwoPageMode();

    boolean isKeepScreenOn();

    /**
     * The orientation under the name the older migration writes it: the same as setOrientation.
     */
    default void setScreenOrientation(@NonNull ScreenOrientation orientation) {
        // Delegating keeps a single write path, so both setter names read back through
        // getOrientation.
        setOrientation(orientation);
    }

    boolean getUseVolumeKeys();
    void setUseVolumeKeys(boolean enabled);

    boolean isImportHint();
    void setImportHint(boolean enabled);

    /**
     * Reading sessions left before the rate-us prompt, emitted on each change.
     */
    @NonNull
    Flow<Integer> getCounterFlow();
    /**
     * Writes the count that getCounterFlow emits.
     */
    void setRateSessions(int sessionsLeft);

    @NonNull
    String getFontFamily();
    void setFontFamily(@NonNull String fontFamily);

    // Values the use cases keep under these names (UserPreferences).
    int getInt1();
    void setInt1(int value);
    int getInt2();
    void setInt2(int value);
    int getInt3();
    void setInt3(int value);
    boolean isFlag9();
    boolean isFlag11();
    boolean isFlag15();
    void setFlag15(boolean value);
    boolean isFlagEnabled();
    /**
     * Returns a boxed Boolean with no NonNull annotation, so it may be null, and unboxing it
     * directly can throw.
     */
    Boolean getAdsPrefFlag();

    /**
     * The getter is named isInitialCleanDone but the setter is setInitialCleanPerformed.
     */
    boolean isInitialCleanDone();
    void setInitialCleanPerformed(boolean performed);

    void setNextSyncTime(long timeMillis);

    int getGoPremiumScreenCounter();
    void setGoPremiumScreenCounter(int counter);

    boolean isOnboardingStartLogged();
    void setOnboardingStartLogged(boolean logged);

    /**
     * This boolean is kept separately from the AdConsentStatus stored through setAdConsent.
     */
    boolean isAdConsentAccepted();
    void setAdConsentAccepted(boolean accepted);

    long getAdFreeExpiryTime();
    void setAdFreeExpiryTime(long timeMillis);
}
