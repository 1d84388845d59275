/*
 * Loads a user's book infos and keeps only those that BookInfoUtils.isFileRenamed accepts.
 * doExecute calls GetUserBookInfosUseCase.doExecute directly on the current thread, then copies
 * the matching entries into a new LinkedList in their original order.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;
import com.zenrebex.reader.domain.library.usecases.utils.BookInfoUtils;
import com.zenrebex.reader.domain.signin.models.UserModel;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class LoadUserBooksUC extends SafeUseCase<UserModel, List<Media365BookInfo>> {

    private final GetUserBookInfosUseCase bookInfoSource;

    @Inject
    public LoadUserBooksUC(GetUserBookInfosUseCase bookInfoSource) {
        this.bookInfoSource = bookInfoSource;
    }

    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public List<Media365BookInfo> doExecute(@NonNull UserModel data) throws UseCaseException {

        // The other use case's doExecute runs inline within this execution rather than being
        // scheduled separately. Its UseCaseException propagates to the caller unchanged.
        final List<Media365BookInfo> list = bookInfoSource.doExecute(data);
        final List<Media365BookInfo> finalList = new LinkedList<>();

        //filter out the files that have been already renamed
        for (Media365BookInfo info : list) {

            // Entries are kept when isFileRenamed returns true and dropped otherwise. An empty
            // source list yields an empty result.
            if (BookInfoUtils.isFileRenamed(info))
                finalList.add(info);
        }
        return finalList;
    }
}
