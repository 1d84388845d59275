/*
 * Exposes the PreviewPagesLeftDao of the Media365DB from the included DatabaseModule; AppScope
 * keeps one DAO per component.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.common.di.AppScope;
import com.zenrebex.reader.datasources.db.Media365DB;
import com.zenrebex.reader.datasources.db.dao.PreviewPagesLeftDao;
import dagger.Module;
import dagger.Provides;

@Module(
    includes = DatabaseModule.class
)
public class PreviewPagesLeftDaoModule {
    @Provides @AppScope PreviewPagesLeftDao provideDao(Media365DB db) {
        return db.previewPagesLeftDao();
    }
}
