/*
 * Loads every Media365BookInfo from BookInfoRepository and returns a new list of the entries that
 * isSupported accepts, in repository order. doExecute does the load and then calls
 * filterSupported, while getExecutionType reports DISK to the SafeUseCase machinery. Subclasses
 * narrow the result by overriding isSupported, which filterSupported calls through dynamic
 * dispatch.
 */
package com.zenrebex.reader.domain.upload.usecases;

import androidx.annotation.NonNull;

import com.zenrebex.reader.common.DocumentType;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;

import repository.BookInfoRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Retrieves the list of {@link Media365BookInfo} whose document type is EPUB or PDF
 */
class LocalBookInfoListUseCase extends SafeUseCase<Void, List<Media365BookInfo>> {
    private final BookInfoRepository repository;

    @Inject
    LocalBookInfoListUseCase(BookInfoRepository repository) {
        this.repository = repository;
    }

    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public List<Media365BookInfo> doExecute(@NonNull Void param) throws UseCaseException {
        List<Media365BookInfo> unfiltered = repository.getBookInfos();

        return filterSupported(unfiltered);
    }

    /**
     * Builds a fresh ArrayList, so the repository's list is left unchanged. An empty input yields
     * an empty list, and a null input throws on the for-each.
     */
    private List<Media365BookInfo> filterSupported(List<Media365BookInfo> list) {
        List<Media365BookInfo> filtered = new ArrayList<>();
        for (Media365BookInfo bookInfo : list) {
            if (isSupported(bookInfo))
                filtered.add(bookInfo);
        }

        return filtered;
    }

    boolean isSupported(Media365BookInfo mediaFile) {
        // Types are compared by identity, so a null type or any type other than these two is
        // rejected.
        return mediaFile.getFileType() == DocumentType.EPUB || mediaFile.getFileType() == DocumentType.PDF;
    }
}
