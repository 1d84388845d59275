package com.fenlerel.ubreader.launcher.activity

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.premium.ui.GoPremiumDialog
import com.fenlerel.ubreader.launcher.fragment.dialog.UpdateAvailableDialog
import com.fenlerel.ubreader_west.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.Library
import testsupport.Library.Companion.book

/**
 * The prompts the library shows an unpaid user (the billing stand-in answers unpaid): the go-premium item
 * in its bar, the subscription screen on every third start (the remote config's in-app interval), the
 * go-premium dialog before a converted book, and the update dialog once the remote config names a later
 * version than this one.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryPromptsTest {

    @After
    fun restoreConfig() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
    }

    private fun startingPoint(intent: Intent?) = intent?.getStringExtra("KEY_EXTRA_SUBSCRIPTION_STARTING_POINT")

    @Test
    fun anUnpaidUserIsOfferedPremiumAndAnUpdateTheConfigNames() {
        // the remote config names a later version than this one (as a fetch would bring it)
        @Suppress("UNCHECKED_CAST")
        val values = FirebaseRemoteConfig::class.java.getDeclaredField("defaults").apply { isAccessible = true }
            .get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>
        values["android_latest_version"] = "3103"
        val first = Library()
        first.idleUntil { first.screen.supportFragmentManager.fragments.any { it is UpdateAvailableDialog } }
        val update = first.screen.supportFragmentManager.fragments.filterIsInstance<UpdateAvailableDialog>().single()
        (update.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        first.idle()
        val store = shadowOf(first.screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.startsWith("https://play.google.com/store/apps/details?id=com.fenlerel.ubreader_west"))

        val bar = first.screen.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)
        assertTrue(bar.menu.findItem(R.id.menu_go_premium).isVisible)
        first.menu(R.id.menu_go_premium)
        assertEquals("actionbar_button", startingPoint(shadowOf(first.screen).nextStartedActivity))
        first.screen.finish()
        val second = Library()
        assertNull(shadowOf(second.screen).nextStartedActivity)
        second.screen.finish()

        // the third start (the in-app interval is 3) opens the subscription screen
        val third = Library(book("Moby", "Mel", created = 1).copy(convertedFromPath = "/sdcard/Moby.mobi"))
        third.idleUntil { shadowOf(third.screen).peekNextStartedActivity() != null }
        assertEquals("first_time_screen", startingPoint(shadowOf(third.screen).nextStartedActivity))

        // a book converted from another format asks for premium
        third.tap("Moby")
        val fragments = third.screen.supportFragmentManager
        third.idleUntil { (fragments.findFragmentByTag(GoPremiumDialog.TAG) as GoPremiumDialog?)?.dialog?.isShowing == true }
        val premium = fragments.findFragmentByTag(GoPremiumDialog.TAG) as GoPremiumDialog
        (premium.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        third.idle()
        assertEquals("read_converted_book", startingPoint(shadowOf(third.screen).nextStartedActivity))
    }
}
