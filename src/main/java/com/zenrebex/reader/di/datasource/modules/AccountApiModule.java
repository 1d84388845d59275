/*
 * Dagger module that supplies the AuthApi Retrofit service, built from the genericRetrofit
 * instance of the included NetworkModule.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.datasources.apis.AuthApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import retrofit2.Retrofit;

@Module(includes = {
	NetworkModule.class
})
class AccountApiModule {
	
	/**
	 * provides class which will be communicating with the service
	 */
	@AppScope
	@Provides
	static AuthApi provideAccountApi(@Named("genericRetrofit") Retrofit retrofit) {
		// Retrofit generates a proxy that implements AuthApi, and AppScope keeps one per
		// component.
		return retrofit.create(AuthApi.class);
	}
	
}
