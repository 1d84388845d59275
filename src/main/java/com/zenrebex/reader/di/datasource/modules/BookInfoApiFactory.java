/*
 * Dagger-generated factory for the BookApi service. get resolves Retrofit from its provider and
 * passes it to provideInstance, which calls BookApiModule.provideBookInfoApi and throws rather
 * than return null.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.datasources.apis.BookApi;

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
public final class BookInfoApiFactory implements Factory<BookApi> {
  // Provides the Retrofit qualified as genericRetrofit, the one the module method asks for.
  private final Provider<Retrofit> retrofitProvider;

  public BookInfoApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BookApi get() {
    return provideInstance(retrofitProvider.get());
  }

  public static BookApi provideInstance(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(BookApiModule.provideBookInfoApi(retrofit));
  }

  public static BookInfoApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new BookInfoApiFactory(retrofitProvider);
  }
}
