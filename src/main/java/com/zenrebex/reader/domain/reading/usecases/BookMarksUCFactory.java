package com.zenrebex.reader.domain.reading.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;
import app.reader.engine.BookEngine;

/**
 * Builds a new GetBookItemsUseCase around the BookEngine for each get().
 */
@e_2
@v_2
@w_2
public final class BookMarksUCFactory implements Factory<GetBookItemsUseCase> {
    private final Provider<BookEngine> bookProvider;

    /**
     * Keeps the provider rather than an engine, deferring the lookup to get().
     */
    public BookMarksUCFactory(Provider<BookEngine> bookProvider) {
        this.bookProvider = bookProvider;
    }

    public static BookMarksUCFactory create(Provider<BookEngine> bookProvider) {
        return new BookMarksUCFactory(bookProvider);
    }

    public static GetBookItemsUseCase newInstance(BookEngine bookProvider) {
        return new GetBookItemsUseCase(bookProvider);
    }

    @Override
    public GetBookItemsUseCase get() {
        return newInstance(this.bookProvider.get());
    }
}
