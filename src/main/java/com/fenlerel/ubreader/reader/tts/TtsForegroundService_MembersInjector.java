/*
 * Dagger members injector that takes a BookCoverViewModel from its Provider and writes it into the
 * ttsServiceVM field of TtsForegroundService. injectMembers fetches the value and passes it to the
 * static injectTtsServiceVM, which does the assignment.
 */
package com.fenlerel.ubreader.reader.tts;

import com.zenrebex.reader.presentation.reading.viewmodels.BookCoverViewModel;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TtsForegroundService_MembersInjector implements MembersInjector<TtsForegroundService> {
  private final Provider<BookCoverViewModel> ttsServiceVMProvider;

  public TtsForegroundService_MembersInjector(Provider<BookCoverViewModel> ttsServiceVMProvider) {
    this.ttsServiceVMProvider = ttsServiceVMProvider;
  }

  public static MembersInjector<TtsForegroundService> create(
      Provider<BookCoverViewModel> ttsServiceVMProvider) {
    return new TtsForegroundService_MembersInjector(ttsServiceVMProvider);
  }

  @Override
  public void injectMembers(TtsForegroundService instance) {
    // Calls get() on every injection, so whether instances share one view model depends on how the
    // provider's binding is scoped.
    injectTtsServiceVM(instance, ttsServiceVMProvider.get());
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.reader.tts.TtsForegroundService.ttsServiceVM")
  public static void injectTtsServiceVM(TtsForegroundService instance,
      BookCoverViewModel ttsServiceVM) {
    // Writes the field directly, so the field must stay non-private for this to compile.
    instance.ttsServiceVM = ttsServiceVM;
  }
}
