package com.zenrebex.reader.domain.reading.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;
import app.reader.engine.BookEngine;

/**
 * Builds a new SearchBooksUseCase around the BookEngine for each get().
 */
@e_2
@v_2
@w_2
public final class BookLookupUCFactory implements Factory<SearchBooksUseCase> {
    private final Provider<BookEngine> bookProvider;

    /**
     * Stores the provider only, so the engine lookup waits until get().
     */
    public BookLookupUCFactory(Provider<BookEngine> bookProvider) {
        this.bookProvider = bookProvider;
    }

    public static BookLookupUCFactory create(Provider<BookEngine> bookProvider) {
        return new BookLookupUCFactory(bookProvider);
    }

    public static SearchBooksUseCase newInstance(BookEngine bookProvider) {
        return new SearchBooksUseCase(bookProvider);
    }

    @Override
    public SearchBooksUseCase get() {
        return newInstance(this.bookProvider.get());
    }
}
