/*
 * Dagger module that binds the AnalyticsTracker interface to AnalyticsLogger, one shared instance
 * per component, and includes FirebaseModule.
 */
package com.zenrebex.reader.di.datasource.modules;

import app.repository.AnalyticsTracker;
import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.datasources.implementations.AnalyticsLogger;

import dagger.Binds;
import dagger.Module;

@Module(includes = {
	FirebaseModule.class
})
public abstract class DataSourceBindingsModule {
	
	@Binds
	@AppScope
	abstract AnalyticsTracker bind(AnalyticsLogger impl);
	
}
