package com.zenrebex.reader.domain.reading.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;
import app.reader.engine.BookEngine;

/**
 * Builds a new GetPagePathUseCase around the BookEngine on every get().
 */
@e_2
@v_2
@w_2
public final class BookAccessUCFactory implements Factory<GetPagePathUseCase> {
    private final Provider<BookEngine> bookProvider;

    public BookAccessUCFactory(Provider<BookEngine> bookProvider) {
        this.bookProvider = bookProvider;
    }

    public static BookAccessUCFactory create(Provider<BookEngine> bookProvider) {
        return new BookAccessUCFactory(bookProvider);
    }

    public static GetPagePathUseCase newInstance(BookEngine bookProvider) {
        return new GetPagePathUseCase(bookProvider);
    }

    @Override
    public GetPagePathUseCase get() {
        // The engine is taken from the provider at call time, not at construction.
        return newInstance(this.bookProvider.get());
    }
}
