package com.fenlerel.ubreader.notifications;

import com.zenrebex.reader.domain.common.usecases.GetBookInfoUseCase;
import com.zenrebex.reader.presentation.billing.IsSubscribedViewModel;
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.s_2;
import dagger.internal.v_2;

/**
 * Fills Notificator's three injected fields. Every injectMembers call takes a fresh get() from
 * each provider, in the order written.
 */
@e_2
@v_2
public final class NotificatorMembersInjector implements MembersInjector<Notificator> {
  private final s_2<GetBookInfoUseCase> mGetLastReadBookUCProvider;

  private final s_2<LoggedUserViewModel> mLoggedUserVMProvider;

  private final s_2<IsSubscribedViewModel> mIsSubscribedVMProvider;

  /**
   * The providers are only stored here. Nothing is resolved until injectMembers runs.
   */
  public NotificatorMembersInjector(s_2<GetBookInfoUseCase> mGetLastReadBookUCProvider, s_2<LoggedUserViewModel> mLoggedUserVMProvider, s_2<IsSubscribedViewModel> mIsSubscribedVMProvider) {
    this.mGetLastReadBookUCProvider = mGetLastReadBookUCProvider;
    this.mLoggedUserVMProvider = mLoggedUserVMProvider;
    this.mIsSubscribedVMProvider = mIsSubscribedVMProvider;
  }

  public static MembersInjector<Notificator> create(
      s_2<GetBookInfoUseCase> mGetLastReadBookUCProvider, s_2<LoggedUserViewModel> mLoggedUserVMProvider, s_2<IsSubscribedViewModel> mIsSubscribedVMProvider) {
    return new NotificatorMembersInjector(mGetLastReadBookUCProvider, mLoggedUserVMProvider, mIsSubscribedVMProvider);
  }

  @Override
  public void injectMembers(Notificator instance) {
    injectMGetLastReadBookUC(instance, mGetLastReadBookUCProvider.get());
    injectMLoggedUserVM(instance, mLoggedUserVMProvider.get());
    injectMIsSubscribedVM(instance, mIsSubscribedVMProvider.get());
  }

  /**
   * Writes the package-private field directly, so this class must stay in Notificator's package.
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
