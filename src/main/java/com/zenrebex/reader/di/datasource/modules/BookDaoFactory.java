/*
 * Supplies BookDao. get() obtains Media365DB from its provider and calls the static provideDao
 * with the held BookDaoModule. provideDao asks the module for the DAO and throws
 * NullPointerException if it returns null. Each get() makes that call again; the AppScope scope
 * metadata lets the component keep one result.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.datasources.db.Media365DB;
import com.zenrebex.reader.datasources.db.dao.BookDao;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookDaoFactory implements Factory<BookDao> {
  private final BookDaoModule module;

  private final Provider<Media365DB> dbProvider;

  public BookDaoFactory(BookDaoModule module, Provider<Media365DB> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public BookDao get() {
    return provideDao(module, dbProvider.get());
  }

  // Static form of the constructor, used when wiring the module and database provider together.
  public static BookDaoFactory create(BookDaoModule module, Provider<Media365DB> dbProvider) {
    return new BookDaoFactory(module, dbProvider);
  }

  public static BookDao provideDao(BookDaoModule instance, Media365DB db) {
    return Preconditions.checkNotNullFromProvides(instance.provideDao(db));
  }
}
