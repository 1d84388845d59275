/*
 * Supplies DownloadBookCoverUseCase objects, each built around a BookRepository taken from the
 * provider. get() resolves the provider and leaves construction to newInstance.
 */
package com.zenrebex.reader.domain.reading.usecases;

import app.callbacks.BookRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BookInfoUCFactory implements Factory<DownloadBookCoverUseCase> {
    /**
     * Holds a provider of app.callbacks.BookRepository, which is a different type from the
     * BookInfoRepository used by several sibling factories.
     */
    private final Provider<BookRepository> bookInfoProvider;

    public BookInfoUCFactory(Provider<BookRepository> bookInfoProvider) {
        this.bookInfoProvider = bookInfoProvider;
    }

    public static BookInfoUCFactory create(Provider<BookRepository> bookInfoProvider) {
        return new BookInfoUCFactory(bookInfoProvider);
    }

    public static DownloadBookCoverUseCase newInstance(BookRepository bookInfoProvider) {
        return new DownloadBookCoverUseCase(bookInfoProvider);
    }

    @Override
    public DownloadBookCoverUseCase get() {
        // Every call yields a new use case. Whether the repository is shared depends on the
        // provider given to create.
        return newInstance(this.bookInfoProvider.get());
    }
}
