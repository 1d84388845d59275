/*
 * WorkManager factory that turns a worker class name into a worker through an injected
 * ChildWorkerFactory. The lookup first tries an exact key in the injected map. If that fails, it
 * takes the first entry whose class is a subtype of the requested one, and the map's iteration
 * order decides which entry wins. Any failure, from an unknown class name to an exception inside
 * the child factory, is passed to the logger and yields null. WorkManager reads null as this
 * factory not creating the worker.
 */
package com.zenrebex.reader.di.datasource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import app.callbacks.AppEventListener;
import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.datasources.common.di.ChildWorkerFactory;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

@AppScope
public class DataSourceWorkerFactory extends WorkerFactory {
	
	private final Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerFactories;
	private final AppEventListener logger;
	
	@Inject
	DataSourceWorkerFactory(Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerFactories, AppEventListener logger) {
		this.workerFactories = workerFactories;
		this.logger = logger;
	}
	
	@Nullable
	@Override
	public ListenableWorker createWorker(@NonNull Context appContext, @NonNull String workerClassName, @NonNull WorkerParameters workerParameters) {
		try {
			// Class.forName throws ClassNotFoundException for an unknown name, and the catch below
			// turns that into a logged null.
			Class<?> modelClass = Class.forName(workerClassName);
			Provider<ChildWorkerFactory> factoryProvider = workerFactories.get(modelClass);
			
			if (factoryProvider == null) {
				// fall back to the first registered worker class assignable to the requested one
				for (Map.Entry<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> entry : workerFactories.entrySet()) {
					
					if (modelClass.isAssignableFrom(entry.getKey())) {
						factoryProvider = entry.getValue();
						break;
					}
				}
			}
			if (factoryProvider == null) {
				throw new IllegalArgumentException("Unknown model class " + workerClassName);
			}
			// Calling get on the provider gives a ChildWorkerFactory for each created worker.
			return factoryProvider.get().create(appContext, workerParameters);
			
		} catch (Exception e) {
			logger.onError(e);
		}
		return null;
	}
}
