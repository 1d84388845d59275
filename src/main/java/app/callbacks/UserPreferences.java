package app.callbacks;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrebex.common.enums.AdConsentStatus;
import com.zenrebex.common.enums.AnimationType;
import com.zenrebex.common.enums.RateStatus;
import com.zenrebex.common.enums.ReaderTheme;
import com.zenrebex.common.enums.ReadingMargins;
import com.zenrebex.common.enums.ScreenOrientation;
import com.zenrebex.reader.domain.signin.models.UserModel;

import account.Profile;

import kotlinx.coroutines.flow.Flow;

/**
 * The user's settings as the use cases see them (PreferencesRepositoryImpl over SettingsStore).
 * Getters marked NonNull are declared to return a value; getAdConsent and getAccount are the
 * nullable ones. Where callers read a value under another name than the one it is written under,
 * a default method here joins the two.
 */
public interface UserPreferences {

    @NonNull
    AnimationType getAnimationType();

    void setAnimationType(@NonNull AnimationType type);

    @NonNull
    ReadingMargins getReadingMargins();

    void setReadingMargins(@NonNull ReadingMargins margins);

    /**
     * The font family as StoreFontFamilyUseCase writes it.
     */
    @NonNull
    String getFontFamily();

    void setFontFamily(@NonNull String fontFamily);

    /**
     * The font family as GetFontFamilyUseCase reads it: the value setFontFamily wrote.
     */
    @NonNull
    default String getToken() {
        return getFontFamily();
    }

    /**
     * Can throw PackageManager.NameNotFoundException, which callers must catch or declare.
     */
    boolean isInstalled() throws PackageManager.NameNotFoundException;

    int getInt1();

    void setInt1(int value);

    int getInt2();

    void setInt2(int value);

    int getInt3();

    void setInt3(int value);

    /**
     * May return null; setAdConsent also accepts null.
     */
    @Nullable
    AdConsentStatus getAdConsent();

    void setAdConsent(@Nullable AdConsentStatus adConsentStatus);

    /**
     * May return null; setAccount also accepts null.
     */
    @Nullable
    Profile getAccount();

    void setAccount(@Nullable Profile account);

    @NonNull
    RateStatus getRateStatus();

    public void setRateStatus(@NonNull RateStatus rateStatus);

    /**
     * Reading sessions left before the rate-us prompt, as a Flow, so they are collected rather
     * than read once.
     */
    @NonNull
    Flow<Integer> getCounterFlow();

    /**
     * Sets the value that getCounterFlow emits.
     */
    void setRateSessions(int sessionsLeft);

    @NonNull
    ReaderTheme getReaderTheme();

    void setReaderTheme(@NonNull ReaderTheme readerTheme);

    @NonNull
    ScreenOrientation getOrientation();

    void setOrientation(@NonNull ScreenOrientation orientation);

    /**
     * user must not be null.
     */
    boolean isUser(@NonNull UserModel user);

    /**
     * user must not be null.
     */
    public void setUser(@NonNull UserModel user);

    boolean isFlag9();

    boolean isFlag11();

    boolean isFlag15();

    public void setFlag15(boolean newFlag);

    boolean isFlagEnabled();

    boolean isImportFlagSet();

    void setImportPreference(boolean value);

    boolean isInitialCleanDone();

    void setInitialCleanPerformed(boolean performed);

    void setNextSyncTime(long timeMillis);

    int getGoPremiumScreenCounter();

    void setGoPremiumScreenCounter(int counter);

    boolean isOnboardingStartLogged();

    void setOnboardingStartLogged(boolean logged);

    boolean isAdConsentAccepted();

    void setAdConsentAccepted(boolean accepted);

    Boolean getAdsPrefFlag();

    /**
     * Epoch milliseconds until which no ads are shown.
     */
    long getAdFreeExpiryTime();

    void setAdFreeExpiryTime(long timeMillis);

    /**
     * The ad-free end as ShowAdOnAppStartWithAdUnitUC reads it: the value setAdFreeExpiryTime
     * wrote.
     */
    default long getNoAdsUntil() {
        return getAdFreeExpiryTime();
    }

    int getFontSize();

    void setFontSize(int value);

    @NonNull
    String getUserId();

    void setUserId(@NonNull String userId);

    /**
     * Start of the session, read once when the repository is created.
     */
    long getInitialTimestamp();

    int getBrightness();

    void setBrightness(int value);

    void setVolumeLevel(int value);

    boolean isTapToTurn();

    void setTapToTurn(boolean value);

    boolean isTwoPageMode();

    void setTwoPageMode(boolean value);

    boolean isKeepScreenOn();

    void setKeepScreenOn(boolean value);

    boolean isHyphenationEnabled();

    void setHyphenationEnabled(boolean value);

    boolean isNotificationsEnabled();

    void setNotificationsEnabled(boolean value);

    boolean isReadingStatsEnabled();

    void setReadingStatsEnabled(boolean value);

    boolean isAnalyticsEnabled();

    void setAnalyticsEnabled(boolean value);

    float getLineSpacing();

    void setLineSpacing(float value);

    boolean isFirstLaunch();

    long getSyncInterval();

    void setSyncInterval(long value);

    long getLastSyncTime();

    void setLastSyncTime(long value);

    long getLastReadTime();

    void setLastReadTime(long value);
}
