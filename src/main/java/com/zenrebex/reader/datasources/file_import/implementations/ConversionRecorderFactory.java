/*
 * Dagger-generated factory that builds ConversionRecorder around a FileConversionDao. Each get()
 * call fetches the DAO from its provider and builds a new recorder. create stores the provider,
 * and newInstance lets callers construct a recorder directly from a DAO.
 */
package com.zenrebex.reader.datasources.file_import.implementations;

import com.zenrebex.reader.datasources.db.dao.FileConversionDao;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ConversionRecorderFactory implements Factory<ConversionRecorder> {
  private final Provider<FileConversionDao> conversionsDaoProvider;

  public ConversionRecorderFactory(Provider<FileConversionDao> conversionsDaoProvider) {
    this.conversionsDaoProvider = conversionsDaoProvider;
  }

  @Override
  public ConversionRecorder get() {
    return newInstance(conversionsDaoProvider.get());
  }

  public static ConversionRecorderFactory create(Provider<FileConversionDao> conversionsDaoProvider) {
    return new ConversionRecorderFactory(conversionsDaoProvider);
  }

  public static ConversionRecorder newInstance(FileConversionDao conversionsDaoFile) {
    return new ConversionRecorder(conversionsDaoFile);
  }
}
