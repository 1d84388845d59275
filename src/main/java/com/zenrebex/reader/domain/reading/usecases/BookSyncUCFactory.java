package com.zenrebex.reader.domain.reading.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;
import app.reader.engine.BookEngine;

/**
 * Builds a new GetCurrentBookPageUseCase around the BookEngine on every get().
 */
@e_2
@v_2
@w_2
public final class BookSyncUCFactory implements Factory<GetCurrentBookPageUseCase> {
    private final Provider<BookEngine> bookProvider;

    public BookSyncUCFactory(Provider<BookEngine> bookProvider) {
        this.bookProvider = bookProvider;
    }

    public static BookSyncUCFactory create(Provider<BookEngine> bookProvider) {
        return new BookSyncUCFactory(bookProvider);
    }

    public static GetCurrentBookPageUseCase newInstance(BookEngine bookProvider) {
        return new GetCurrentBookPageUseCase(bookProvider);
    }

    @Override
    public GetCurrentBookPageUseCase get() {
        // The engine is resolved at call time, so each use case gets whatever the provider returns
        // then.
        return newInstance(this.bookProvider.get());
    }
}
