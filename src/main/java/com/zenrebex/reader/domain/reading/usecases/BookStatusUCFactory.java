/*
 * Supplies GetBookPageUseCase objects, each of which receives the BookEngine that the stored
 * provider returns at call time.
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
public final class BookStatusUCFactory implements Factory<GetBookPageUseCase> {
    /**
     * Resolved lazily in get() rather than in the constructor, so the engine need not exist when
     * the factory is created.
     */
    private final Provider<BookEngine> bookProvider;

    public BookStatusUCFactory(Provider<BookEngine> bookProvider) {
        this.bookProvider = bookProvider;
    }

    public static BookStatusUCFactory create(Provider<BookEngine> bookProvider) {
        return new BookStatusUCFactory(bookProvider);
    }

    public static GetBookPageUseCase newInstance(BookEngine bookProvider) {
        return new GetBookPageUseCase(bookProvider);
    }

    @Override
    public GetBookPageUseCase get() {
        // Builds a fresh use case on every call by delegating to newInstance.
        return newInstance(this.bookProvider.get());
    }
}
