/*
 * Supplies SearchBooksUseCase objects that wrap a BookEngine. The stored provider is read on every
 * get() and its result is passed straight to the constructor.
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
public final class BookLookupUCFactory implements Factory<SearchBooksUseCase> {
    private final Provider<BookEngine> bookProvider;

    public BookLookupUCFactory(Provider<BookEngine> bookProvider) {
        this.bookProvider = bookProvider;
    }

    public static BookLookupUCFactory create(Provider<BookEngine> bookProvider) {
        return new BookLookupUCFactory(bookProvider);
    }

    /**
     * Lets code that already has an engine build the use case directly, without going through a
     * provider.
     */
    public static SearchBooksUseCase newInstance(BookEngine bookProvider) {
        return new SearchBooksUseCase(bookProvider);
    }

    @Override
    public SearchBooksUseCase get() {
        // Nothing is cached, so two calls return two distinct use case objects.
        return newInstance(this.bookProvider.get());
    }
}
