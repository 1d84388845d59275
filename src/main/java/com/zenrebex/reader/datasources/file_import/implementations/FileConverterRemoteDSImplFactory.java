package com.zenrebex.reader.datasources.file_import.implementations;

import api.ConverterApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.e_2;
import dagger.internal.v_2;
import dagger.internal.w_2;

@e_2
@v_2
@w_2
public final class FileConverterRemoteDSImplFactory implements Factory<FileConverterRemoteDSImpl> {
  private final Provider<ConverterApi> converterApiProvider;

  public FileConverterRemoteDSImplFactory(Provider<ConverterApi> converterApiProvider) {
    this.converterApiProvider = converterApiProvider;
  }

  @Override
  public FileConverterRemoteDSImpl get() {
    return newInstance(converterApiProvider.get());
  }

  public static FileConverterRemoteDSImplFactory create(Provider<ConverterApi> converterApiProvider) {
    return new FileConverterRemoteDSImplFactory(converterApiProvider);
  }

  /**
   * Direct construction for callers that already hold a ConverterApi.
   */
  public static FileConverterRemoteDSImpl newInstance(ConverterApi converterApi) {
    return new FileConverterRemoteDSImpl(converterApi);
  }
}
