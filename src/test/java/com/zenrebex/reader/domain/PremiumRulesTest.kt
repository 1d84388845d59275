package com.zenrebex.reader.domain

import app.callbacks.AppConfig
import app.callbacks.PurchaseSource
import app.callbacks.UserPreferences
import com.zenrebex.reader.domain.billing.usecases.IsSubscribedUC
import com.zenrebex.reader.domain.common.usecases.ShouldShowGoPremiumScreenUCFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.UserSessionRepository

/** Subscription state and the go-premium screen counter, built as their factories build them. */
@RunWith(RobolectricTestRunner::class)
class PremiumRulesTest {
    private var counter = 0

    private fun isSubscribed(loggedIn: Boolean, activeSubscription: Boolean) = IsSubscribedUC(
        answering(PurchaseSource::class.java, "observePurchases" to { flowOf(activeSubscription) }),
        answering(UserSessionRepository::class.java, "observeLoggedIn" to { flowOf(loggedIn) })
    )

    private fun goPremiumScreen(interval: Long, subscribed: Boolean) = ShouldShowGoPremiumScreenUCFactory.newInstance(
        answering(UserPreferences::class.java,
            "getGoPremiumScreenCounter" to { counter },
            "setGoPremiumScreenCounter" to { args -> counter = args[0] as Int; null }),
        answering(AppConfig::class.java, "getGoPremiumScreenInterval" to { interval }),
        isSubscribed(loggedIn = false, activeSubscription = subscribed)
    )

    @Test
    fun subscribedWhenLoggedInOrActivelySubscribed() = runBlocking {
        assertFalse(isSubscribed(loggedIn = false, activeSubscription = false).executeSuspend().first())
        assertTrue(isSubscribed(loggedIn = true, activeSubscription = false).executeSuspend().first())
        assertTrue(isSubscribed(loggedIn = false, activeSubscription = true).executeSuspend().first())
    }

    @Test
    fun goPremiumScreenShowsEveryIntervalThenCountsAgain() = runBlocking {
        val useCase = goPremiumScreen(interval = 3, subscribed = false)
        val shown = (1..6).map { useCase.executeSuspend() }
        assertEquals(listOf(false, false, true, false, false, true), shown)
        assertEquals(0, counter)
    }

    @Test
    fun subscriberNeverSeesGoPremiumScreenNorAdvancesCounter() = runBlocking {
        counter = 2
        assertFalse(goPremiumScreen(interval = 1, subscribed = true).executeSuspend())
        assertEquals(2, counter)
    }
}
