/*
 * Replaces a book's local file on the network execution type. It first runs CanOpenLibraryUseCase
 * and throws DeviceRootedException when that returns true. It then deletes any existing local file
 * and saves the record with a cleared path, gets a URL string from BookRepository.getBookText
 * using the server UUID and session token, and passes that URL and the requested local path to
 * loadBookCover. Finally it saves the book info with the new path. Between these steps the stored
 * record sits in an intermediate state with no local path.
 */
package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.book.request.BookFileRequest;
import app.book.request.BookInfoRequest;
import app.book.request.UpdateMediaBookFileRequest;
import app.callbacks.BookRepository;
import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.ErrorHandler;
import com.zenrebex.reader.domain.common.usecases.ExecutableUseCase;
import com.zenrebex.reader.domain.exceptions.DeviceRootedException;
import repository.BookInfoRepository;

public class DownloadBookUseCase extends ExecutableUseCase<UpdateMediaBookFileRequest, String>{

    private final BookInfoRepository bookInfoRepository;
    private final BookRepository remoteBookInfoSource;
    private final CanOpenLibraryUseCase deviceRootCheck;

    public DownloadBookUseCase(BookInfoRepository bookInfoRepository, BookRepository remoteBookInfoSource, CanOpenLibraryUseCase deviceRootCheck) {
        this.bookInfoRepository = bookInfoRepository;
        this.remoteBookInfoSource = remoteBookInfoSource;
        this.deviceRootCheck = deviceRootCheck;
    }

    @NonNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.NET;
    }

    @Override
    public String execute(@NonNull UpdateMediaBookFileRequest updateMediaBookFileRequest, @Nullable ErrorHandler errorHandler) throws UseCaseException{
        // A true result stops the method here, before any file is touched or any network call is
        // made.
        if (this.deviceRootCheck.doExecute(null))
            throw new DeviceRootedException();

        final Media365BookInfo bookInfo = updateMediaBookFileRequest.getBookInfoEntity();

        // delete old file when exists
        final String localBookFile = bookInfo.getLocalBookPath();

        // A null or empty path means there is no old file, so nothing is deleted and the record is
        // not updated at this step.
        if (localBookFile !=null && localBookFile.length()>0) {
            bookInfoRepository.deleteBookFile(localBookFile);
            // The path is cleared and persisted right after the delete, so the record does not
            // point at a removed file if a later step throws.
            bookInfo.setLocalBookFilePath(null);
            bookInfoRepository.updateBookInfo(bookInfo);
        }

        final BookInfoRequest bookInfoRequest = new BookInfoRequest(
                bookInfo.getServerUUID(),
                updateMediaBookFileRequest.getUserSessionToken(), null);

        // get the book url from the server
        final String bookUrl = remoteBookInfoSource.getBookText(bookInfoRequest);

        // download book from remote server
        final BookFileRequest bookFileRequest = new BookFileRequest(
                bookUrl, updateMediaBookFileRequest.getBookFileLocalPath());

        // errorHandler is forwarded exactly as given, including null.
        remoteBookInfoSource.loadBookCover(bookFileRequest, errorHandler);

        // update book info
        bookInfo.setLocalBookFilePath(updateMediaBookFileRequest.getBookFileLocalPath());
        // The flag is reset only on this success path; an exception thrown earlier leaves it as it
        // was.
        bookInfo.setBookFileUpdateAvailable(false);
        bookInfoRepository.saveBookInfo(bookInfo);

        this.onDone();
        return bookInfo.getLocalBookPath();
    }

    private void onDone(){
    }

}
