/*
 * Dagger factory for ConvertFileUC, which takes a ReaderDataSource and a directory path string.
 * The metadata records a javax.inject.Named qualifier at the injection site, so the inputs come
 * from a qualified binding rather than any matching type in the graph. The get method reads both
 * providers and builds a new use case each time.
 */
package com.zenrebex.reader.domain.import_file.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import reader.data.ReaderDataSource;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class ConvertFileUCFactory implements Factory<ConvertFileUC> {
  private final Provider<ReaderDataSource> fileConverterProvider;

  /**
   * Supplies the directory path passed as the second constructor argument.
   */
  private final Provider<String> convertedFilesDirProvider;

  public ConvertFileUCFactory(Provider<ReaderDataSource> fileConverterProvider,
      Provider<String> convertedFilesDirProvider) {
    this.fileConverterProvider = fileConverterProvider;
    this.convertedFilesDirProvider = convertedFilesDirProvider;
  }

  public static ConvertFileUCFactory create(Provider<ReaderDataSource> fileConverterProvider,
      Provider<String> convertedFilesDirProvider) {
    return new ConvertFileUCFactory(fileConverterProvider, convertedFilesDirProvider);
  }

  /**
   * The data source must come before the directory to match the ConvertFileUC constructor; neither
   * value is checked here, so a null path reaches the use case as it is.
   */
  public static ConvertFileUC newInstance(ReaderDataSource fileConverterProvider,
      String convertedFilesDir) {
    return new ConvertFileUC(fileConverterProvider, convertedFilesDir);
  }

  @Override
  public ConvertFileUC get() {
    return newInstance(fileConverterProvider.get(), convertedFilesDirProvider.get());
  }
}
