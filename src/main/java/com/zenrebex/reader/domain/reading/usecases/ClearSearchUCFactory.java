package com.zenrebex.reader.domain.reading.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;
import app.reader.engine.BookEngine;

/**
 * Builds a new ClearSearchUC around the BookEngine; nothing is cached, so each get() yields a
 * separate instance.
 */
@e_2
@v_2
@w_2
public final class ClearSearchUCFactory implements Factory<ClearSearchUC> {
    private final Provider<BookEngine> bookProvider;

    /**
     * Storing the provider defers resolving the engine until get().
     */
    public ClearSearchUCFactory(Provider<BookEngine> bookProvider) {
        this.bookProvider = bookProvider;
    }

    public static ClearSearchUCFactory create(Provider<BookEngine> bookProvider) {
        return new ClearSearchUCFactory(bookProvider);
    }

    public static ClearSearchUC newInstance(BookEngine bookProvider) {
        return new ClearSearchUC(bookProvider);
    }

    @Override
    public ClearSearchUC get() {
        return newInstance(this.bookProvider.get());
    }
}
