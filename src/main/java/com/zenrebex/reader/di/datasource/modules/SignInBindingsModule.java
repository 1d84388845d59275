/*
 * Dagger module that binds AuthRepository to AuthRepositoryImpl as one shared instance per
 * component, and includes ApiServiceModule and AccountApiModule.
 */
package com.zenrebex.reader.di.datasource.modules;

import repository.AuthRepository;
import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.datasources.signin.AuthRepositoryImpl;

import dagger.Binds;
import dagger.Module;

@Module(includes = {
	ApiServiceModule.class,
	AccountApiModule.class
})
public abstract class SignInBindingsModule {
	
	@Binds
	@AppScope
	public abstract AuthRepository bind(AuthRepositoryImpl impl);

}
