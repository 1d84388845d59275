/*
 * Dagger module that exposes the user DAO held by the Media365DB database from the included
 * DatabaseModule.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.datasources.db.Media365DB;
import com.zenrebex.reader.datasources.db.dao.UserDao;

import dagger.Module;
import dagger.Provides;

@Module(includes = {
	DatabaseModule.class
})
public class DaoModule {
	
	//-----------------Provide methods-------------------------------------------------------------
	@AppScope
	@Provides
	UserDao provideDao(Media365DB database) {
		// AppScope keeps the first DAO obtained, so later injections share it.
		return database.userDao();
	}
	
	
}
