/*
 * Starts ErrorActivity with an intent that carries a throwable under its extra key, as a crash
 * handler would. The test then checks that the latest dialog shows the throwable's message, and
 * that dismissing the dialog finishes the activity. Screens.waitFor is used because the finish may
 * come after the dismiss rather than at once.
 */
package com.fenlerel.ubreader.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Device;
import testsupport.Screens;

/** The error screen, opened by its intent as the crash handler builds it. */
@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theErrorScreenReportsTheErrorAndClosesWithItsDialog() throws Exception {
        Device.prepare(app);
        // IllegalStateException, like every Throwable, is Serializable, which lets it travel as an
        // intent extra.
        Activity error = Robolectric.buildActivity(ErrorActivity.class, new Intent(app, ErrorActivity.class)
                .putExtra("com.fenlerel.office.exceptions.extra.throwable", new IllegalStateException("The page could not be laid out")))
                .setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The page could not be laid out", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.dismiss();
        Screens.waitFor(error::isFinishing);
        assertTrue(error.isFinishing());
    }
}
