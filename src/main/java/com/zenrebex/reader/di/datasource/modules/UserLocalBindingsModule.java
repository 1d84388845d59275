package com.zenrebex.reader.di.datasource.modules;

import datasources.UserLocalStorage;
import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.datasources.signin.UserLocalDSImpl;
import com.fenlerel.ubreader.signin.repositories.implementations.UserRepositoryImpl;

import signin.UserSessionRepository;

import dagger.Binds;
import dagger.Module;

@Module(includes = {
	DaoModule.class
})
public abstract class UserLocalBindingsModule {
	
	// One UserLocalDSImpl per component backs every UserLocalStorage injection.
	@Binds
	@AppScope
	abstract UserLocalStorage bind(UserLocalDSImpl impl);


	// The use cases' UserSessionRepository is UserRepositoryImpl over the same local store.
	@Binds
	@AppScope
	abstract UserSessionRepository bindSession(UserRepositoryImpl impl);
}
