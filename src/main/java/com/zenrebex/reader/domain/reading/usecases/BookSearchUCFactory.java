package com.zenrebex.reader.domain.reading.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;
import app.reader.engine.BookEngine;

/**
 * Builds a new GetLastBookPageUseCase around the BookEngine on every get().
 */
@e_2
@v_2
@w_2
public final class BookSearchUCFactory implements Factory<GetLastBookPageUseCase> {
    private final Provider<BookEngine> bookProvider;

    public BookSearchUCFactory(Provider<BookEngine> bookProvider) {
        this.bookProvider = bookProvider;
    }

    public static BookSearchUCFactory create(Provider<BookEngine> bookProvider) {
        return new BookSearchUCFactory(bookProvider);
    }

    public static GetLastBookPageUseCase newInstance(BookEngine bookProvider) {
        return new GetLastBookPageUseCase(bookProvider);
    }

    @Override
    public GetLastBookPageUseCase get() {
        // The engine is resolved at call time, not when the factory is created.
        return newInstance(this.bookProvider.get());
    }
}
