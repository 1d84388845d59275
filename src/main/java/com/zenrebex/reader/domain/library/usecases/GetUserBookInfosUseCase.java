/*
 * Returns the book infos stored for a given user by delegating to
 * BookInfoRepository.getBookInfosForUser on the disk execution type.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;
import com.zenrebex.reader.domain.signin.models.UserModel;

import java.util.List;

import javax.inject.Inject;

import repository.BookInfoRepository;

/**
 * Package-private class; code outside this package cannot name it directly.
 */
class GetUserBookInfosUseCase extends SafeUseCase<UserModel, List<Media365BookInfo>> {

    private final BookInfoRepository bookInfoRepository;

    @Inject
    public GetUserBookInfosUseCase(BookInfoRepository bookInfoRepository) {
        this.bookInfoRepository = bookInfoRepository;
    }

    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public List<Media365BookInfo> doExecute(@NonNull UserModel userModel) throws UseCaseException {
        // The UserModel is passed as is, and the list comes back from the repository without any
        // filtering, copying or sorting here.
        return bookInfoRepository.getBookInfosForUser(userModel);
    }
}
