/*
 * Hands out the BookDao of the Media365DB that the included DatabaseModule builds, scoped to
 * AppScope so one DAO is shared.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.common.di.AppScope;
import com.zenrebex.reader.datasources.db.Media365DB;
import com.zenrebex.reader.datasources.db.dao.BookDao;
import dagger.Module;
import dagger.Provides;

@Module(
    includes = DatabaseModule.class
)
public class BookDaoModule {
    @Provides @AppScope BookDao provideDao(Media365DB db) {
        return db.bookDao();
    }
}
