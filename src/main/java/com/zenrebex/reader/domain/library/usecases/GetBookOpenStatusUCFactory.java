/*
 * Dagger factory that builds GetBookOpenStatusUC from an IsSubscribedUC, a BookInfoRepository, an
 * IsPreviewOnlyForMediaBooksEnabledUC and a SaveReadingProgressUseCase. The preview-flag use case
 * is a type that IsPreviewOnlyForMediaBooksEnabledUCFactory in this package can produce. The
 * providers are stored when the factory is made and resolved together on each get(), which
 * constructs a new, unscoped use case.
 */
package com.zenrebex.reader.domain.library.usecases;

import com.zenrebex.reader.domain.billing.usecases.IsSubscribedUC;
import com.zenrebex.reader.domain.reading.usecases.SaveReadingProgressUseCase;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import repository.BookInfoRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetBookOpenStatusUCFactory implements Factory<GetBookOpenStatusUC> {
  private final Provider<IsSubscribedUC> isSubscribedUCProvider;

  private final Provider<BookInfoRepository> bookInfoRepositoryProvider;

  /**
   * Holds the constructor parameter isPreviewOnlyForMediaBooksEnabledUCProvider under a shorter
   * field name.
   */
  private final Provider<IsPreviewOnlyForMediaBooksEnabledUC> isPreviewOnlyUCProvider;

  /**
   * Holds the SaveReadingProgressUseCase provider, whose result is passed fourth and last to the
   * use case constructor.
   */
  private final Provider<SaveReadingProgressUseCase> setupPreviewPagesCountIfNeededUCProvider;

  public GetBookOpenStatusUCFactory(Provider<IsSubscribedUC> isSubscribedUCProvider,
      Provider<BookInfoRepository> bookInfoRepositoryProvider,
      Provider<IsPreviewOnlyForMediaBooksEnabledUC> isPreviewOnlyForMediaBooksEnabledUCProvider,
      Provider<SaveReadingProgressUseCase> setupPreviewPagesCountIfNeededUCProvider) {
    this.isSubscribedUCProvider = isSubscribedUCProvider;
    this.bookInfoRepositoryProvider = bookInfoRepositoryProvider;
    this.isPreviewOnlyUCProvider = isPreviewOnlyForMediaBooksEnabledUCProvider;
    this.setupPreviewPagesCountIfNeededUCProvider = setupPreviewPagesCountIfNeededUCProvider;
  }

  public static GetBookOpenStatusUCFactory create(
      Provider<IsSubscribedUC> isSubscribedUCProvider,
      Provider<BookInfoRepository> bookInfoRepositoryProvider,
      Provider<IsPreviewOnlyForMediaBooksEnabledUC> isPreviewOnlyForMediaBooksEnabledUCProvider,
      Provider<SaveReadingProgressUseCase> setupPreviewPagesCountIfNeededUCProvider) {
    return new GetBookOpenStatusUCFactory(isSubscribedUCProvider, bookInfoRepositoryProvider, isPreviewOnlyForMediaBooksEnabledUCProvider, setupPreviewPagesCountIfNeededUCProvider);
  }

  /**
   * Usable without providers when all four objects already exist.
   */
  public static GetBookOpenStatusUC newInstance(IsSubscribedUC isSubscribedUC,
      BookInfoRepository bookInfoRepository,
      IsPreviewOnlyForMediaBooksEnabledUC isPreviewOnlyForMediaBooksEnabledUC,
      SaveReadingProgressUseCase setupPreviewPagesCountIfNeededUC) {
    return new GetBookOpenStatusUC(isSubscribedUC, bookInfoRepository, isPreviewOnlyForMediaBooksEnabledUC, setupPreviewPagesCountIfNeededUC);
  }

  @Override
  public GetBookOpenStatusUC get() {
    // Resolves subscription check, repository, preview flag and progress use case in that order,
    // matching newInstance's parameters.
    return newInstance(isSubscribedUCProvider.get(), bookInfoRepositoryProvider.get(), isPreviewOnlyUCProvider.get(), setupPreviewPagesCountIfNeededUCProvider.get());
  }
}
