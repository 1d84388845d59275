/*
 * Refreshes a book's cover on the network execution type, but only when
 * BookInfoUtils.isFileRenamed returns true. In that case it runs the cover downloader, sets the
 * returned path on the book info, and hands the same object to the store use case.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;
import com.zenrebex.reader.domain.library.usecases.utils.BookInfoUtils;

import javax.inject.Inject;

public class FetchBookCoverUseCase extends SafeUseCase<Media365BookInfo, Media365BookInfo> {

    private final AddBookUC store;
    private final DownloadBookCoverUC coverDownloader;

    @Inject
    public FetchBookCoverUseCase(AddBookUC store, DownloadBookCoverUC coverDownloader) {
        this.store = store;
        this.coverDownloader = coverDownloader;
    }

    @NonNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.NET;
    }

    @Override
    public Media365BookInfo doExecute(@NonNull Media365BookInfo bookInfo) throws UseCaseException {
        if (BookInfoUtils.isFileRenamed(bookInfo)) {
            String coverPath = coverDownloader.doExecute(bookInfo);
            bookInfo.setCoverImageFilePath(coverPath);
            // Runs after the path is set, so the stored record includes the new cover path.
            store.doExecute(bookInfo);
        }

        // The input object is returned in both cases: modified in place when the branch ran,
        // untouched otherwise.
        return bookInfo;
    }
}
