/*
 * Clears a book's stored local file path on the disk execution type and saves the record. A book
 * whose path is null or empty is left untouched and nothing is saved.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import repository.BookInfoRepository;
import utils.TextUtils2;

import javax.inject.Inject;

class ResetBookInfoUseCase extends SafeUseCase<Media365BookInfo, Void> {

    private final BookInfoRepository bookInfoRepository;

    @Inject
    public ResetBookInfoUseCase(BookInfoRepository bookInfoRepository) {
        this.bookInfoRepository = bookInfoRepository;
    }

    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Void doExecute(@NonNull Media365BookInfo info) throws UseCaseException {

        // only when a local book file path is set
        if (!TextUtils2.isEmpty(info.getLocalBookPath())) {

            if (info.getServerUUID() != null) {
                // books with a server uuid have their local file deleted
                bookInfoRepository.deleteBookFile(info.getLocalBookPath());
            }
            // Runs for every book with a path, with or without a server UUID. A book without one
            // keeps its file on disk but loses the stored path.
            info.setLocalBookFilePath(null);
            // Saved only after the path is cleared, so the stored record no longer names the old
            // file.
            bookInfoRepository.saveBookInfo(info);
        }

        return null;
    }
}
