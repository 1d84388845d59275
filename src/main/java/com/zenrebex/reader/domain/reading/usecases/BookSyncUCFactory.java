/*
 * Supplies GetCurrentBookPageUseCase objects from a BookEngine. It reads the engine provider anew
 * for each get() call and passes the result to the constructor through newInstance.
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
public final class BookSyncUCFactory implements Factory<GetCurrentBookPageUseCase> {
    private final Provider<BookEngine> bookProvider;

    public BookSyncUCFactory(Provider<BookEngine> bookProvider) {
        this.bookProvider = bookProvider;
    }

    public static BookSyncUCFactory create(Provider<BookEngine> bookProvider) {
        return new BookSyncUCFactory(bookProvider);
    }

    /**
     * Single-argument construction: the engine given here is the only dependency the use case
     * receives from this factory.
     */
    public static GetCurrentBookPageUseCase newInstance(BookEngine bookProvider) {
        return new GetCurrentBookPageUseCase(bookProvider);
    }

    @Override
    public GetCurrentBookPageUseCase get() {
        // Each call returns a distinct use case object.
        return newInstance(this.bookProvider.get());
    }
}
