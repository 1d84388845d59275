/*
 * Checks the read-again reminder end to end under Robolectric. A broadcast to the receiver
 * schedules a repeating alarm, and two books go into the local store. Firing that alarm must post
 * a notification for the more recently opened book, and tapping it must open the library with the
 * reopen flag. The alarm manager's shadow carries the schedule from the first step to the firing.
 */
package com.fenlerel.ubreader.service

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity
import com.fenlerel.ubreader_west.R
import com.zenrebex.reader.domain.LocalStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.Library
import testsupport.retried
import testsupport.Screens.waitFor

/**
 * The older read-again reminder: a first broadcast sets its alarm every 5 days; when that fires it
 * posts the library's last opened book and opens the library to reopen it.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmReadAgainReceiverTest {
    @Test
    fun theReadAgainAlarmPostsTheLastOpenedBookAndReopensIt() {
        val app = RuntimeEnvironment.getApplication()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        app.sendBroadcast(Intent(app, AlarmReadAgainReceiver::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        // single fails unless exactly one scheduled alarm's PendingIntent targets this receiver;
        // other alarms may be present.
        val readAgain = alarms.scheduledAlarms.single {
            shadowOf(it.operation).savedIntent.component?.className == AlarmReadAgainReceiver::class.java.name
        }
        // 5 × 86,400,000 ms = 432,000,000 ms.
        assertEquals(5 * AlarmManager.INTERVAL_DAY, readAgain.intervalMs)
        val store = LocalStore()
        runBlocking(Dispatchers.IO) {
            // The Sea was opened last (2000 against 1000) though The Hill was created later, so
            // the title must follow lastOpened, not creation order.
            retried { store.books.insertBookInfo(Library.book("The Sea", "Ann Lee", created = 1, lastOpened = 2000)) }
            retried { store.books.insertBookInfo(Library.book("The Hill", "Bo Ray", created = 2, lastOpened = 1000)) }
        }
        store.db.close()

        alarms.fireAlarm(readAgain)

        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification is posted off the test thread, so the test polls for id 10000 before
        // reading it.
        waitFor { manager.getNotification(10000) != null }
        val posted = manager.getNotification(10000)
        assertEquals(app.getString(R.string.notification_continue_reading_title, "The Sea"),
            posted.extras.getString(Notification.EXTRA_TITLE))
        // The content intent may hold a stack of intents; the last one is the screen that opens.
        val opens = shadowOf(posted.contentIntent).savedIntents.last()
        assertEquals(MyBooksActivity::class.java.name, opens.component!!.className)
        assertTrue(opens.getBooleanExtra(MyBooksActivity.EXTRA_FORWARD_REOPEN_BOOK, false))
    }
}
