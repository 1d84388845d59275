/*
 * Injects a FileImportService's view-model field: the provider given to the constructor or to
 * create is held, and each injectMembers call takes one value from it and writes it into the
 * instance's field through the static helper. The helper can also be called directly to set the
 * field without a provider.
 */
package com.fenlerel.ubreader.importbooks;

import com.zenrebex.reader.presentation.importbooks.FileImportServiceVM;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class FileImportServiceFactory implements MembersInjector<FileImportService> {
  private final Provider<FileImportServiceVM> fileImportServiceVMProvider;

  public FileImportServiceFactory(Provider<FileImportServiceVM> fileImportServiceVMProvider) {
    this.fileImportServiceVMProvider = fileImportServiceVMProvider;
  }

  public static MembersInjector<FileImportService> create(
      Provider<FileImportServiceVM> fileImportServiceVMProvider) {
    return new FileImportServiceFactory(fileImportServiceVMProvider);
  }

  @Override
  public void injectMembers(FileImportService instance) {
    // A fresh get() is made for each injected instance; whether the same object comes back depends
    // on the provider's binding.
    injectFileImportServiceVM(instance, fileImportServiceVMProvider.get());
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.importbooks.FileImportService.fileImportServiceVM")
  public static void injectFileImportServiceVM(FileImportService instance,
      FileImportServiceVM fileImportServiceVM) {
    instance.fileImportServiceVM = fileImportServiceVM;
  }
}
