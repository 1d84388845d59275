/*
 * Supplies CloseBookUseCase objects backed by a BookEngine, which is obtained from the stored
 * provider whenever get() runs.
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
public final class BookUCFactory implements Factory<CloseBookUseCase> {
    private final Provider<BookEngine> bookProvider;

    public BookUCFactory(Provider<BookEngine> bookProvider) {
        this.bookProvider = bookProvider;
    }

    public static BookUCFactory create(Provider<BookEngine> bookProvider) {
        return new BookUCFactory(bookProvider);
    }

    /**
     * Lets code construct the use case around a specific engine without using a provider.
     */
    public static CloseBookUseCase newInstance(BookEngine bookProvider) {
        return new CloseBookUseCase(bookProvider);
    }

    @Override
    public CloseBookUseCase get() {
        // Returns a new object on each call. Whether the engine is shared is decided by the
        // provider, not by this factory.
        return newInstance(this.bookProvider.get());
    }
}
