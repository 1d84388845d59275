/*
 * Fills Notificator's three injected fields from providers. injectMembers calls get() on each
 * provider once per call, in the order use case, logged user, subscription, and writes each value
 * straight into the package-visible field. The static inject methods set a single field on its
 * own, and create builds the same injector as the constructor. Notificator.onReceive reads these
 * fields right after AndroidInjection.inject, so they must be filled by then.
 */
package com.fenlerel.ubreader.notifications;

import com.zenrebex.reader.domain.common.usecases.GetBookInfoUseCase;
import com.zenrebex.reader.presentation.billing.IsSubscribedViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class NotificatorMembersInjector implements MembersInjector<Notificator> {
  /**
   * One provider per injected field; each stays fixed for the injector's lifetime.
   */
  private final Provider<GetBookInfoUseCase> mGetLastReadBookUCProvider;

  private final Provider<LoggedUserViewModel> mLoggedUserVMProvider;

  private final Provider<IsSubscribedViewModel> mIsSubscribedVMProvider;

  public NotificatorMembersInjector(Provider<GetBookInfoUseCase> mGetLastReadBookUCProvider, Provider<LoggedUserViewModel> mLoggedUserVMProvider, Provider<IsSubscribedViewModel> mIsSubscribedVMProvider) {
    this.mGetLastReadBookUCProvider = mGetLastReadBookUCProvider;
    this.mLoggedUserVMProvider = mLoggedUserVMProvider;
    this.mIsSubscribedVMProvider = mIsSubscribedVMProvider;
  }

  public static MembersInjector<Notificator> create(
      Provider<GetBookInfoUseCase> mGetLastReadBookUCProvider, Provider<LoggedUserViewModel> mLoggedUserVMProvider, Provider<IsSubscribedViewModel> mIsSubscribedVMProvider) {
    return new NotificatorMembersInjector(mGetLastReadBookUCProvider, mLoggedUserVMProvider, mIsSubscribedVMProvider);
  }

  /**
   * A fresh get() runs on every call, so whether instances are shared depends on how each provider
   * is bound.
   */
  @Override
  public void injectMembers(Notificator instance) {
    injectMGetLastReadBookUC(instance, mGetLastReadBookUCProvider.get());
    injectMLoggedUserVM(instance, mLoggedUserVMProvider.get());
    injectMIsSubscribedVM(instance, mIsSubscribedVMProvider.get());
  }

  /**
   * The annotation names the exact field this method writes.
   */
  @InjectedFieldSignature("com.fenlerel.ubreader.notifications.Notificator.mGetLastReadBookUC")
  public static void injectMGetLastReadBookUC(Notificator instance,
      GetBookInfoUseCase mGetLastReadBookUC) {
    instance.mGetLastReadBookUC = mGetLastReadBookUC;
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.notifications.Notificator.mLoggedUserVM")
  public static void injectMLoggedUserVM(Notificator instance,
      LoggedUserViewModel mLoggedUserVM) {
    instance.mLoggedUserVM = mLoggedUserVM;
  }

  @InjectedFieldSignature("com.fenlerel.ubreader.notifications.Notificator.mIsSubscribedVM")
  public static void injectMIsSubscribedVM(Notificator instance,
      IsSubscribedViewModel mIsSubscribedVM) {
    instance.mIsSubscribedVM = mIsSubscribedVM;
  }
}
