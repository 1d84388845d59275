/*
 * Supplies GetBookItemsUseCase objects backed by a BookEngine, resolving the engine provider
 * afresh for each instance requested through get().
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
public final class BookMarksUCFactory implements Factory<GetBookItemsUseCase> {
    /**
     * Set once in the constructor and never replaced, so every product of this factory draws its
     * engine from the same provider.
     */
    private final Provider<BookEngine> bookProvider;

    public BookMarksUCFactory(Provider<BookEngine> bookProvider) {
        this.bookProvider = bookProvider;
    }

    public static BookMarksUCFactory create(Provider<BookEngine> bookProvider) {
        return new BookMarksUCFactory(bookProvider);
    }

    public static GetBookItemsUseCase newInstance(BookEngine bookProvider) {
        return new GetBookItemsUseCase(bookProvider);
    }

    @Override
    public GetBookItemsUseCase get() {
        // Delegates to newInstance, so the provider path and the direct path construct the use
        // case the same way.
        return newInstance(this.bookProvider.get());
    }
}
