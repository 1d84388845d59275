/*
 * Dagger factory that builds an UpdateBookInfoUseCase from a BookRepository and a
 * ClearSessionUseCase. Each get() call pulls one object from each provider and passes them to
 * newInstance, which constructs a new use case every time.
 */
package com.fenlerel.ubreader.edit.usecase;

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
public final class BookInfoAndSessionUCFactory implements Factory<UpdateBookInfoUseCase> {
    private final Provider<BookRepository> bookInfoProvider;
    private final Provider<ClearSessionUseCase> clearSessionUCProvider;

    /**
     * Only the providers are stored here, so nothing is resolved until get() runs.
     */
    public BookInfoAndSessionUCFactory(Provider<BookRepository> bookInfoProvider, Provider<ClearSessionUseCase> clearSessionUCProvider) {
        this.bookInfoProvider = bookInfoProvider;
        this.clearSessionUCProvider = clearSessionUCProvider;
    }

    @Override
    public UpdateBookInfoUseCase get() {
        // Arguments go in the order of the UpdateBookInfoUseCase constructor: repository first,
        // then the session clearer.
        return newInstance(this.bookInfoProvider.get(), this.clearSessionUCProvider.get());
    }

    public static BookInfoAndSessionUCFactory create(Provider<BookRepository> bookInfoProvider, Provider<ClearSessionUseCase> clearSessionUCProvider) {
        return new BookInfoAndSessionUCFactory(bookInfoProvider, clearSessionUCProvider);
    }

    /**
     * Static path for callers that already hold resolved dependencies and need no providers.
     */
    public static UpdateBookInfoUseCase newInstance(BookRepository bookInfoProvider, ClearSessionUseCase clearSessionUC) {
        return new UpdateBookInfoUseCase(bookInfoProvider, clearSessionUC);
    }
}
