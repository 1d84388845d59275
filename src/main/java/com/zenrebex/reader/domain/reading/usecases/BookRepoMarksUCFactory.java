package com.zenrebex.reader.domain.reading.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;
import repository.BookInfoRepository;

/**
 * Builds UpdateUserMarkUseCase from BookInfoRepository; each get() returns a fresh use case.
 */
@e_2
@v_2
@w_2
public final class BookRepoMarksUCFactory implements Factory<UpdateUserMarkUseCase> {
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
        // The repository is fetched from the provider on every call, so this factory holds no
        // resolved instance.
        return newInstance(this.bookRepositoryProvider.get());
    }
}
