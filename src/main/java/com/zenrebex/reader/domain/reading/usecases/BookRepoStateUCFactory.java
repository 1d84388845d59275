/*
 * Supplies TruncateUserMarkUseCase objects wired to a BookInfoRepository from the stored provider,
 * creating one new instance for each get() call.
 */
package com.zenrebex.reader.domain.reading.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import repository.BookInfoRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BookRepoStateUCFactory implements Factory<TruncateUserMarkUseCase> {
    private final Provider<BookInfoRepository> bookRepositoryProvider;

    public BookRepoStateUCFactory(Provider<BookInfoRepository> bookRepositoryProvider) {
        this.bookRepositoryProvider = bookRepositoryProvider;
    }

    public static BookRepoStateUCFactory create(Provider<BookInfoRepository> bookRepositoryProvider) {
        return new BookRepoStateUCFactory(bookRepositoryProvider);
    }

    /**
     * Constructs the use case from a repository the caller already holds, bypassing the provider;
     * get() also goes through this method.
     */
    public static TruncateUserMarkUseCase newInstance(BookInfoRepository bookRepository) {
        return new TruncateUserMarkUseCase(bookRepository);
    }

    @Override
    public TruncateUserMarkUseCase get() {
        // The provider is consulted on every call rather than once at construction, so a provider
        // that yields new repositories gives each use case its own.
        return newInstance(this.bookRepositoryProvider.get());
    }
}
