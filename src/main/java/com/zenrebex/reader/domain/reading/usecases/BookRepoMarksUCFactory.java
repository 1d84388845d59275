/*
 * Supplies UpdateUserMarkUseCase objects, each receiving the BookInfoRepository that the stored
 * provider produces at the moment get() runs.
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
public final class BookRepoMarksUCFactory implements Factory<UpdateUserMarkUseCase> {
    /**
     * Read lazily: the constructor only stores this provider, and a repository is requested only
     * when get() is called.
     */
    private final Provider<BookInfoRepository> bookRepositoryProvider;

    public BookRepoMarksUCFactory(Provider<BookInfoRepository> bookRepositoryProvider) {
        this.bookRepositoryProvider = bookRepositoryProvider;
    }

    public static BookRepoMarksUCFactory create(Provider<BookInfoRepository> bookRepositoryProvider) {
        return new BookRepoMarksUCFactory(bookRepositoryProvider);
    }

    public static UpdateUserMarkUseCase newInstance(BookInfoRepository bookRepository) {
        return new UpdateUserMarkUseCase(bookRepository);
    }

    @Override
    public UpdateUserMarkUseCase get() {
        // Each call constructs a new use case object, so callers that need one shared instance
        // must keep the result themselves.
        return newInstance(this.bookRepositoryProvider.get());
    }
}
