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
import kotlinx.coroutines.flow.e_2
import profiles.Profile
import app.repository.SettingsStore
import app.di.scope.FragmentScope
import transformers.RepoModelTransformers

/**
 * Every member forwards straight to SettingsStore with no caching, so reads see store changes at
 * once. The only exceptions are counterFlow and initialTimestamp, which are captured at
 * construction.
 */
@FragmentScope
class PreferencesRepositoryImpl
    @Inject
    constructor(
        private val mPreferencesDS: SettingsStore,
    ) : UserPreferences {

        // Taken from the store once. Reassigning it only replaces this reference and leaves the
        // store's flow untouched.
        override var counterFlow: e_2<Int> = mPreferencesDS.counterFlow

        // Read once when the repository is created
        override val initialTimestamp: Long = mPreferencesDS.sessionStart

        override var userId: String
            get() = mPreferencesDS.userId
            set(value) {
                mPreferencesDS.userId = value
            }

        // setUser and isUser must use the same toUserRepo conversion. Otherwise isUser would not
        // recognise a user stored through setUser.
        override fun setUser(userModel: UserModel) {
            mPreferencesDS.markPurchased(RepoModelTransformers.toUserRepo(userModel))
        }

        override fun isUser(userModel: UserModel): Boolean =
            mPreferencesDS.isPurchased(RepoModelTransformers.toUserRepo(userModel))

        // Nullable: assigning null passes null through to the store.
        override var account: Profile?
            get() = mPreferencesDS.currentProfile
            set(value) {
                mPreferencesDS.currentProfile = value
            }

        // A null status is written to the store as is.
        override var adConsent: AdConsentStatus?
            get() = mPreferencesDS.adConsent
            set(status) {
                mPreferencesDS.adConsent = status
            }

        override var animationType: AnimationType
            get() = mPreferencesDS.pageAnimation
            set(value) {
                mPreferencesDS.pageAnimation = value
            }

        override fun getBrightness(): Int = mPreferencesDS.getBrightness()
        override fun setBrightness(value: Int) { mPreferencesDS.setBrightness(value) }

        override fun getFontSize(): Int = mPreferencesDS.getFontSize()
        override fun setFontSize(value: Int) { mPreferencesDS.setFontSize(value) }

        // Volume is write-only through this interface; there is no matching getter.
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

        // NameNotFoundException from the store is not caught here. @Throws declares it for Java
        // callers.
        @Throws(PackageManager.NameNotFoundException::class)
        override fun isGooglePlayAvailable(): Boolean = mPreferencesDS.isGooglePlayAvailable()

        override fun getLineSpacing(): Float = mPreferencesDS.getLineSpacing()
        override fun setLineSpacing(value: Float) { mPreferencesDS.setLineSpacing(value) }

        override var readerTheme: ReaderTheme
            get() = mPreferencesDS.theme
            set(value) {
                mPreferencesDS.theme = value
            }

        override var readingMargins: ReadingMargins
            get() = mPreferencesDS.margins
            set(value) {
                mPreferencesDS.margins = value
            }

        override var screenOrientation: ScreenOrientation
            get() = mPreferencesDS.orientation
            set(value) {
                mPreferencesDS.orientation = value
            }

        override var rateStatus: RateStatus
            get() = mPreferencesDS.rateStatus
            set(value) {
                mPreferencesDS.rateStatus = value
            }

        // Read-only here; nothing in this class changes the first-launch state.
        override fun isFirstLaunch(): Boolean = mPreferencesDS.isFirstLaunch()

        override fun getSyncInterval(): Long = mPreferencesDS.getSyncInterval()
        override fun setSyncInterval(value: Long) { mPreferencesDS.setSyncInterval(value) }

        override fun getLastSyncTime(): Long = mPreferencesDS.getLastSyncTime()
        override fun setLastSyncTime(value: Long) { mPreferencesDS.setLastSyncTime(value) }

        override fun getLastReadTime(): Long = mPreferencesDS.getLastReadTime()
        override fun setLastReadTime(value: Long) { mPreferencesDS.setLastReadTime(value) }
    }
