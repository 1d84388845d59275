package com.fenlerel.ubreader.common.repositories.di.modules;

import app.callbacks.PurchaseListener;
import com.zenrebex.reader.common.di.AppScope;

import com.zenrebex.reader.di.datasource.modules.QualifiedSessionDSModule;
import com.fenlerel.ubreader.common.repositories.implementations.PurchasesRepositoryImpl;

import annotations.NonNull;

@dagger.Module(includes = {QualifiedSessionDSModule.class})
public abstract class QualifiedSessionRepositoryModule {
    // PurchaseListener is served by one AppScope PurchasesRepositoryImpl, and
    // QualifiedSessionDSModule is installed alongside.
    @dagger.Binds
    @AppScope
    @NonNull
    public abstract PurchaseListener bindQualifiedSessionRepository(@NonNull PurchasesRepositoryImpl repository);
}
