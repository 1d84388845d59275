/*
 * Dagger-generated factory that builds FileConverterRemoteDSImpl around a ConverterApi. Each get()
 * call pulls the API from its provider and returns a new instance. create stores the provider, and
 * newInstance constructs directly from a given API object.
 */
package com.zenrebex.reader.datasources.file_import.implementations;

import api.ConverterApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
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

  public static FileConverterRemoteDSImpl newInstance(ConverterApi converterApi) {
    return new FileConverterRemoteDSImpl(converterApi);
  }
}
