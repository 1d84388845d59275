/*
 * Dagger factory that builds a SaveCoverToFileUseCase from a directory path string. The metadata
 * records a javax.inject.Named qualifier at the injection site, so the string comes from a
 * qualified binding.
 */
package com.zenrebex.reader.domain.import_file.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata
public final class SaveCoverToFileUCFactory implements Factory<SaveCoverToFileUseCase> {
  /**
   * Resolved on each get call; the path is passed to the constructor without any check here.
   */
  private final Provider<String> coversDirProvider;

  public SaveCoverToFileUCFactory(Provider<String> coversDirProvider) {
    this.coversDirProvider = coversDirProvider;
  }

  public static SaveCoverToFileUCFactory create(Provider<String> coversDirProvider) {
    return new SaveCoverToFileUCFactory(coversDirProvider);
  }

  public static SaveCoverToFileUseCase newInstance(String coversDir) {
    return new SaveCoverToFileUseCase(coversDir);
  }

  @Override
  public SaveCoverToFileUseCase get() {
    return newInstance(coversDirProvider.get());
  }
}
