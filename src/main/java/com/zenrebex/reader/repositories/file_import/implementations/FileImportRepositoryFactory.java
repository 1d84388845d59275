/*
 * Dagger Factory that builds FileImportRepositoryImpl from a CoverSource taken from its Provider;
 * create wraps a provider and newInstance builds from a ready instance.
 */
package com.zenrebex.reader.repositories.file_import.implementations;

import app.data.local.CoverSource;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FileImportRepositoryFactory implements Factory<FileImportRepositoryImpl> {
    private final Provider<CoverSource> fileImportDSProvider;

    public FileImportRepositoryFactory(Provider<CoverSource> fileImportDSProvider) {
        this.fileImportDSProvider = fileImportDSProvider;
    }

    public static FileImportRepositoryFactory create(Provider<CoverSource> fileImportDSProvider) {
        return new FileImportRepositoryFactory(fileImportDSProvider);
    }

    public static FileImportRepositoryImpl newInstance(CoverSource fileImportDS) {
        return new FileImportRepositoryImpl(fileImportDS);
    }

    @Override
    public FileImportRepositoryImpl get() {
        // A new FileImportRepositoryImpl on every call; whether the CoverSource is shared is up to
        // the provider.
        return newInstance(fileImportDSProvider.get());
    }
}
