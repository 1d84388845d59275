/*
 * Dagger factory that assembles ImportBooksUC from five dependencies: two use cases from this
 * package for reading file info and storing it as a book, a BookInfoRepository, ConvertFileUC and
 * LogExceptionUseCase. The use-case dependencies also arrive through providers, so each get call
 * resolves them again from whatever bindings back those providers. Nothing is cached, and every
 * call yields a new ImportBooksUC. The static newInstance serves callers that already hold all
 * five objects.
 */
package com.zenrebex.reader.domain.import_file.usecases;

import com.zenrebex.reader.domain.common.usecases.LogExceptionUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import repository.BookInfoRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ImportBooksUCFactory implements Factory<ImportBooksUC> {
  /**
   * Holds a provider for FileImportInfoUseCase; its value becomes the first constructor argument.
   */
  private final Provider<FileImportInfoUseCase> getFileMetadataUCProvider;

  private final Provider<StoreFileInfoAsBookUseCase> storeFileInfoAsBookUCProvider;

  private final Provider<BookInfoRepository> iBookInfoRepositoryProvider;

  /**
   * Supplies the ConvertFileUC passed fourth.
   */
  private final Provider<ConvertFileUC> convertFileUCProvider;

  /**
   * Supplies the LogExceptionUseCase passed last to the constructor.
   */
  private final Provider<LogExceptionUseCase> logExceptionInAnalyticsUCProvider;

  public ImportBooksUCFactory(
      Provider<FileImportInfoUseCase> getFileMetadataUCProvider,
      Provider<StoreFileInfoAsBookUseCase> storeFileInfoAsBookUCProvider,
      Provider<BookInfoRepository> iBookInfoRepositoryProvider,
      Provider<ConvertFileUC> convertFileUCProvider,
      Provider<LogExceptionUseCase> logExceptionInAnalyticsUCProvider) {
    this.getFileMetadataUCProvider = getFileMetadataUCProvider;
    this.storeFileInfoAsBookUCProvider = storeFileInfoAsBookUCProvider;
    this.iBookInfoRepositoryProvider = iBookInfoRepositoryProvider;
    this.convertFileUCProvider = convertFileUCProvider;
    this.logExceptionInAnalyticsUCProvider = logExceptionInAnalyticsUCProvider;
  }

  public static ImportBooksUCFactory create(
      Provider<FileImportInfoUseCase> getFileMetadataUCProvider,
      Provider<StoreFileInfoAsBookUseCase> storeFileInfoAsBookUCProvider,
      Provider<BookInfoRepository> iBookInfoRepositoryProvider,
      Provider<ConvertFileUC> convertFileUCProvider,
      Provider<LogExceptionUseCase> logExceptionInAnalyticsUCProvider) {
    return new ImportBooksUCFactory(
        getFileMetadataUCProvider,
        storeFileInfoAsBookUCProvider,
        iBookInfoRepositoryProvider,
        convertFileUCProvider,
        logExceptionInAnalyticsUCProvider);
  }

  /**
   * All five parameters have distinct types, so a reordering fails to compile. The order is the
   * file info use case, the store use case, the repository, the converter, then the logger.
   */
  public static ImportBooksUC newInstance(
      FileImportInfoUseCase getFileMetadataUC,
      StoreFileInfoAsBookUseCase storeFileInfoAsBookUC,
      BookInfoRepository iBookInfoRepository,
      ConvertFileUC convertFileUC,
      LogExceptionUseCase logExceptionInAnalyticsUC) {
    return new ImportBooksUC(
        getFileMetadataUC,
        storeFileInfoAsBookUC,
        iBookInfoRepository,
        convertFileUC,
        logExceptionInAnalyticsUC);
  }

  @Override
  public ImportBooksUC get() {
    // Reads the providers in constructor order; if any provider throws, no ImportBooksUC is built
    // and the exception reaches the caller.
    return newInstance(
        getFileMetadataUCProvider.get(),
        storeFileInfoAsBookUCProvider.get(),
        iBookInfoRepositoryProvider.get(),
        convertFileUCProvider.get(),
        logExceptionInAnalyticsUCProvider.get());
  }
}
