/*
 * Supplies GetBookInfoUseCase objects built around a BookInfoRepository. get() asks the provider
 * for a repository and passes it to newInstance, which calls the one-argument constructor.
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
public final class BookRepoLookupUCFactory implements Factory<GetBookInfoUseCase> {
    private final Provider<BookInfoRepository> bookRepoProvider;

    public BookRepoLookupUCFactory(Provider<BookInfoRepository> bookRepoProvider) {
        this.bookRepoProvider = bookRepoProvider;
    }

    /**
     * Has the same effect as calling the constructor with the given provider.
     */
    public static BookRepoLookupUCFactory create(Provider<BookInfoRepository> bookRepoProvider) {
        return new BookRepoLookupUCFactory(bookRepoProvider);
    }

    public static GetBookInfoUseCase newInstance(BookInfoRepository bookRepo) {
        return new GetBookInfoUseCase(bookRepo);
    }

    @Override
    public GetBookInfoUseCase get() {
        // A fresh use case is built on each call, and the repository instance comes from whatever
        // scope the provider applies.
        return newInstance(this.bookRepoProvider.get());
    }
}
