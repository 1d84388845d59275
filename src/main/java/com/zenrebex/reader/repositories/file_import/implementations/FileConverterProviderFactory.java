/*
 * Dagger Factory that builds FileConverterProviderImpl from a BookRecordDao and a RemoteBookApi,
 * each pulled from its own Provider. The static create and newInstance methods let callers wire or
 * build it directly without going through get.
 */
package com.zenrebex.reader.repositories.file_import.implementations;

import app.data.local.BookRecordDao;
import app.data.local.RemoteBookApi;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FileConverterProviderFactory implements Factory<FileConverterProviderImpl> {
    private final Provider<BookRecordDao> localStorageProvider;
    private final Provider<RemoteBookApi> remoteDSProvider;

    public FileConverterProviderFactory(Provider<BookRecordDao> localStorageProvider, Provider<RemoteBookApi> remoteDSProvider) {
        this.localStorageProvider = localStorageProvider;
        this.remoteDSProvider = remoteDSProvider;
    }

    public static FileConverterProviderFactory create(Provider<BookRecordDao> localStorageProvider, Provider<RemoteBookApi> remoteDSProvider) {
        return new FileConverterProviderFactory(localStorageProvider, remoteDSProvider);
    }

    /**
     * Builds the object from ready instances, bypassing the providers.
     */
    public static FileConverterProviderImpl newInstance(BookRecordDao localStorage, RemoteBookApi remoteDS) {
        return new FileConverterProviderImpl(localStorage, remoteDS);
    }

    @Override
    public FileConverterProviderImpl get() {
        // Each call queries both providers and constructs a new FileConverterProviderImpl; this
        // factory caches nothing, so sharing depends on what the providers return.
        return newInstance(localStorageProvider.get(), remoteDSProvider.get());
    }
}
