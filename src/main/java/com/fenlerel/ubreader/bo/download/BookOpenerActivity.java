/*
 * Cancels the notification that launched this activity, then opens the book named in the launching
 * intent. onCreate and onNewIntent run the same steps in the same order: cancel, finish, open.
 * Both steps read extras from getIntent, so onNewIntent must store the new intent first.
 */
package com.fenlerel.ubreader.bo.download;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import com.fenlerel.ubreader.launcher.service.BookOpener;
import com.fenlerel.ubreader.launcher.service.IBookInfo;
import com.fenlerel.ubreader.ui.SDCardObserverActivity;

import dagger.android.AndroidInjection;

public class BookOpenerActivity extends SDCardObserverActivity {
    private IBookInfo book;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so injected members are set before the base
        // activity initialises.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        cancelNotification();

        // finish only schedules the close, so openBook below still runs and can use this activity
        // as its context.
        finish();

        openBook();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent would still return the first launch intent, and the old
        // notification id and book would be used.
        setIntent(intent);

        cancelNotification();

        finish();

        openBook();
    }

    private void cancelNotification() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        int notificationId = intent.getIntExtra("com.fenlerel.ubreader.notificationId", -1);
        // When the extra is absent, the -1 default is returned and no notification is cancelled.
        if (notificationId < 0) {
            return;
        }

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    private void openBook() {
        Intent intent = getIntent();
        book = (IBookInfo) intent.getSerializableExtra("com.fenlerel.ubreader.bookInfo");

        // No book extra means there is nothing to open; the activity is already finishing.
        if (book == null) {
            return;
        }

        BookOpener.open(this, book);
    }

}
