/*
 * Reads and writes the app's settings in one SharedPreferences instance, each value under its own
 * key, with a fixed default returned when nothing is stored. Enum settings are kept by constant
 * name through getEnum and putEnum, the profile as Gson JSON and the purchase records as a string
 * set. Two values are also held in state flows, the text size and the rate-it session count. Their
 * setters write the preference and then update the flow, so only writes made through this class
 * reach observers. The constructor also stores the application in the static appContext.
 */
package com.zenrebex.reader.datasources.implementations;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.zenrebex.common.enums.AdConsentStatus;
import com.zenrebex.common.enums.AnimationType;
import com.zenrebex.common.enums.RateStatus;
import com.zenrebex.common.enums.ReaderTheme;
import com.zenrebex.common.enums.ReadingMargins;
import com.zenrebex.common.enums.ScreenOrientation;
import com.zenrebex.reader.common.di.AppScope;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import account.Profile;
import app.repository.SettingsStore;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import model.user.UserRepoModel;

/**
 * The app's settings, kept in the default shared preferences under the keys that the settings
 * screens and the database migrations use. appContext is the application, for the legacy
 * preference helpers of db/old that have no injection.
 */
@AppScope
public class PreferencesDSImpl implements SettingsStore {
    /**
     * Set each time an instance is constructed; any read before the first construction sees null.
     */
    public static Context appContext;

    static final String KEY_LANGUAGE = "pref_language";
    static final String KEY_ORIENTATION = "settings_reading_screen_orientation";
    static final String KEY_MARGINS = "settings_reading_screen_margins";
    static final String KEY_ANIMATION = "page_transition_animation_type";
    static final String KEY_THEME = "reader_theme";
    public static final String KEY_VOLUME_KEYS = "settings_reading_volume_keys_turning_pages";
    private static final String KEY_HYPHENATION = "settings_hyphenation";
    private static final String KEY_SESSION_START = "session_start";
    private static final String KEY_LINE_SPACING = "settings_line_spacing";
    private static final String KEY_FONT_SIZE = "settings_font_size";
    private static final String KEY_KEEP_SCREEN_ON = "settings_keep_screen_on";
    private static final String KEY_SUBSCRIBED = "app.subc";
    private static final String KEY_PURCHASED_USERS = "purchased_users";
    private static final String KEY_AUTO_SYNC = "settings_auto_sync";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PROFILE = "current_profile";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_ANALYTICS = "settings_analytics";
    public static final String KEY_NOTIFICATIONS = "settings_notifications";
    private static final String KEY_BRIGHTNESS = "settings_brightness";
    private static final String KEY_TAP_TO_TURN = "settings_tap_to_turn";
    private static final String KEY_TWO_PAGE_MODE = "settings_two_page_mode";
    private static final String KEY_VOLUME_LEVEL = "settings_speech_speed";
    private static final String KEY_READING_STATS = "settings_reading_stats";
    private static final String KEY_LAST_SYNC = "last_sync_time";
    private static final String KEY_SYNC_INTERVAL = "sync_interval";
    private static final String KEY_RATE_STATUS = "rate_status";
    private static final String KEY_AD_CONSENT = "ad_consent";
    private static final String KEY_LAST_READ = "last_read_time";
    private static final String KEY_IMPORT_HINT = "import_hint";
    private static final String KEY_RATE_SESSIONS = "rate_sessions_left";
    private static final String KEY_FONT_FAMILY = "settings_font_family";
    private static final String KEY_INITIAL_CLEAN = "initial_clean_done";
    private static final String KEY_NEXT_SYNC = "next_sync_time";
    private static final String KEY_GO_PREMIUM_COUNTER = "go_premium_screen_counter";
    private static final String KEY_ONBOARDING_LOGGED = "onboarding_start_logged";
    private static final String KEY_AD_CONSENT_ACCEPTED = "ad_consent_accepted";
    private static final String KEY_AD_FREE_EXPIRY = "ad_free_expiry_time";
    private static final String KEY_ADS_PREF = "ads_pref_flag";
    /**
     * Stored text size until the user chooses one; -1 marks no choice.
     */
    private static final int DEFAULT_FONT_SIZE = -1;
    private static final int DEFAULT_SPEECH_SPEED = 9; // the normal rate, 1.0
    /**
     * Package name whose installed and enabled state isGooglePlayAvailable checks.
     */
    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

    private final Application application;
    private final SharedPreferences prefs;
    /**
     * Mirrors the text size stored under KEY_FONT_SIZE; it is seeded in the constructor.
     */
    private final MutableStateFlow<Integer> fontSize;
    /**
     * Mirrors KEY_RATE_SESSIONS, seeded from the stored value or 0.
     */
    private final MutableStateFlow<Integer> rateSessions;

    @Inject
    public PreferencesDSImpl(Application application, SharedPreferences sharedPreferences) {
        this.application = application;
        this.prefs = sharedPreferences;
        appContext = application;
        // prefs must already be assigned here, because getInt1 reads from it.
        this.fontSize = StateFlowKt.MutableStateFlow(getInt1());
        this.rateSessions = StateFlowKt.MutableStateFlow(prefs.getInt(KEY_RATE_SESSIONS, 0));
    }

    /**
     * Reads a constant stored by its name(). A missing key, or a name no longer in the enum (for
     * example after a constant is renamed), returns defaultValue, which may itself be null as in
     * getAdConsent.
     */
    private <E extends Enum<E>> E getEnum(String key, Class<E> type, E defaultValue) {
        String name = prefs.getString(key, null);
        if (name != null) {
            try {
                return Enum.valueOf(type, name);
            } catch (IllegalArgumentException e) {
                // an unknown stored name reads as the default
            }
        }
        return defaultValue;
    }

    private void putEnum(String key, Enum<?> value) {
        // A null value makes putString remove the key, so the next read returns that getter's
        // default.
        prefs.edit().putString(key, value == null ? null : value.name()).apply();
    }

    @Override public void setHyphenationEnabled(boolean enabled) { prefs.edit().putBoolean(KEY_HYPHENATION, enabled).apply(); }
    @Override public boolean isHyphenationEnabled() { return prefs.getBoolean(KEY_HYPHENATION, true); }

    @Override public void setSessionStart(long timeMillis) { prefs.edit().putLong(KEY_SESSION_START, timeMillis).apply(); }
    @Override public long getSessionStart() { return prefs.getLong(KEY_SESSION_START, 0); }

    @Override public void setLineSpacing(float spacing) { prefs.edit().putFloat(KEY_LINE_SPACING, spacing).apply(); }
    @Override public float getLineSpacing() { return prefs.getFloat(KEY_LINE_SPACING, 1f); }

    @Override public ScreenOrientation getOrientation() { return getEnum(KEY_ORIENTATION, ScreenOrientation.class, ScreenOrientation.AUTOMATIC); }
    @Override public void setOrientation(ScreenOrientation orientation) { putEnum(KEY_ORIENTATION, orientation); }

    @Override
    public void setFontSize(int sp) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this already sees the new value.
        prefs.edit().putInt(KEY_FONT_SIZE, sp).apply();
        // Pushes the value to observeFontSize subscribers; setInt1 and setInt2 both pass through
        // here.
        fontSize.setValue(sp);
    }
    /** The read-aloud speed, as the reader reads it (GetFontSizeUseCase); int3 is the same value. */
    @Override public int getFontSize() { return prefs.getInt(KEY_VOLUME_LEVEL, DEFAULT_SPEECH_SPEED); }
    /**
     * Fed only by setFontSize and the constructor; changes made to the same key by other editors
     * of these preferences do not reach this flow.
     */
    @Override public Flow<Integer> observeFontSize() { return fontSize; }

    @Override public void setPageAnimation(AnimationType type) { putEnum(KEY_ANIMATION, type); }
    @Override public AnimationType getPageAnimation() { return getEnum(KEY_ANIMATION, AnimationType.class, AnimationType.PAGE_TRANSITION_SLIDE_ANIMATION); }

    @Override public void setKeepScreenOn(boolean enabled) { prefs.edit().putBoolean(KEY_KEEP_SCREEN_ON, enabled).apply(); }
    @Override public boolean isKeepScreenOn() { return prefs.getBoolean(KEY_KEEP_SCREEN_ON, false); }

    @Override public ReaderTheme getTheme() { return getEnum(KEY_THEME, ReaderTheme.class, ReaderTheme.READER_LIGHT); }
    @Override public void setTheme(ReaderTheme theme) { putEnum(KEY_THEME, theme); }

    @Override public boolean isSubscribed() { return prefs.getBoolean(KEY_SUBSCRIBED, false); }

    @Override
    public boolean isGooglePlayAvailable() throws PackageManager.NameNotFoundException {
        // Returns false when the package is installed but disabled. When it is not installed at
        // all, getApplicationInfo throws NameNotFoundException, which the caller has to handle.
        return application.getPackageManager().getApplicationInfo(GOOGLE_PLAY_PACKAGE, 0).enabled;
    }

    @Override
    public boolean isPurchased(UserRepoModel purchaseModel) {
        // A user counts as purchased when their server UUID is in the stored set; with nothing
        // stored, the empty default set answers false.
        return prefs.getStringSet(KEY_PURCHASED_USERS, new HashSet<>()).contains(purchaseModel.getServerUuid());
    }

    @Override
    public void markPurchased(UserRepoModel purchaseModel) {
        // Copied because the set returned by getStringSet must not be changed in place. Adding a
        // UUID that is already present leaves the set as it was.
        Set<String> users = new HashSet<>(prefs.getStringSet(KEY_PURCHASED_USERS, new HashSet<>()));
        users.add(purchaseModel.getServerUuid());
        prefs.edit().putStringSet(KEY_PURCHASED_USERS, users).apply();
    }

    @Override public ReadingMargins getMargins() { return getEnum(KEY_MARGINS, ReadingMargins.class, ReadingMargins.NORMAL); }
    @Override public void setMargins(ReadingMargins margins) { putEnum(KEY_MARGINS, margins); }

    @Override public boolean isSyncEnabled() { return prefs.getBoolean(KEY_AUTO_SYNC, true); }
    @Override public void setAutoSync(boolean enabled) { prefs.edit().putBoolean(KEY_AUTO_SYNC, enabled).apply(); }

    /**
     * Returns "any" while no language has been chosen.
     */
    @Override public String getLanguage() { return prefs.getString(KEY_LANGUAGE, "any"); }
    @Override public void setLanguage(String languageCode) { prefs.edit().putString(KEY_LANGUAGE, languageCode).apply(); }

    @Override public String getUserId() { return prefs.getString(KEY_USER_ID, ""); }
    @Override public void setUserId(String userId) { prefs.edit().putString(KEY_USER_ID, userId).apply(); }

    @Override
    public Profile getCurrentProfile() {
        String json = prefs.getString(KEY_PROFILE, null);
        // Null when no profile has been stored; otherwise a new Gson instance parses the JSON on
        // each call.
        return json == null ? null : new Gson().fromJson(json, Profile.class);
    }

    @Override
    public void setCurrentProfile(Profile profile) {
        // A null profile removes the key, so getCurrentProfile then returns null.
        prefs.edit().putString(KEY_PROFILE, profile == null ? null : new Gson().toJson(profile)).apply();
    }

    /**
     * True until the first call; the call itself marks the first launch as past.
     */
    @Override
    public boolean isFirstLaunch() {
        boolean first = prefs.getBoolean(KEY_FIRST_LAUNCH, true);
        if (first) {
            // The flag is cleared with apply, so a second call in the same process already reads
            // false.
            prefs.edit().putBoolean(KEY_FIRST_LAUNCH, false).apply();
        }
        return first;
    }

    @Override public boolean isAnalyticsEnabled() { return prefs.getBoolean(KEY_ANALYTICS, true); }
    @Override public void setAnalyticsEnabled(boolean enabled) { prefs.edit().putBoolean(KEY_ANALYTICS, enabled).apply(); }

    @Override public boolean isNotificationsEnabled() { return prefs.getBoolean(KEY_NOTIFICATIONS, true); }
    @Override public void setNotificationsEnabled(boolean enabled) { prefs.edit().putBoolean(KEY_NOTIFICATIONS, enabled).apply(); }

    /**
     * Returns -1 while no brightness has been stored.
     */
    @Override public int getBrightness() { return prefs.getInt(KEY_BRIGHTNESS, -1); }
    @Override public void setBrightness(int level) { prefs.edit().putInt(KEY_BRIGHTNESS, level).apply(); }

    @Override public void setTapToTurn(boolean enabled) { prefs.edit().putBoolean(KEY_TAP_TO_TURN, enabled).apply(); }
    @Override public boolean isTapToTurn() { return prefs.getBoolean(KEY_TAP_TO_TURN, true); }

    @Override public void setTwoPageMode(boolean enabled) { prefs.edit().putBoolean(KEY_TWO_PAGE_MODE, enabled).apply(); }
    @Override public boolean isTwoPageMode() { return prefs.getBoolean(KEY_TWO_PAGE_MODE, false); }

    /**
     * Writes the key that getFontSize and getInt3 read, so setVolumeLevel(12) makes both of them
     * return 12.
     */
    @Override public void setVolumeLevel(int percent) { prefs.edit().putInt(KEY_VOLUME_LEVEL, percent).apply(); }

    @Override public boolean getUseVolumeKeys() { return prefs.getBoolean(KEY_VOLUME_KEYS, true); }
    @Override public void setUseVolumeKeys(boolean enabled) { prefs.edit().putBoolean(KEY_VOLUME_KEYS, enabled).apply(); }

    @Override public boolean isReadingStatsEnabled() { return prefs.getBoolean(KEY_READING_STATS, true); }
    @Override public void setReadingStatsEnabled(boolean enabled) { prefs.edit().putBoolean(KEY_READING_STATS, enabled).apply(); }

    @Override public long getLastSyncTime() { return prefs.getLong(KEY_LAST_SYNC, 0); }
    @Override public void setLastSyncTime(long timestamp) { prefs.edit().putLong(KEY_LAST_SYNC, timestamp).apply(); }

    @Override public long getSyncInterval() { return prefs.getLong(KEY_SYNC_INTERVAL, 0); }
    @Override public void setSyncInterval(long interval) { prefs.edit().putLong(KEY_SYNC_INTERVAL, interval).apply(); }

    @Override public RateStatus getRateStatus() { return getEnum(KEY_RATE_STATUS, RateStatus.class, RateStatus.NOT_RATED); }
    @Override public void setRateStatus(RateStatus status) { putEnum(KEY_RATE_STATUS, status); }

    /**
     * No default: returns null when the setting is unset or when the stored name matches no
     * constant.
     */
    @Override public AdConsentStatus getAdConsent() { return getEnum(KEY_AD_CONSENT, AdConsentStatus.class, null); }
    @Override public void setAdConsent(AdConsentStatus status) { putEnum(KEY_AD_CONSENT, status); }

    @Override public long getLastReadTime() { return prefs.getLong(KEY_LAST_READ, 0); }
    @Override public void setLastReadTime(long timestamp) { prefs.edit().putLong(KEY_LAST_READ, timestamp).apply(); }

    @Override public boolean isImportHint() { return prefs.getBoolean(KEY_IMPORT_HINT, true); }
    @Override public void setImportHint(boolean enabled) { prefs.edit().putBoolean(KEY_IMPORT_HINT, enabled).apply(); }

    /**
     * Seeded from the stored count or 0, and updated only by setRateSessions.
     */
    @Override public Flow<Integer> getCounterFlow() { return rateSessions; }

    @Override
    public void setRateSessions(int sessionsLeft) {
        // The count is persisted first and then emitted, so a collector that reads the preference
        // when it receives the value sees the new count.
        prefs.edit().putInt(KEY_RATE_SESSIONS, sessionsLeft).apply();
        rateSessions.setValue(sessionsLeft);
    }

    @Override public String getFontFamily() { return prefs.getString(KEY_FONT_FAMILY, ""); }
    @Override public void setFontFamily(String fontFamily) { prefs.edit().putString(KEY_FONT_FAMILY, fontFamily).apply(); }

    /** int1 and int2 are the reader's text size (GetIntPrefUseCase reads int1, StoreFontSizeUseCase writes int2), -1 until one is chosen; int3 the read-aloud speed. */
    @Override public int getInt1() { return prefs.getInt(KEY_FONT_SIZE, DEFAULT_FONT_SIZE); }
    /**
     * Both text-size setters route through setFontSize, so the stored value and the flow stay in
     * step; getInt2 reads the same key as getInt1.
     */
    @Override public void setInt1(int value) { setFontSize(value); }
    @Override public int getInt2() { return getInt1(); }
    @Override public void setInt2(int value) { setFontSize(value); }
    @Override public int getInt3() { return getFontSize(); }
    /**
     * Round trip: setInt3(12) followed by getInt3() returns 12, both going through the read-aloud
     * key.
     */
    @Override public void setInt3(int value) { setVolumeLevel(value); }
    /** The volume keys turn pages (the reading screens ask under this name). */
    @Override public boolean isFlag9() { return getUseVolumeKeys(); }
    /**
     * Literal keys that read false when unset; of these three, only flag15 has a setter here.
     */
    @Override public boolean isFlag11() { return prefs.getBoolean("flag11", false); }
    @Override public boolean isFlag15() { return prefs.getBoolean("flag15", false); }
    @Override public void setFlag15(boolean value) { prefs.edit().putBoolean("flag15", value).apply(); }
    @Override public boolean isFlagEnabled() { return prefs.getBoolean("flag_enabled", false); }

    /**
     * Null until a value has been stored.
     */
    @Override
    public Boolean getAdsPrefFlag() {
        // contains separates a stored false from no value: with nothing stored the result is null,
        // and after a stored false it is false.
        return prefs.contains(KEY_ADS_PREF) ? prefs.getBoolean(KEY_ADS_PREF, false) : null;
    }

    /**
     * Stays false until setInitialCleanPerformed(true) is called.
     */
    @Override public boolean isInitialCleanDone() { return prefs.getBoolean(KEY_INITIAL_CLEAN, false); }
    @Override public void setInitialCleanPerformed(boolean performed) { prefs.edit().putBoolean(KEY_INITIAL_CLEAN, performed).apply(); }

    @Override public void setNextSyncTime(long timeMillis) { prefs.edit().putLong(KEY_NEXT_SYNC, timeMillis).apply(); }

    /**
     * Returns 0 when nothing is stored; nothing here increments the counter, so callers store each
     * new value themselves.
     */
    @Override public int getGoPremiumScreenCounter() { return prefs.getInt(KEY_GO_PREMIUM_COUNTER, 0); }
    @Override public void setGoPremiumScreenCounter(int counter) { prefs.edit().putInt(KEY_GO_PREMIUM_COUNTER, counter).apply(); }

    @Override public boolean isOnboardingStartLogged() { return prefs.getBoolean(KEY_ONBOARDING_LOGGED, false); }
    @Override public void setOnboardingStartLogged(boolean logged) { prefs.edit().putBoolean(KEY_ONBOARDING_LOGGED, logged).apply(); }

    @Override public boolean isAdConsentAccepted() { return prefs.getBoolean(KEY_AD_CONSENT_ACCEPTED, false); }
    @Override public void setAdConsentAccepted(boolean accepted) { prefs.edit().putBoolean(KEY_AD_CONSENT_ACCEPTED, accepted).apply(); }

    /**
     * Returns 0 while no expiry time has been stored.
     */
    @Override public long getAdFreeExpiryTime() { return prefs.getLong(KEY_AD_FREE_EXPIRY, 0); }
    @Override public void setAdFreeExpiryTime(long timeMillis) { prefs.edit().putLong(KEY_AD_FREE_EXPIRY, timeMillis).apply(); }
}
