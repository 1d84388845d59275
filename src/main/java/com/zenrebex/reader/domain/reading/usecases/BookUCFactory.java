package com.zenrebex.reader.domain.reading.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;
import app.reader.engine.BookEngine;

/**
 * Builds a new CloseBookUseCase around the BookEngine on every get().
 */
@e_2
@v_2
@w_2
public final class BookUCFactory implements Factory<CloseBookUseCase> {
    private final Provider<BookEngine> bookProvider;

    /**
     * A null provider is not rejected here; it fails with NullPointerException only at get().
     */
    public BookUCFactory(Provider<BookEngine> bookProvider) {
        this.bookProvider = bookProvider;
    }

    public static BookUCFactory create(Provider<BookEngine> bookProvider) {
        return new BookUCFactory(bookProvider);
    }

    public static CloseBookUseCase newInstance(BookEngine bookProvider) {
        return new CloseBookUseCase(bookProvider);
    }

    @Override
    public CloseBookUseCase get() {
        return newInstance(this.bookProvider.get());
    }
}
