package com.zenrebex.reader.domain.reading.usecases;

import app.callbacks.BookRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

/**
 * Builds DownloadBookCoverUseCase from BookRepository; each get() creates a new use case.
 */
@e_2
@v_2
@w_2
public final class BookInfoUCFactory implements Factory<DownloadBookCoverUseCase> {
    private final Provider<BookRepository> bookInfoProvider;

    public BookInfoUCFactory(Provider<BookRepository> bookInfoProvider) {
        this.bookInfoProvider = bookInfoProvider;
    }

    public static BookInfoUCFactory create(Provider<BookRepository> bookInfoProvider) {
        return new BookInfoUCFactory(bookInfoProvider);
    }

    /**
     * Here bookInfoProvider is the resolved BookRepository, not a provider; get() delegates here.
     */
    public static DownloadBookCoverUseCase newInstance(BookRepository bookInfoProvider) {
        return new DownloadBookCoverUseCase(bookInfoProvider);
    }

    @Override
    public DownloadBookCoverUseCase get() {
        return newInstance(this.bookInfoProvider.get());
    }
}
