package com.fenlerel.ubreader.mybooks.presentation.viewmodels;

import com.zenrebex.reader.domain.library.usecases.AddBookUC;
import com.zenrebex.reader.domain.library.usecases.MarkBookFinishedUseCase;
import com.zenrebex.reader.domain.library.usecases.SyncBookInfoUseCase;
import com.zenrebex.reader.domain.signin.models.UserModel;
import com.zenrebex.reader.presentation.common.AppExecutors;
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel;
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel;

import app.book.request.BookUserRequest;
import app.book.request.UnlikeBookRequest;

import mappers.BookInfoMapper;

import javax.inject.Inject;

public class BookInfoActionsViewModel extends UCExecutorViewModel {

    private final MarkBookFinishedUseCase likeBookUseCase;
    private final SyncBookInfoUseCase unlikeBookUseCase;
    private final AddBookUC storeBookInfoUseCase;

    @Inject
    protected BookInfoActionsViewModel(AppExecutors executors,
                                       MarkBookFinishedUseCase likeBookUC, SyncBookInfoUseCase unlikeBookUC,
                                       AddBookUC storeBookInfoUC) {
        super(executors);
        likeBookUseCase = likeBookUC;
        unlikeBookUseCase = unlikeBookUC;
        storeBookInfoUseCase = storeBookInfoUC;
    }

    public void likeBook(Media365BookInfoPresModel bookInfo,
                         UserModel userModel) {
        bookInfo.setIsLikedByCurrentUser(true);

        executeUseCase(likeBookUseCase,
                new BookUserRequest(BookInfoMapper.toDomain(bookInfo), userModel),
                null);
    }

    public void storeBookInfo(Media365BookInfoPresModel bookInfo) {
        // Sets the BookLikeShareShown flag before mapping, so the AddBookUC receives the book
        // built from the updated model.
        bookInfo.setBookLikeShareShown(true);

        execute(storeBookInfoUseCase, BookInfoMapper.toDomain(bookInfo));
    }

    public void unlikeBook(Media365BookInfoPresModel bookInfo,
                           UserModel userModel) {
        // Mirror of likeBook: it clears the flag and then runs the SyncBookInfoUseCase with an
        // UnlikeBookRequest instead of a BookUserRequest.
        bookInfo.setIsLikedByCurrentUser(false);

        executeUseCase(unlikeBookUseCase,
                new UnlikeBookRequest(BookInfoMapper.toDomain(bookInfo), userModel),
                null);
    }

    @Override
    public void onViewModelCleared() {}
}
