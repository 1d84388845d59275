/*
 * Dagger factory for AccountViewModel. It keeps providers for the sign-out use case and the
 * executors and calls both on each get to construct the view model. Its metadata records an
 * activity scope, but get itself never caches and creates a new instance on every call.
 */
package app.signout;

import com.zenrebex.reader.domain.signin.usecases.SignOutUC;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.ActivityScope")
public final class SignOutPresenterFactory implements Factory<AccountViewModel> {
  private final Provider<SignOutUC> signOutUCProvider;

  private final Provider<AppExecutors> executorsProvider;

  public SignOutPresenterFactory(Provider<SignOutUC> signOutUCProvider,
      Provider<AppExecutors> executorsProvider) {
    this.signOutUCProvider = signOutUCProvider;
    this.executorsProvider = executorsProvider;
  }

  public static SignOutPresenterFactory create(Provider<SignOutUC> signOutUCProvider,
      Provider<AppExecutors> executorsProvider) {
    return new SignOutPresenterFactory(signOutUCProvider, executorsProvider);
  }

  /**
   * Builds the view model directly from given dependencies, with no providers involved.
   */
  public static AccountViewModel newInstance(SignOutUC signOutUC, AppExecutors executors) {
    return new AccountViewModel(signOutUC, executors);
  }

  /**
   * The providers are queried in constructor order: the sign-out use case first, then the
   * executors.
   */
  @Override
  public AccountViewModel get() {
    return newInstance(signOutUCProvider.get(), executorsProvider.get());
  }
}
