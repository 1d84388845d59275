/*
 * Binds BookRepository to BookInfoLocalDSImpl, one per AppScope component. The included DAO
 * modules bring BookDao, the reading DAOs and PreviewPagesLeftDao into the same graph.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.common.di.AppScope;
import com.zenrebex.reader.datasources.implementations.BookInfoLocalDSImpl;
import dagger.Binds;
import dagger.Module;
import app.repository.BookRepository;

@Module(includes = { BookDaoModule.class,
    ReadingDaoModule.class,
    PreviewPagesLeftDaoModule.class
})
public abstract class BookInfoDataSourceModule {
    @Binds @AppScope abstract BookRepository bindBookInfoDataSource(BookInfoLocalDSImpl impl);
}
