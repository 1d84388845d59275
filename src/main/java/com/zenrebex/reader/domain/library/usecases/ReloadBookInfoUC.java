/*
 * Use case that looks up a stored book by the UUID and user in a BookInfoLoadRequest. When the
 * book is found, it builds a DeleteBookInfoRequest and runs SaveBookInfoUC on it. A missing book
 * leaves everything unchanged. It declares the DISK execution type and returns no value.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;
import org.jetbrains.annotations.NotNull;
import app.book.request.BookInfoLoadRequest;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;
import repository.BookInfoRepository;

import java.util.UUID;

import javax.inject.Inject;

public class ReloadBookInfoUC extends SafeUseCase<BookInfoLoadRequest, Void> {

    private final BookInfoRepository bookInfoRepository;
    private final SaveBookInfoUC saveBookInfoUC;

    @Inject
    public ReloadBookInfoUC(BookInfoRepository bookInfoRepository, SaveBookInfoUC saveBookInfoUC) {
        this.bookInfoRepository = bookInfoRepository;
        this.saveBookInfoUC = saveBookInfoUC;
    }

    @Override
    public @NotNull BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    @Override
    public Void doExecute(@NonNull BookInfoLoadRequest request) throws UseCaseException {
        final String bookUuid = request.getBookUuid();
        // UUID.fromString throws IllegalArgumentException for a malformed string and
        // NullPointerException for null, so the request must carry a well-formed id.
        final Media365BookInfo bookInfo = bookInfoRepository.getBookInfo(UUID.fromString(bookUuid), request.getUser());
        if (bookInfo != null) {
            //delete the book info everywhere
            final DeleteBookInfoRequest deleteBookInfoRequest = new DeleteBookInfoRequest(request.getSessionToken(), bookInfo, true);
            // doExecute is called directly, so the removal runs within this call, and any
            // UseCaseException it throws propagates out of this method.
            saveBookInfoUC.doExecute(deleteBookInfoRequest);
        }
        return null;
    }
}
