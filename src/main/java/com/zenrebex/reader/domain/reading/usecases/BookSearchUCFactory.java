/*
 * Supplies GetLastBookPageUseCase objects that wrap a BookEngine, fetching the engine from the
 * provider each time get() is called.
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
public final class BookSearchUCFactory implements Factory<GetLastBookPageUseCase> {
    /**
     * This is the factory's only dependency. It is passed in through create or the constructor and
     * never changes afterwards.
     */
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
        // Returns a new use case on each call, and the use cases share an engine only if the
        // provider itself returns the same one.
        return newInstance(this.bookProvider.get());
    }
}
