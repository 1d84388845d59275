/*
 * Implements UserPreferences as a thin layer over SettingsStore. Almost every getter and setter
 * forwards straight to one store property or method, so values are read and written through on
 * each call with no local copy. Only the counter flow and the session start timestamp are captured
 * once, during construction, and they stay fixed for the instance's lifetime. User models are
 * converted with RepoModelTransformers before they reach the store, and no range checks or
 * validation happen at this layer.
 */
package com.fenlerel.ubreader.common.repositories.implementations

import android.content.pm.PackageManager
import app.callbacks.UserPreferences
import com.zenrebex.common.enums.AdConsentStatus
import com.zenrebex.common.enums.AnimationType
import com.zenrebex.common.enums.RateStatus
import com.zenrebex.common.enums.ReaderTheme
import com.zenrebex.common.enums.ReadingMargins
import com.zenrebex.common.enums.ScreenOrientation
import com.zenrebex.reader.domain.signin.models.UserModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import account.Profile
import app.repository.SettingsStore
import app.di.scope.FragmentScope
import transformers.RepoModelTransformers

/**
 * FragmentScope gives one instance per fragment scope, so each new scope reads the initial
 * timestamp and the counter flow afresh.
 */
@FragmentScope
class PreferencesRepositoryImpl
    @Inject
    constructor(
        private val mPreferencesDS: SettingsStore,
    ) : UserPreferences {

        // Taken from the store once.
        private val counterFlow: Flow<Int> = mPreferencesDS.counterFlow

        // Returns the same Flow object on every call; what collectors see depends entirely on what
        // the store's flow emits.
        override fun getCounterFlow(): Flow<Int> = counterFlow

        // Writes straight to the store without touching anything cached here, so counterFlow
        // reflects the change only if the store's flow does.
        override fun setRateSessions(sessionsLeft: Int) { mPreferencesDS.setRateSessions(sessionsLeft) }

        // Read once when the repository is created
        private val initialTimestamp: Long = mPreferencesDS.sessionStart

        // Returns the value captured at construction, so a later change to the store's
        // sessionStart is not seen until a new instance is created.
        override fun getInitialTimestamp(): Long = initialTimestamp

        override fun getUserId(): String = mPreferencesDS.userId
        override fun setUserId(value: String) { mPreferencesDS.userId = value }

        // setUser and isUser both convert through toUserRepo, so a user recorded with
        // markPurchased is looked up by isPurchased in the same form.
        override fun setUser(userModel: UserModel) {
            mPreferencesDS.markPurchased(RepoModelTransformers.toUserRepo(userModel))
        }

        override fun isUser(userModel: UserModel): Boolean =
            mPreferencesDS.isPurchased(RepoModelTransformers.toUserRepo(userModel))

        // Both accessors are nullable, so null passes through to the store unchanged.
        override fun getAccount(): Profile? = mPreferencesDS.currentProfile
        override fun setAccount(value: Profile?) { mPreferencesDS.currentProfile = value }

        // Null is forwarded as is and is kept apart from every AdConsentStatus value.
        override fun getAdConsent(): AdConsentStatus? = mPreferencesDS.adConsent
        override fun setAdConsent(status: AdConsentStatus?) { mPreferencesDS.adConsent = status }

        override fun getAnimationType(): AnimationType = mPreferencesDS.pageAnimation
        override fun setAnimationType(value: AnimationType) { mPreferencesDS.pageAnimation = value }

        // Brightness, font size and volume pass through unchecked, so any valid range must be
        // enforced by the store or the caller.
        override fun getBrightness(): Int = mPreferencesDS.getBrightness()
        override fun setBrightness(value: Int) { mPreferencesDS.setBrightness(value) }

        override fun getFontSize(): Int = mPreferencesDS.getFontSize()
        override fun setFontSize(value: Int) { mPreferencesDS.setFontSize(value) }

        // Only the write side of the volume level exists in this class.
        override fun setVolumeLevel(value: Int) { mPreferencesDS.setVolumeLevel(value) }

        override fun isTapToTurn(): Boolean = mPreferencesDS.isTapToTurn()
        override fun setTapToTurn(value: Boolean) { mPreferencesDS.setTapToTurn(value) }

        override fun isTwoPageMode(): Boolean = mPreferencesDS.isTwoPageMode()
        override fun setTwoPageMode(value: Boolean) { mPreferencesDS.setTwoPageMode(value) }

        override fun isKeepScreenOn(): Boolean = mPreferencesDS.isKeepScreenOn()
        override fun setKeepScreenOn(value: Boolean) { mPreferencesDS.setKeepScreenOn(value) }

        override fun isHyphenationEnabled(): Boolean = mPreferencesDS.isHyphenationEnabled()
        override fun setHyphenationEnabled(value: Boolean) { mPreferencesDS.setHyphenationEnabled(value) }

        override fun isNotificationsEnabled(): Boolean = mPreferencesDS.isNotificationsEnabled()
        override fun setNotificationsEnabled(value: Boolean) { mPreferencesDS.setNotificationsEnabled(value) }

        override fun isReadingStatsEnabled(): Boolean = mPreferencesDS.isReadingStatsEnabled()
        override fun setReadingStatsEnabled(value: Boolean) { mPreferencesDS.setReadingStatsEnabled(value) }

        override fun isAnalyticsEnabled(): Boolean = mPreferencesDS.isAnalyticsEnabled()
        override fun setAnalyticsEnabled(value: Boolean) { mPreferencesDS.setAnalyticsEnabled(value) }

        // Unlike the other repositories, nothing is wrapped here: a NameNotFoundException from
        // isGooglePlayAvailable reaches the caller unchanged, as the annotation declares for Java
        // callers.
        @Throws(PackageManager.NameNotFoundException::class)
        override fun isInstalled(): Boolean = mPreferencesDS.isGooglePlayAvailable()

        override fun getLineSpacing(): Float = mPreferencesDS.getLineSpacing()
        override fun setLineSpacing(value: Float) { mPreferencesDS.setLineSpacing(value) }

        override fun getReaderTheme(): ReaderTheme = mPreferencesDS.theme
        override fun setReaderTheme(value: ReaderTheme) { mPreferencesDS.theme = value }

        override fun getReadingMargins(): ReadingMargins = mPreferencesDS.margins
        override fun setReadingMargins(value: ReadingMargins) { mPreferencesDS.margins = value }

        override fun getOrientation(): ScreenOrientation = mPreferencesDS.orientation
        override fun setOrientation(value: ScreenOrientation) { mPreferencesDS.orientation = value }

        override fun getRateStatus(): RateStatus = mPreferencesDS.rateStatus
        override fun setRateStatus(value: RateStatus) { mPreferencesDS.rateStatus = value }

        // Read-only here, because this class offers no setter for the first-launch state.
        override fun isFirstLaunch(): Boolean = mPreferencesDS.isFirstLaunch()

        override fun getSyncInterval(): Long = mPreferencesDS.getSyncInterval()
        override fun setSyncInterval(value: Long) { mPreferencesDS.setSyncInterval(value) }

        override fun getLastSyncTime(): Long = mPreferencesDS.getLastSyncTime()
        override fun setLastSyncTime(value: Long) { mPreferencesDS.setLastSyncTime(value) }

        override fun getLastReadTime(): Long = mPreferencesDS.getLastReadTime()
        override fun setLastReadTime(value: Long) { mPreferencesDS.setLastReadTime(value) }

        override fun getFontFamily(): String = mPreferencesDS.fontFamily
        override fun setFontFamily(value: String) { mPreferencesDS.fontFamily = value }

        override fun getInt1(): Int = mPreferencesDS.int1
        override fun setInt1(value: Int) { mPreferencesDS.int1 = value }

        override fun getInt2(): Int = mPreferencesDS.int2
        override fun setInt2(value: Int) { mPreferencesDS.int2 = value }

        override fun getInt3(): Int = mPreferencesDS.int3
        override fun setInt3(value: Int) { mPreferencesDS.int3 = value }

        // isFlag9, isFlag11 and isFlagEnabled are read-only in this class; only flag 15 can also
        // be written.
        override fun isFlag9(): Boolean = mPreferencesDS.isFlag9()

        override fun isFlag11(): Boolean = mPreferencesDS.isFlag11()

        override fun isFlag15(): Boolean = mPreferencesDS.isFlag15()
        override fun setFlag15(newFlag: Boolean) { mPreferencesDS.setFlag15(newFlag) }

        override fun isFlagEnabled(): Boolean = mPreferencesDS.isFlagEnabled()

        // Returns the nullable store value as is, so callers must handle null separately from
        // false.
        override fun getAdsPrefFlag(): Boolean? = mPreferencesDS.adsPrefFlag

        // The interface's import flag uses different names in the store: it reads isImportHint and
        // writes setImportHint.
        override fun isImportFlagSet(): Boolean = mPreferencesDS.isImportHint()
        override fun setImportPreference(value: Boolean) { mPreferencesDS.setImportHint(value) }

        override fun isInitialCleanDone(): Boolean = mPreferencesDS.isInitialCleanDone()
        override fun setInitialCleanPerformed(performed: Boolean) { mPreferencesDS.setInitialCleanPerformed(performed) }

        // Write-only here, because the next sync time has no getter in this class.
        override fun setNextSyncTime(timeMillis: Long) { mPreferencesDS.setNextSyncTime(timeMillis) }

        override fun getGoPremiumScreenCounter(): Int = mPreferencesDS.goPremiumScreenCounter
        override fun setGoPremiumScreenCounter(value: Int) { mPreferencesDS.goPremiumScreenCounter = value }

        override fun isOnboardingStartLogged(): Boolean = mPreferencesDS.isOnboardingStartLogged()
        override fun setOnboardingStartLogged(logged: Boolean) { mPreferencesDS.setOnboardingStartLogged(logged) }

        override fun isAdConsentAccepted(): Boolean = mPreferencesDS.isAdConsentAccepted()
        override fun setAdConsentAccepted(accepted: Boolean) { mPreferencesDS.setAdConsentAccepted(accepted) }

        // Stored as a Long, which this layer neither interprets nor compares with the current
        // time.
        override fun getAdFreeExpiryTime(): Long = mPreferencesDS.adFreeExpiryTime
        override fun setAdFreeExpiryTime(value: Long) { mPreferencesDS.adFreeExpiryTime = value }
    }
