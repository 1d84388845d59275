/*
 * Supplies SaveReadingProgressUseCase objects built from a BookInfoRepository and an AppConfig.
 * Each get() resolves both providers and hands the results to newInstance, which calls the
 * two-argument constructor.
 */
package com.zenrebex.reader.domain.reading.usecases;

import app.callbacks.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import repository.BookInfoRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class BookInfoRemoteConfigUCFactory implements Factory<SaveReadingProgressUseCase> {
    private final Provider<BookInfoRepository> bookInfoRepoProvider;
    /**
     * Yields the AppConfig that becomes the use case's second constructor argument.
     */
    private final Provider<AppConfig> remoteConfigProvider;

    public BookInfoRemoteConfigUCFactory(Provider<BookInfoRepository> bookInfoRepoProvider, Provider<AppConfig> remoteConfigProvider) {
        this.bookInfoRepoProvider = bookInfoRepoProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    public static BookInfoRemoteConfigUCFactory create(Provider<BookInfoRepository> bookInfoRepoProvider, Provider<AppConfig> remoteConfigProvider) {
        return new BookInfoRemoteConfigUCFactory(bookInfoRepoProvider, remoteConfigProvider);
    }

    /**
     * Argument order matters here: the repository goes first and the config second, matching the
     * use case constructor.
     */
    public static SaveReadingProgressUseCase newInstance(BookInfoRepository bookInfoRepo, AppConfig remoteConfigProvider) {
        return new SaveReadingProgressUseCase(bookInfoRepo, remoteConfigProvider);
    }

    @Override
    public SaveReadingProgressUseCase get() {
        // Java evaluates the two get() calls left to right, so the repository is resolved before
        // the config. A new use case is built on every call.
        return newInstance(this.bookInfoRepoProvider.get(), this.remoteConfigProvider.get());
    }
}
