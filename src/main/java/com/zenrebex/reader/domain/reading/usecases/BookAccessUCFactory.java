/*
 * Supplies GetPagePathUseCase objects by pulling a BookEngine from the stored provider and passing
 * it to the use case constructor, once per get() call.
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
public final class BookAccessUCFactory implements Factory<GetPagePathUseCase> {
    private final Provider<BookEngine> bookProvider;

    public BookAccessUCFactory(Provider<BookEngine> bookProvider) {
        this.bookProvider = bookProvider;
    }

    public static BookAccessUCFactory create(Provider<BookEngine> bookProvider) {
        return new BookAccessUCFactory(bookProvider);
    }

    /**
     * Builds the use case from an engine that is already resolved, so code holding a BookEngine
     * can skip the provider.
     */
    public static GetPagePathUseCase newInstance(BookEngine bookProvider) {
        return new GetPagePathUseCase(bookProvider);
    }

    @Override
    public GetPagePathUseCase get() {
        // Nothing is cached here, so each call resolves the provider again and constructs a fresh
        // use case.
        return newInstance(this.bookProvider.get());
    }
}
