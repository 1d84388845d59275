/*
 * Sends the store's install-referrer broadcast with several referrer strings and checks which
 * activity intent, if any, the app starts for each. A single helper does the send, runs the main
 * looper so the receiver acts, and takes the started intent; the test then reads that intent's
 * class, action and data.
 */
package com.fenlerel.ubreader.referrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenlerel.ubreader.bo.download.ExternalBookDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The store's install referrer, as the manifest's receiver gets it: its utm_content names the book
 * that ExternalBookDownloadActivity then fetches.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferrerReceiverTest {

    /**
     * getNextStartedActivity takes the oldest started intent not yet taken, so each call consumes
     * what one broadcast started and returns null when it started nothing.
     */
    private static Intent openedFor(Application app, String referrer) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aReferrerWithContentOpensTheBookDownload_aRawPathAsAFile() {
        Application app = RuntimeEnvironment.getApplication();

        Intent opened = openedFor(app, "utm_source=store&utm_content=https%3A%2F%2Fbooks.example%2Fsea.epub");
        assertEquals(ExternalBookDownloadActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://books.example/sea.epub", opened.getDataString());

        opened = openedFor(app, "utm_source=store&utm_content=https%3A%2F%2Fbooks.example%2Fdrawing.epub");
        assertEquals("https://books.example/drawing.epub", opened.getDataString());

        opened = openedFor(app, "utm_content=raw%3A%2Fsdcard%2FDownload%2Fsea.epub&utm_medium=link");
        assertEquals("file:///sdcard/Download/sea.epub", opened.getDataString());

        // Without utm_content no activity is started.
        assertNull(openedFor(app, "utm_source=store"));
    }
}
