/*
 * Package-private interface module that serves PurchaseSource from PurchasePreferences with
 * AppScope, and brings in UserRepositoryModule and its UserPreferences binding alongside.
 */
package com.fenlerel.ubreader.common.presentation.di;

import app.callbacks.PurchaseSource;
import com.zenrebex.reader.common.di.AppScope;

import billing.purchase.PurchasePreferences;

import com.fenlerel.ubreader.common.repositories.di.modules.UserRepositoryModule;

@dagger.Module(includes = {UserRepositoryModule.class})
interface SubscriptionRepositoryModule {
    @dagger.Binds
    @AppScope
    PurchaseSource bindSubscriptionRepository(PurchasePreferences purchasesRepository);
}
