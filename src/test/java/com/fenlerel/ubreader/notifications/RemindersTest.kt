/*
 * Two Robolectric tests read the alarms set during the app's start through the shadow AlarmManager
 * held in alarms, then either fire one or clear them all. The results are checked through the
 * shadow NotificationManager and the Alarms helper. Neither test schedules a reminder itself, so
 * both depend on the start having set the alarms looked up by 12100 and 12000 before the test body
 * runs.
 */
package com.fenlerel.ubreader.notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity
import com.zenrebex.reader.domain.LocalStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.Alarms
import testsupport.Screens
import testsupport.retried
import testsupport.bookInfo

/**
 * The reminders the app sets at its start (premium every 7 days, resume reading every 5 days, at
 * 20:00), what one posts when its alarm fires, and the boot that sets them again.
 */
@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    /**
     * Both system services are taken from this one Robolectric application, so the shadows see the
     * same alarms and notifications the app's code uses.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Test
    fun theResumeReadingReminderOfTheStartPostsTheLastReadBookAndOpensIt() {
        // The !! fails the test at once if no alarm answers 12100. Its trigger must equal what
        // Alarms.inDaysAtEightPm(5) computes.
        val resume = Alarms.set(12100)!!
        assertEquals(Alarms.inDaysAtEightPm(5), resume.triggerAtTime)
        val store = LocalStore()
        runBlocking(Dispatchers.IO) {
            // lastOpenedOn is set to the current time so this book counts as the last one read.
            // runBlocking makes the insert finish before the alarm fires.
            retried { store.books.insertBookInfo(bookInfo("The Sea", "/books/sea.epub").apply { lastOpenedOn = System.currentTimeMillis() }) }
        }

        // fireAlarm delivers the alarm's pending intent at once, without moving the clock forward.
        alarms.fireAlarm(resume)

        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification is posted asynchronously, so the test polls before reading it. single()
        // then fails if more than one notification was posted.
        Screens.waitFor { manager.allNotifications.isNotEmpty() }
        val posted = manager.allNotifications.single()
        assertTrue(posted.extras.getString(Notification.EXTRA_TITLE)!!.contains("The Sea"))
        val opens = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MyBooksActivity::class.java.name, opens.component!!.className)
        assertTrue(opens.getBooleanExtra(MyBooksActivity.EXTRA_FORWARD_REOPEN_BOOK, false))
        // The fired reminder sets its next one.
        assertNotNull(Alarms.set(12100))
    }

    @Test
    fun aBootSetsTheRemindersAgain() {
        assertNotNull(Alarms.set(12100))
        assertNotNull(Alarms.set(12000))
        val manager = app.getSystemService(AlarmManager::class.java)
        // A restart of the device forgets alarms and their pending intents.
        for (scheduled in alarms.scheduledAlarms) {
            // Both steps are needed. The manager's cancel empties scheduledAlarms, which is
            // checked below, and cancelling the PendingIntent voids the intent itself.
            manager.cancel(scheduled.operation!!)
            scheduled.operation!!.cancel()
        }
        assertTrue(alarms.scheduledAlarms.isEmpty())

        // The assertions follow with no wait, so the boot receiver must reschedule both alarms
        // during this call.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))

        // Each reminder keeps its own interval: 12100 fires in five days and 12000 in seven.
        assertEquals(Alarms.inDaysAtEightPm(5), Alarms.set(12100)!!.triggerAtTime)
        assertEquals(Alarms.inDaysAtEightPm(7), Alarms.set(12000)!!.triggerAtTime)
    }
}
