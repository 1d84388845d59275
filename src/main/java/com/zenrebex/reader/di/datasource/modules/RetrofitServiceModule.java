/*
 * Dagger module that turns the genericRetrofit instance from NetworkModule into a SubscriptionApi
 * service.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.datasources.apis.SubscriptionApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import retrofit2.Retrofit;

@Module(includes = {
	NetworkModule.class
})
class RetrofitServiceModule {
	
	@AppScope
	@Provides
	static SubscriptionApi provideApi(@Named("genericRetrofit") Retrofit retrofit) {
		// AppScope keeps one proxy per component, and every SubscriptionApi call shares the same
		// OkHttp client, converter and call adapter.
		return retrofit.create(SubscriptionApi.class);
	}
	
}
