/*
 * Binds PurchaseRepository to PurchasesLocalDSImpl, one per AppScope component. It includes
 * ActivePurchaseDaoModule so ActivePurchaseDaoBase is in the same graph, and the NonNull marks
 * declare the binding non-null.
 */
package com.zenrebex.reader.di.datasource.modules;

import androidx.annotation.NonNull;
import com.zenrebex.reader.common.di.AppScope;
import com.zenrebex.reader.datasources.implementations.PurchasesLocalDSImpl;
import dagger.Binds;
import dagger.Module;
import app.repository.PurchaseRepository;

@Module(includes = ActivePurchaseDaoModule.class)
public abstract class PurchasesDataSourceModule {
    @Binds @AppScope
    @NonNull
    public abstract PurchaseRepository bindImpl(@NonNull PurchasesLocalDSImpl locDS);
}
