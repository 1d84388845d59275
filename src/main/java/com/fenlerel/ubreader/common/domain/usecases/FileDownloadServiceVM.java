/*
 * Starts book downloads in the background and keeps, per book UUID, the result holder of the
 * download in progress, so other code can look up its status with getDownloadStatus. Each download
 * gets a permanent observer that drops the map entry and then itself once the status leaves
 * LOADING. setDownloadService must be called before startDownload, because the use case is built
 * with whatever service the field holds at that moment.
 */
package com.fenlerel.ubreader.common.domain.usecases;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.n;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenlerel.concurrent.ExecutorProvider;
import com.fenlerel.ubreader.common.domain.repositories.BookRepository;
import com.fenlerel.ubreader.common.domain.repositories.FileRepository;
import com.fenlerel.ubreader.common.domain.models.DownloadRequest;
import com.fenlerel.ubreader.common.domain.models.Media365BookInfo;
import com.fenlerel.ubreader.launcher.service.DownloadService;
import com.fenlerel.ubreader.mybooks.domain.usecases.DownloadBookUseCase;
import com.fenlerel.ubreader.signin.presentation.ExecutionResult;
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus;
import com.fenlerel.ubreader.signin.presentation.viewmodels.UCExecutorViewModel;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

public class FileDownloadServiceVM extends UCExecutorViewModel {
    private final BookRepository bookRepository;
    private final FileRepository fileRepository;

    /**
     * Null until setDownloadService is called; it is passed unchanged to each new
     * DownloadBookUseCase.
     */
    private DownloadService downloadService;

    /**
     * Starting the same book again replaces its entry; only the download holding the entry
     * removes it when it finishes.
     */
    private Map<UUID, LiveData<ExecutionResult<Void>>> downloads = new HashMap<>();

    @Inject
    protected FileDownloadServiceVM(ExecutorProvider executorProvider, BookRepository bookRepository, FileRepository fileRepository) {
        super(executorProvider);

        this.bookRepository = bookRepository;
        this.fileRepository = fileRepository;
    }

    /**
     * The entry is put in the map before observing starts, so a status lookup right after this
     * call finds it.
     */
    public void startDownload(@NonNull final Media365BookInfo bookInfo, @NonNull String bookUID, @NonNull String fileName) {
        final n<ExecutionResult<Void>> downloadResult = executeAsync(new DownloadBookUseCase(bookRepository, fileRepository, downloadService), new DownloadRequest(bookInfo, bookUID, fileName));
        downloads.put(bookInfo.getBookUUID(), downloadResult);

        // observeForever also delivers a value that is already set, so a download that ended
        // before this line is still cleaned up.
        downloadResult.observeForever(new Observer<ExecutionResult<Void>>() {
            @Override
            public void onChanged(@Nullable ExecutionResult<Void> bookDownloadExecutionResult) {
                // A null result counts as finished, just like SUCCESS or an error; only LOADING
                // keeps the entry.
                if (bookDownloadExecutionResult == null || bookDownloadExecutionResult.status != UCExecutionStatus.LOADING) {
                    // Identity check example: book A is started twice, giving r1 and then r2 in
                    // the map. When r1 finishes, the map holds r2, so the entry stays and only
                    // r1's observer goes.
                    if (downloads.get(bookInfo.getBookUUID()) == downloadResult) downloads.remove(bookInfo.getBookUUID());
                    downloadResult.removeObserver(this);
                }
            }
        });
    }

    public void setDownloadService(DownloadService downloadService) {
        this.downloadService = downloadService;
    }

    @Nullable
    public LiveData<ExecutionResult<Void>> getDownloadStatus(UUID bookId) {
        // Returns null when no download was started for the book or its last download has
        // finished.
        return downloads.get(bookId);
    }
}
