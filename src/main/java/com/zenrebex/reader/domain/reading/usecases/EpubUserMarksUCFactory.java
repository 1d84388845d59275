/*
 * Supplies EpubGetUserMarksForBookUC objects built around a BookInfoRepository. Its structure
 * matches PdfUserMarksUCFactory and differs only in the type it produces.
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
public final class EpubUserMarksUCFactory implements Factory<EpubGetUserMarksForBookUC> {
    /**
     * Read on each get() call; the constructor only stores it.
     */
    private final Provider<BookInfoRepository> bookRepositoryProvider;

    public EpubUserMarksUCFactory(Provider<BookInfoRepository> bookRepositoryProvider) {
        this.bookRepositoryProvider = bookRepositoryProvider;
    }

    public static EpubUserMarksUCFactory create(Provider<BookInfoRepository> bookRepositoryProvider) {
        return new EpubUserMarksUCFactory(bookRepositoryProvider);
    }

    public static EpubGetUserMarksForBookUC newInstance(BookInfoRepository bookRepository) {
        return new EpubGetUserMarksForBookUC(bookRepository);
    }

    @Override
    public EpubGetUserMarksForBookUC get() {
        // Returns a new object on each call, with the repository coming from whatever scope the
        // provider applies.
        return newInstance(this.bookRepositoryProvider.get());
    }
}
