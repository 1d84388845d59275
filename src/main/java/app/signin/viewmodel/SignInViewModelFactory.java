/*
 * Dagger factory that builds a SignInViewModel. It holds one provider per constructor dependency,
 * and each get asks every provider for a value and passes them in constructor order. Because get
 * always calls the constructor, each call returns a new view model. The static create and
 * newInstance methods offer the same steps without an existing factory or providers.
 */
package app.signin.viewmodel;

import com.zenrebex.reader.domain.library.usecases.GetBookInfoByUuidUseCase;
import com.zenrebex.reader.domain.library.usecases.LoadUserBooksUC;
import com.zenrebex.reader.domain.signin.usecases.ResetPasswordUC;
import com.zenrebex.reader.domain.signin.usecases.SignInUC;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty qualifier and scope metadata record that no dependency is qualified and that this binding
 * has no scope.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SignInViewModelFactory implements Factory<SignInViewModel> {
  private final Provider<SignInUC> signInUCProvider;

  private final Provider<ResetPasswordUC> resetPasswordUCProvider;

  private final Provider<GetBookInfoByUuidUseCase> bookUCProvider;

  private final Provider<LoadUserBooksUC> userBooksUCProvider;

  private final Provider<AppExecutors> executorsProvider;

  /**
   * The providers are stored as given and are not called until get. Dependencies are therefore
   * resolved only when a view model is built.
   */
  public SignInViewModelFactory(Provider<SignInUC> signInUCProvider,
      Provider<ResetPasswordUC> resetPasswordUCProvider,
      Provider<GetBookInfoByUuidUseCase> bookUCProvider,
      Provider<LoadUserBooksUC> userBooksUCProvider,
      Provider<AppExecutors> executorsProvider) {
    this.signInUCProvider = signInUCProvider;
    this.resetPasswordUCProvider = resetPasswordUCProvider;
    this.bookUCProvider = bookUCProvider;
    this.userBooksUCProvider = userBooksUCProvider;
    this.executorsProvider = executorsProvider;
  }

  public static SignInViewModelFactory create(Provider<SignInUC> signInUCProvider,
      Provider<ResetPasswordUC> resetPasswordUCProvider,
      Provider<GetBookInfoByUuidUseCase> bookUCProvider,
      Provider<LoadUserBooksUC> userBooksUCProvider,
      Provider<AppExecutors> executorsProvider) {
    return new SignInViewModelFactory(signInUCProvider, resetPasswordUCProvider, bookUCProvider, userBooksUCProvider, executorsProvider);
  }

  /**
   * Skips the providers entirely. The argument order mirrors the SignInViewModel constructor:
   * sign-in, reset, book lookup, user books, then executors.
   */
  public static SignInViewModel newInstance(SignInUC signInUC, ResetPasswordUC resetPasswordUC,
      GetBookInfoByUuidUseCase bookUC, LoadUserBooksUC userBooksUC, AppExecutors executors) {
    return new SignInViewModel(signInUC, resetPasswordUC, bookUC, userBooksUC, executors);
  }

  @Override
  public SignInViewModel get() {
    // Every provider is queried again on each call, so whether dependencies are shared between
    // view models depends on how those providers are bound.
    return newInstance(signInUCProvider.get(), resetPasswordUCProvider.get(), bookUCProvider.get(), userBooksUCProvider.get(), executorsProvider.get());
  }
}
