/*
 * Supplies IsSubscribedViewModel objects as a Dagger Factory. get takes an AppExecutors and an
 * IsSubscribedUC from its providers and passes them to the static provideInstance, which calls the
 * view model's constructor. create wraps the two providers. The scope metadata names AppScope, but
 * this class caches nothing itself: every get call constructs a new IsSubscribedViewModel, and any
 * reuse must come from whatever wraps the factory.
 */
package com.zenrebex.reader.presentation.billing;

import com.zenrebex.reader.domain.billing.usecases.IsSubscribedUC;
import com.zenrebex.reader.presentation.common.AppExecutors;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
public final class IsSubscribedViewModelFactory implements Factory<IsSubscribedViewModel> {
  private final Provider<AppExecutors> executorsProvider;

  private final Provider<IsSubscribedUC> isSubscribedUCProvider;

  public IsSubscribedViewModelFactory(
      Provider<AppExecutors> executorsProvider, Provider<IsSubscribedUC> isSubscribedUCProvider) {
    this.executorsProvider = executorsProvider;
    this.isSubscribedUCProvider = isSubscribedUCProvider;
  }

  @Override
  public IsSubscribedViewModel get() {
    // The executors provider is asked before the use case provider, and both are asked again on
    // every call.
    return provideInstance(executorsProvider.get(), isSubscribedUCProvider.get());
  }

  public static IsSubscribedViewModel provideInstance(
      AppExecutors executors, IsSubscribedUC isSubscribedUC) {
    return new IsSubscribedViewModel(executors, isSubscribedUC);
  }

  public static IsSubscribedViewModelFactory create(
      Provider<AppExecutors> executorsProvider, Provider<IsSubscribedUC> isSubscribedUCProvider) {
    return new IsSubscribedViewModelFactory(executorsProvider, isSubscribedUCProvider);
  }
}
