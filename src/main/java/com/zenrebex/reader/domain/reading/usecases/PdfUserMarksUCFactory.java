/*
 * Supplies PdfGetUserMarksForBookUC objects wired to a BookInfoRepository. It mirrors
 * EpubUserMarksUCFactory and differs only in the use case it builds.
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
public final class PdfUserMarksUCFactory implements Factory<PdfGetUserMarksForBookUC> {
    private final Provider<BookInfoRepository> bookRepositoryProvider;

    public PdfUserMarksUCFactory(Provider<BookInfoRepository> bookRepositoryProvider) {
        this.bookRepositoryProvider = bookRepositoryProvider;
    }

    public static PdfUserMarksUCFactory create(Provider<BookInfoRepository> bookRepositoryProvider) {
        return new PdfUserMarksUCFactory(bookRepositoryProvider);
    }

    /**
     * A direct construction route that get() also uses, so both paths give the use case the same
     * single dependency.
     */
    public static PdfGetUserMarksForBookUC newInstance(BookInfoRepository bookRepository) {
        return new PdfGetUserMarksForBookUC(bookRepository);
    }

    @Override
    public PdfGetUserMarksForBookUC get() {
        // Each call resolves the provider again and returns a separate use case.
        return newInstance(this.bookRepositoryProvider.get());
    }
}
