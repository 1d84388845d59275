package com.zenrebex.reader.di.datasource.modules;

import account.UserLocalDS;
import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.datasources.signin.UserLocalDSImpl;

import dagger.Binds;
import dagger.Module;

@Module(includes = {
	DaoModule.class
})
public abstract class UserLocalBindingsModule {
	
	// One UserLocalDSImpl per component backs every UserLocalDS injection.
	@Binds
	@AppScope
	abstract UserLocalDS bind(UserLocalDSImpl impl);

}
