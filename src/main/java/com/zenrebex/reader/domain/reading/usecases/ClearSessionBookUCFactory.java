/*
 * Supplies SaveReadingPositionUseCase objects that depend on a ClearSessionUseCase from the common
 * domain package and on an app.callbacks BookRepository. get() resolves both providers and hands
 * the results to the two-argument constructor.
 */
package com.zenrebex.reader.domain.reading.usecases;

import app.callbacks.BookRepository;
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ClearSessionBookUCFactory implements Factory<SaveReadingPositionUseCase> {
    private final Provider<ClearSessionUseCase> clearSessionUCProvider;
    /**
     * Holds the BookRepository provider, which supplies the second constructor argument.
     */
    private final Provider<BookRepository> bookProvider;

    public ClearSessionBookUCFactory(Provider<ClearSessionUseCase> clearSessionUCProvider, Provider<BookRepository> bookProvider) {
        this.clearSessionUCProvider = clearSessionUCProvider;
        this.bookProvider = bookProvider;
    }

    public static ClearSessionBookUCFactory create(Provider<ClearSessionUseCase> clearSessionUCProvider, Provider<BookRepository> bookProvider) {
        return new ClearSessionBookUCFactory(clearSessionUCProvider, bookProvider);
    }

    /**
     * The argument order must match the use case constructor: the session use case comes first and
     * the repository second.
     */
    public static SaveReadingPositionUseCase newInstance(ClearSessionUseCase clearSessionUC, BookRepository bookProvider) {
        return new SaveReadingPositionUseCase(clearSessionUC, bookProvider);
    }

    @Override
    public SaveReadingPositionUseCase get() {
        // The session use case provider is resolved before the repository provider, because Java
        // evaluates arguments left to right. A new use case is built on every call.
        return newInstance(this.clearSessionUCProvider.get(), this.bookProvider.get());
    }
}
