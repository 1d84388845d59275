/*
 * Dagger factory that makes a FileConversionUseCase around a ReaderDataSource. The get method
 * resolves the source from its provider and delegates to newInstance. The static create and
 * newInstance give entry points for code holding a provider or a resolved source.
 */
package com.zenrebex.reader.domain.import_file.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import reader.data.ReaderDataSource;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FileConversionUCFactory implements Factory<FileConversionUseCase> {
  private final Provider<ReaderDataSource> fileConversionProvider;

  public FileConversionUCFactory(Provider<ReaderDataSource> fileConversionProvider) {
    this.fileConversionProvider = fileConversionProvider;
  }

  public static FileConversionUCFactory create(Provider<ReaderDataSource> fileConversionProvider) {
    return new FileConversionUCFactory(fileConversionProvider);
  }

  public static FileConversionUseCase newInstance(ReaderDataSource fileConversionProvider) {
    return new FileConversionUseCase(fileConversionProvider);
  }

  @Override
  public FileConversionUseCase get() {
    // Builds a new FileConversionUseCase on every call; the source's lifetime depends on its own
    // binding.
    return newInstance(fileConversionProvider.get());
  }
}
