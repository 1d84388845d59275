/*
 * Dagger factory for JsonWebTokenViewModel. It keeps one provider per constructor argument, and on
 * each get it pulls both and calls the package-private constructor through newInstance; any
 * caching or scoping happens outside this class.
 */
package com.fenlerel.ubreader.signin.presentation.viewmodels;

import com.zenrebex.reader.domain.signin.usecases.GetJwtTokenUC;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class JsonWebTokenViewModelFactory implements Factory<JsonWebTokenViewModel> {
  private final Provider<AppExecutors> executorsProvider;

  private final Provider<GetJwtTokenUC> getJsonWebTokenUCProvider;

  public JsonWebTokenViewModelFactory(Provider<AppExecutors> executorsProvider,
      Provider<GetJwtTokenUC> getJsonWebTokenUCProvider) {
    this.executorsProvider = executorsProvider;
    this.getJsonWebTokenUCProvider = getJsonWebTokenUCProvider;
  }

  @Override
  public JsonWebTokenViewModel get() {
    // Both providers are asked on every call, so each get yields a new view model unless the
    // supplied providers return shared instances.
    return newInstance(executorsProvider.get(), getJsonWebTokenUCProvider.get());
  }

  public static JsonWebTokenViewModelFactory create(Provider<AppExecutors> executorsProvider,
      Provider<GetJwtTokenUC> getJsonWebTokenUCProvider) {
    return new JsonWebTokenViewModelFactory(executorsProvider, getJsonWebTokenUCProvider);
  }

  /**
   * It shares the view model's package, which lets it reach the package-private constructor.
   */
  public static JsonWebTokenViewModel newInstance(AppExecutors executors,
      GetJwtTokenUC getJsonWebTokenUC) {
    return new JsonWebTokenViewModel(executors, getJsonWebTokenUC);
  }
}
