/*
 * Dagger module that exposes two DAOs of the Media365DB database from the included DatabaseModule,
 * each kept once per component by AppScope.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.datasources.db.Media365DB;
import com.zenrebex.reader.datasources.db.dao.MigratedUserMarkDao;
import com.zenrebex.reader.datasources.db.dao.UserMarksDao;

import dagger.Module;
import dagger.Provides;

@Module(includes = {
	DatabaseModule.class
})
public class ReadingDaoModule {
	
	//-----------------Provide methods-------------------------------------------------------------
	@AppScope
	@Provides
	MigratedUserMarkDao provideMigratedUserMarkDao(Media365DB database) {
		// These are instance methods, so Dagger needs a ReadingDaoModule instance, unlike the
		// static providers of the network modules.
		return database.migratedUserMarkDao();
	}
	
	@AppScope
	@Provides
	UserMarksDao provideUserMarksDao(Media365DB database) {
		return database.userMarksDao();
	}
	
}
