package com.zenrebex.reader.domain.library.usecases;

import androidx.annotation.NonNull;

import com.zenrebex.reader.domain.common.exceptions.UseCaseException;
import com.zenrebex.reader.domain.common.models.Media365BookInfo;
import com.zenrebex.reader.domain.common.usecases.BaseUseCase;
import com.zenrebex.reader.domain.common.usecases.SafeUseCase;
import repository.BookInfoRepository;

import javax.inject.Inject;

/**
 * Stores a book info: adds it, or updates the stored one with the same file (its callers store
 * edited titles, covers and reading state through it), and always returns true.
 */
public class AddBookUC extends SafeUseCase<Media365BookInfo, Boolean> {

    private final BookInfoRepository bookInfoRepository;

    @Inject
    public AddBookUC(BookInfoRepository bookInfoRepository) {
        this.bookInfoRepository = bookInfoRepository;
    }

    @NonNull
    @Override
    public BaseUseCase.ExecutionType getExecutionType() {
        return BaseUseCase.ExecutionType.DISK;
    }

    /**
     * Add the new book to db. If the book already exists in db, it is updated.
     *
     * @param data book information
     */
    @Override
    public Boolean doExecute(@NonNull Media365BookInfo data) throws UseCaseException {

        //The book already exists, nothing to add
        if (!bookInfoRepository.containsBookInfo(data)) {

            //add the book info to the db
            if (data.getCollectionId() <= 0)
                data.setCollectionId(1L);

            // The collection id is at least 1 here, because zero or negative ids were replaced
            // with 1 above.
            long newBookId = bookInfoRepository.insertBookInfo(data);
            // The caller's object is changed in place: it receives the new row id and possibly
            // collection id 1.
            data.setBookId(newBookId);
        } else {
            bookInfoRepository.updateBookInfo(data);
        }
        // Returns true whether the book was inserted or updated.
        return true;
    }
}
