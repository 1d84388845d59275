/*
 * Use case that removes a book described by a DeleteBookInfoRequest, either completely or only its
 * local copy. It first deletes the local book file when the conditions allow. It then either
 * removes the bookmark, cover file and stored record, or sets the local path to null and saves the
 * record. It declares the DISK execution type and returns no value.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;
import app.callbacks.BookRepository;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;
import repository.BookInfoRepository;
import android.text.TextUtils;

import java.util.UUID;

import javax.inject.Inject;

public class SaveBookInfoUC extends SafeUseCase<DeleteBookInfoRequest, Void> {

    private final BookInfoRepository bookInfoRepository;
    private final BookRepository bookInfoStorage;

    @Inject
    public SaveBookInfoUC(BookInfoRepository bookInfoRepository, BookRepository bookInfoStorage) {
        this.bookInfoRepository = bookInfoRepository;
        this.bookInfoStorage = bookInfoStorage;
    }

    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Void doExecute(@NonNull DeleteBookInfoRequest request) throws UseCaseException {
        //delete local file
        final Media365BookInfo bookInfo = request.getBookInfo();
        // request.getBookInfo() is used without a check, so a request without book info fails with
        // a NullPointerException.
        final UUID uuid = bookInfo.getServerUUID();
        // Deleting the local file needs both a non-empty local path and a server UUID; a book with
        // a path but a null UUID keeps its file.
        if (!TextUtils.isEmpty(bookInfo.getLocalBookPath()) && uuid != null && !TextUtils.isEmpty(uuid.toString()))
            bookInfoRepository.deleteFile(bookInfo.getLocalBookPath());
        //delete all -- i.e. from everywhere
        if (request.isDeleteEveryWhere()) {
            // Without a server UUID the bookmark removal is skipped, but the cover and the record
            // are still deleted.
            if (uuid != null)
                bookInfoStorage.removeBookmark(uuid.toString(), request.getSessionToken());
            //delete cover file
            final String coverImagePath = bookInfo.getCoverImageFilePath();
            if (!TextUtils.isEmpty(coverImagePath))
                bookInfoRepository.deleteFile(coverImagePath);
            //delete persistence
            bookInfoRepository.deleteBookInfo(bookInfo);
        } else { //i.e. if we need to only delete its local parts
            bookInfo.setLocalBookFilePath(null);
            bookInfoRepository.updateBookInfo(bookInfo);
        }
        return null;
    }
}
