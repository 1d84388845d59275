package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.datasources.apis.BookApi;
import com.zenrebex.reader.datasources.apis.CatalogApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import retrofit2.Retrofit;

/**
 * Both APIs come from the same genericRetrofit, so they share the base URL, HTTP client, Gson
 * converter and call adapter.
 */
@Module(includes = {
	NetworkModule.class
})
class BookApiModule {
	
	/**
	 * provides class which will be communicating with the service
	 */
	
	@AppScope
	@Provides
	static BookApi provideBookInfoApi(@Named("genericRetrofit") Retrofit retrofit) {
		return retrofit.create(BookApi.class);
	}
	
	/**
	 * provides class which will be communicating with the service
	 */
	
	@AppScope
	@Provides
	static CatalogApi provideReadingApi(@Named("genericRetrofit") Retrofit retrofit) {
		return retrofit.create(CatalogApi.class);
	}
	
}
