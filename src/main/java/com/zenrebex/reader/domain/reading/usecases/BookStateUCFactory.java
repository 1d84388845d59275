/*
 * Supplies GetPageContentUseCase objects built on a BookEngine. get() resolves the engine provider
 * and forwards the engine to newInstance.
 */
package com.zenrebex.reader.domain.reading.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.reader.engine.BookEngine;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BookStateUCFactory implements Factory<GetPageContentUseCase> {
    private final Provider<BookEngine> bookProvider;

    public BookStateUCFactory(Provider<BookEngine> bookProvider) {
        this.bookProvider = bookProvider;
    }

    public static BookStateUCFactory create(Provider<BookEngine> bookProvider) {
        return new BookStateUCFactory(bookProvider);
    }

    /**
     * A direct construction path for code that already holds an engine; it gives the same result
     * as get().
     */
    public static GetPageContentUseCase newInstance(BookEngine bookProvider) {
        return new GetPageContentUseCase(bookProvider);
    }

    @Override
    public GetPageContentUseCase get() {
        // No instance is remembered between calls, so each request yields a separate use case.
        return newInstance(this.bookProvider.get());
    }
}
