/*
 * Creates one ListenableWorker from the application context and WorkerParameters;
 * WorkerFactoryModule binds the implementations.
 */
package com.zenrebex.reader.datasources.common.di;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface ChildWorkerFactory {
    ListenableWorker create(Context appContext, WorkerParameters params);
}
