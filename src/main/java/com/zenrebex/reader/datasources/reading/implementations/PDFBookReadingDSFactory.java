/*
 * Supplies PDFBookReadingDSImpl objects to Dagger. The object is built from four provided values:
 * the Application, a file path, a document id and a touch tolerance. get() resolves all four
 * providers and passes them to newInstance, which calls the constructor. The scope metadata
 * records ReadingScope, and the qualifier metadata records that at least one dependency is bound
 * under @Named.
 */
package com.zenrebex.reader.datasources.reading.implementations;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.zenrebex.reader.common.di.ReadingScope")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PDFBookReadingDSFactory implements Factory<PDFBookReadingDSImpl> {
  private final Provider<Application> appProvider;

  private final Provider<String> filePathProvider;

  private final Provider<Long> documentIdProvider;

  private final Provider<Float> touchToleranceProvider;

  public PDFBookReadingDSFactory(Provider<Application> appProvider,
      Provider<String> filePathProvider, Provider<Long> documentIdProvider,
      Provider<Float> touchToleranceProvider) {
    this.appProvider = appProvider;
    this.filePathProvider = filePathProvider;
    this.documentIdProvider = documentIdProvider;
    this.touchToleranceProvider = touchToleranceProvider;
  }

  @Override
  public PDFBookReadingDSImpl get() {
    // The Long and Float values are unboxed into the primitive long and float parameters of
    // newInstance. A null from either provider would throw NullPointerException at that point,
    // before the constructor runs.
    return newInstance(appProvider.get(), filePathProvider.get(), documentIdProvider.get(), touchToleranceProvider.get());
  }

  // The argument order (app, path, id, tolerance) must match both the constructor and newInstance.
  // Swapping the path provider with another provider of the same type would still compile.
  public static PDFBookReadingDSFactory create(Provider<Application> appProvider, Provider<String> filePathProvider, Provider<Long> documentIdProvider, Provider<Float> touchToleranceProvider) {
    return new PDFBookReadingDSFactory(appProvider, filePathProvider, documentIdProvider, touchToleranceProvider);
  }

  public static PDFBookReadingDSImpl newInstance(Application app, String filePath, long documentId,
      float touchTolerance) {
    return new PDFBookReadingDSImpl(app, filePath, documentId, touchTolerance);
  }
}
