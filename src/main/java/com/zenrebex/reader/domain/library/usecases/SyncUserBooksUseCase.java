/*
 * Network-type use case that walks the book infos BookInfoRepository returns for a subscribed
 * user. For each one with a server UUID, it sends the finished timestamp through
 * BookRepository.saveBookTime, then marks the book synced and writes it back. Unsubscribed users
 * cause no repository calls, and the result is always null.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;
import com.zenrebex.reader.domain.signin.models.UserModel;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import app.callbacks.BookRepository;
import repository.BookInfoRepository;

public class SyncUserBooksUseCase extends SafeUseCase<UserModel, Void> {
    private final BookRepository bookInfoRepository;
    private final BookInfoRepository bookRepository;

    @Inject
    public SyncUserBooksUseCase(BookRepository bookInfoRepository, BookInfoRepository bookRepository) {
        this.bookInfoRepository = bookInfoRepository;
        this.bookRepository = bookRepository;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.NET;
    }

    @Override
    public Void doExecute(@NonNull UserModel user) throws UseCaseException {
        if (user.isSubscribed()) {
            List<Media365BookInfo> bookInfos = bookRepository.getBookInfosForUser(user);
            for (Media365BookInfo bookInfo : bookInfos) {
                UUID serverUuid = bookInfo.getServerUUID();
                // A book without a server UUID skips the upload but still falls through and is
                // marked synced below.
                if (serverUuid != null) {
                    bookInfoRepository.saveBookTime(serverUuid.toString(), user.getSessionToken(), bookInfo.getBookFinishedTimestamp());
                }

                // Each book is marked and saved inside the loop. If a call throws partway, the
                // books already handled stay marked and the rest keep their old state.
                bookInfo.setBookFinishedEventSynced(true);
                bookRepository.updateBookInfo(bookInfo);
            }
        }
        return null;
    }
}
