/*
 * Dagger-generated factory for the AuthApi binding declared in AccountApiModule. get resolves the
 * Retrofit instance and hands it to provideInstance. provideInstance calls the module's static
 * provider and rejects a null result through Preconditions.checkNotNullFromProvides, which throws
 * instead of injecting null.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.datasources.apis.AuthApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import retrofit2.Retrofit;

@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata({
    "javax.inject.Named"
})
@DaggerGenerated
public final class AccountApiFactory implements Factory<AuthApi> {
  // Supplies the Retrofit qualified as genericRetrofit, per the Named qualifier metadata and the
  // module's parameter.
  private final Provider<Retrofit> retrofitProvider;

  public AccountApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApi get() {
    return provideInstance(retrofitProvider.get());
  }

  public static AuthApi provideInstance(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(AccountApiModule.provideAccountApi(retrofit));
  }

  public static AccountApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new AccountApiFactory(retrofitProvider);
  }
}
