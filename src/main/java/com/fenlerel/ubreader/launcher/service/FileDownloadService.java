package com.fenlerel.ubreader.launcher.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.DownloadProgress;
import com.zenrebex.reader.presentation.common.UCResultWrapper;
import com.zenrebex.reader.presentation.library.viewmodels.BookDownloadViewModel;
import com.fenlerel.ubreader.notifications.Notificator;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;

import java.io.File;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

import dagger.android.AndroidInjection;

/**
 * Downloads the files and covers of server books for the library screens, which bind to it. The
 * loads run in the injected BookDownloadViewModel and can be looked up while they last: a book
 * file by the book's server UUID, a cover by its URL. While a file downloads, Notificator is asked
 * to show its progress, and to tell when the book is in.
 */
public class FileDownloadService extends Service {
    @Inject
    BookDownloadViewModel viewModel;

    @Inject
    @Named("localBooksDir")
    String localBooksDir;

    private final DownloadServiceBinder binder = new DownloadServiceBinder();

    @Override
    public void onCreate() {
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started only to outlive the screens that bind to it while a download runs.
        return START_NOT_STICKY;
    }

    /**
     * The book file lands in the local books folder under the book's server UUID, with the
     * extension of its type (e.g. "&lt;uuid&gt;.epub"); the folder is made on the first download.
     */
    private String localPathOf(Media365BookInfo book) {
        new File(localBooksDir).mkdirs();
        return localBooksDir + book.getServerUUID() + "."
                + book.getFileType().name().toLowerCase(Locale.ROOT);
    }

    private void notifyDownload(Media365BookInfo book, String key) {
        LiveData<UCResultWrapper<String>> load = viewModel.getPendingBookFile(key);
        if (load == null) {
            return;
        }
        // The notification id is the book's, so each book has one notification that each step
        // replaces.
        final int notificationId = (int) book.getBookId();
        load.observeForever(new Observer<UCResultWrapper<String>>() {
            private LiveData<DownloadProgress> progressSource;
            private final Observer<DownloadProgress> progressObserver = progress -> postProgress(notificationId, book, progress);

            @Override
            public void onChanged(UCResultWrapper<String> result) {
                if (result == null) {
                    return;
                }
                if (result.status == UCExecutionStatus.LOADING) {
                    if (result.progressLiveData != null && result.progressLiveData != progressSource) {
                        if (progressSource != null) {
                            progressSource.removeObserver(progressObserver);
                        }
                        progressSource = result.progressLiveData;
                        progressSource.observeForever(progressObserver);
                    }
                    return;
                }
                load.removeObserver(this);
                if (progressSource != null) {
                    progressSource.removeObserver(progressObserver);
                    progressSource = null;
                }
                if (result.status == UCExecutionStatus.SUCCESS) {
                    sendBroadcast(new Intent(FileDownloadService.this, Notificator.class)
                            .putExtra(Notificator.EXTRA_NOTIFICATION_KEY, 6)
                            .putExtra(Notificator.EXTRA_NOTIFICATION_ID, notificationId)
                            .putExtra(Notificator.EXTRA_BOOK_INFO, book));
                } else {
                    sendBroadcast(new Intent(FileDownloadService.this, Notificator.class)
                            .putExtra(Notificator.EXTRA_DISMISS_NOTIFICATION_ID, notificationId));
                }
            }
        });
    }

    private void postProgress(int notificationId, Media365BookInfo book, @Nullable DownloadProgress progress) {
        sendBroadcast(new Intent(this, Notificator.class)
                .putExtra(Notificator.EXTRA_NOTIFICATION_KEY, 5)
                .putExtra(Notificator.EXTRA_NOTIFICATION_ID, notificationId)
                .putExtra(Notificator.EXTRA_BOOK_FILE_NAME, book.getTitle())
                .putExtra(Notificator.EXTRA_BOOK_DOWNLOAD_PROGRESS, progress == null ? 0 : progress.getPercent()));
    }

    /**
     * What the library screens call on the bound service.
     */
    public class DownloadServiceBinder extends Binder {

        /**
         * Downloads the book's file from the server for the signed-in user.
         */
        public void startDownload(Media365BookInfo book, String sessionToken, @Nullable String campaign) {
            viewModel.downloadMediaBookFile(book, sessionToken, localPathOf(book), campaign);
            notifyDownload(book, String.valueOf(book.getServerUUID()));
        }

        /**
         * Downloads the book's file again, e.g. when the server has a newer one.
         */
        public void restartDownload(Media365BookInfo book, String sessionToken) {
            viewModel.downloadBookFile(book, sessionToken, localPathOf(book));
            notifyDownload(book, String.valueOf(book.getServerUUID()));
        }

        /**
         * Fetches the book's cover, tracked under its cover URL.
         */
        public void startDownload(Media365BookInfo book) {
            viewModel.loadBookInfo(book, book.getCoverImageURL());
        }

        /**
         * The running file download of the book with this server UUID, or null.
         */
        @Nullable
        public LiveData<UCResultWrapper<String>> observeDownload(String key) {
            return viewModel.getPendingBookFile(key);
        }

        /**
         * The running file download of the book with this server UUID, or null; the library rows
         * read its status and progress.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        @Nullable
        public LiveData<UCResultWrapper<Media365BookInfo>> getDownloadProgress(String serverUuid) {
            return (LiveData) viewModel.getPendingBookFile(serverUuid);
        }

        /**
         * The running cover download for this URL, or null.
         */
        @Nullable
        public LiveData<UCResultWrapper<Media365BookInfo>> getCoverDownload(String coverUrl) {
            return viewModel.getPendingBookInfo(coverUrl);
        }
    }
}
