/*
 * Exposes the ActivePurchaseDaoBase of the Media365DB that the included DatabaseModule provides;
 * AppScope keeps one DAO per component.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.common.di.AppScope;
import com.zenrebex.reader.datasources.db.Media365DB;
import com.zenrebex.reader.datasources.db.dao.ActivePurchaseDaoBase;
import dagger.Module;
import dagger.Provides;

@Module(
    includes = DatabaseModule.class
)
public class ActivePurchaseDaoModule {
    @Provides @AppScope ActivePurchaseDaoBase provideDao(Media365DB db) {
        return db.activePurchaseDao();
    }
}
