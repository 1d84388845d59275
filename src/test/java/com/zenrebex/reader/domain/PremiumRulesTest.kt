/*
 * Checks IsSubscribedUC and ShouldShowGoPremiumScreenUC over LocalStore's user and purchase
 * tables, its default shared preferences and its unfetched remote config. Purchases are written
 * with store.storePurchase and users with signIn. subscribed() reads only the first value of the
 * subscription flow. The go-premium counter lives in store.preferences; with the default interval
 * of three, the use case answers true on every third call.
 */
package com.zenrebex.reader.domain

import android.app.Application

import org.robolectric.annotation.Config

import com.zenrebex.common.enums.LicenseLevel
import com.zenrebex.reader.domain.common.usecases.ShouldShowGoPremiumScreenUCFactory
import com.zenrebex.reader.domain.signin.models.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/**
 * Subscription state and the go-premium screen counter, through the app's user store, settings and
 * remote config (its in-app default: every third time).
 */
// A rule below the screens: a plain Application, so that the app's own start does not open the database beside this test's.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PremiumRulesTest {
    private val store = LocalStore()

    @After fun close() = store.db.close()


    /**
     * Each call uses a new random UUID, so a second sign-in adds another user row. All rows carry
     * session "session" and the given licence.
     */
    private fun signIn(licence: LicenseLevel?) = runBlocking(Dispatchers.IO) {
        store.users.insertUser(UserModel(0, UUID.randomUUID(), "Ann", null, "ann@example.org", true, "session",
            null, null, true, null, licence))
    }

    /**
     * store.isSubscribed is a getter that builds a new IsSubscribedUC on each read, so this always
     * sees the current tables.
     */
    private fun subscribed() = runBlocking(Dispatchers.IO) { store.isSubscribed.executeSuspend().first() }

    /**
     * The purchase is stored after the use case is built but before any execute call. The first
     * check therefore already sees it.
     */
    private fun goPremiumScreen(subscribed: Boolean) = ShouldShowGoPremiumScreenUCFactory.newInstance(
        store.preferences,
        store.remoteConfig,
        store.isSubscribed
    ).also { if (subscribed) store.storePurchase(verified = true, verificationAnswered = true) }

    @Test
    fun subscribedWithAVerifiedOrPendingPurchaseOrALicencedAccountOnly() {
        // Steps: no purchase gives false; verified=false with the answer in gives false;
        // verified=false with no answer yet gives true; after updatePurchases with the store's own
        // purchases, false again.
        assertFalse(subscribed())
        store.storePurchase(verified = false, verificationAnswered = true)
        assertFalse(subscribed())
        store.storePurchase(verified = false, verificationAnswered = false)
        assertTrue(subscribed())
        runBlocking(Dispatchers.IO) { store.purchaseStore.updatePurchases(store.purchaseStore.purchases) }
        assertFalse(subscribed())
        signIn(licence = null)
        assertFalse(subscribed())
        // The session is cleared before the licensed user is inserted, so the subscription check
        // reads that user rather than the unlicensed one.
        runBlocking(Dispatchers.IO) { store.users.clearSession() }
        signIn(licence = LicenseLevel.PREMIUM_SUBSCRIPTION)
        assertTrue(subscribed())
    }

    @Test
    fun goPremiumScreenShowsEveryIntervalThenCountsAgain() = runBlocking(Dispatchers.IO) {
        val useCase = goPremiumScreen(subscribed = false)
        // Calls 1 and 2 count up; call 3 reaches the interval, returns true and restarts the
        // count. Calls 4 to 6 repeat that, giving the listed pattern.
        val shown = (1..6).map { useCase.executeSuspend() }
        assertEquals(listOf(false, false, true, false, false, true), shown)
        // After two full cycles of three, the counter is back at zero.
        assertEquals(0, store.preferences.goPremiumScreenCounter)
    }

    @Test
    fun subscriberNeverSeesGoPremiumScreenNorAdvancesCounter() = runBlocking(Dispatchers.IO) {
        // A counter at 2 means the next unsubscribed call would be the third and would show the
        // screen. The subscriber gets false and the counter stays at 2.
        store.preferences.goPremiumScreenCounter = 2
        assertFalse(goPremiumScreen(subscribed = true).executeSuspend())
        assertEquals(2, store.preferences.goPremiumScreenCounter)
    }
}
