/*
 * Maps the PurchaseListener interface onto PurchasesRepositoryImpl; because @Binds has no body,
 * the graph must be able to build PurchasesRepositoryImpl itself. The @NonNull markers on the
 * return and parameter are nullness annotations only and do not change the binding.
 */
package com.fenlerel.ubreader.common.repositories.di.modules;

import app.callbacks.PurchaseListener;
import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.di.datasource.modules.PurchasesDataSourceModule;
import com.fenlerel.ubreader.common.repositories.implementations.PurchasesRepositoryImpl;

import androidx.annotation.NonNull;

@dagger.Module(includes = {PurchasesDataSourceModule.class})
public abstract class QualifiedSessionRepositoryModule {
    // PurchaseListener is served by one AppScope PurchasesRepositoryImpl, and
    // PurchasesDataSourceModule is installed alongside.
    @dagger.Binds
    @AppScope
    @NonNull
    public abstract PurchaseListener bindQualifiedSessionRepository(@NonNull PurchasesRepositoryImpl repository);
}
