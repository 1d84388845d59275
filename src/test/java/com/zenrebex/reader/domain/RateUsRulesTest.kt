/*
 * Checks LogReadingSession and ShouldShowRateUs with thresholds from LocalStore's remote config.
 * The user preferences come from an object whose four methods read and write this test's fields.
 * Logging a session moves the count in sessionsLeft, and the prompt check reads that same flow.
 * status and appUpdated let each test pick the rated state and the after-update path before it
 * logs.
 */
package com.zenrebex.reader.domain

import android.app.Application

import org.robolectric.annotation.Config

import app.callbacks.UserPreferences
import com.zenrebex.common.enums.RateStatus
import com.zenrebex.reader.domain.rate.usecases.InitialShowRateSessionsFactory
import com.zenrebex.reader.domain.rate.usecases.LogReadingSessionFactory
import com.zenrebex.reader.domain.rate.usecases.ShouldShowRateUsFactory
import com.zenrebex.reader.domain.rate.usecases.UpdateShowRateSessionsFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rate-us countdown: sessions counted down to the prompt, thresholds from the remote config (the app's defaults: 3 sessions, 3 after an update). */
// A rule below the screens: a plain Application, so that the app's own start does not open the database beside this test's.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RateUsRulesTest {
    private val store = LocalStore()

    @After fun close() = store.db.close()
    /**
     * Starts at Int.MAX_VALUE. The first test expects the first logged session to replace it with
     * 2.
     */
    private val sessionsLeft = MutableStateFlow(Int.MAX_VALUE)
    private var status = RateStatus.NOT_RATED
    private var appUpdated = false

    /**
     * getCounterFlow hands back sessionsLeft itself, so the count that setRateSessions writes is
     * what ShouldShowRateUs reads. isInstalled answers with appUpdated.
     */
    private val prefs = answering(UserPreferences::class.java,
        "getCounterFlow" to { sessionsLeft },
        "setRateSessions" to { args -> sessionsLeft.value = args[0] as Int; null },
        "getRateStatus" to { status },
        "isInstalled" to { appUpdated })

    /**
     * Any purchase is stored before the use case gets the subscription check, so the check sees it
     * on its first run.
     */
    private fun logReadingSession(subscribed: Boolean) = LogReadingSessionFactory.newInstance(
        prefs,
        InitialShowRateSessionsFactory.newInstance(store.remoteConfig),
        UpdateShowRateSessionsFactory.newInstance(store.remoteConfig),
        store.isSubscribed.also { if (subscribed) store.storePurchase(verified = true, verificationAnswered = true) }
    )

    /**
     * Builds a new use case on each call and takes the first value of its flow.
     */
    private fun shouldShow() = runBlocking { ShouldShowRateUsFactory.newInstance(prefs).executeSuspend(null).first() }

    @Test
    fun firstSessionStartsCountdownFromThresholdAndPromptComesAtZero() = runBlocking {
        val useCase = logReadingSession(subscribed = false)
        // Default threshold 3: session 1 leaves 2, session 2 leaves 1 (no prompt yet), session 3
        // leaves 0, and the prompt shows.
        useCase.executeSuspend(false)
        assertEquals(2, sessionsLeft.value)
        useCase.executeSuspend(false)
        assertFalse(shouldShow())
        useCase.executeSuspend(false)
        assertEquals(0, sessionsLeft.value)
        assertTrue(shouldShow())
    }

    @Test
    fun afterAnUpdateOnlySubscribersGetTheRetryCountdown() = runBlocking {
        // With the app updated, an unsubscribed user's session leaves the count untouched at
        // Int.MAX_VALUE. A subscriber's session starts the after-update countdown, 3 minus this
        // session, giving 2.
        appUpdated = true
        logReadingSession(subscribed = false).executeSuspend(false)
        assertEquals(Int.MAX_VALUE, sessionsLeft.value)
        logReadingSession(subscribed = true).executeSuspend(false)
        assertEquals(2, sessionsLeft.value)
    }

    @Test
    fun ratedAppNeitherCountsNorPrompts() = runBlocking {
        // Rated, with the count already at 0: logging does not change the count, and no prompt
        // shows even at zero.
        status = RateStatus.HAPPY_SURE
        sessionsLeft.value = 0
        logReadingSession(subscribed = false).executeSuspend(false)
        assertEquals(0, sessionsLeft.value)
        assertFalse(shouldShow())
    }
}
