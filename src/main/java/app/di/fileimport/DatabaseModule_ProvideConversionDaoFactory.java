/*
 * Supplies a FileConversionDao by asking DatabaseModule to build it from the Media365DB held by
 * the injected provider. The constructor or create stores the module and provider. Each get call
 * then reads the database from the provider and passes both to provideDao.
 */
package app.di.fileimport;

import com.zenrebex.reader.datasources.db.Media365DB;
import com.zenrebex.reader.datasources.db.dao.FileConversionDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import dagger.internal.Preconditions;

@ScopeMetadata("app.di.scope.FragmentScope")
@QualifierMetadata
@DaggerGenerated
public final class DatabaseModule_ProvideConversionDaoFactory implements Factory<FileConversionDao> {
  private final DatabaseModule module;

  private final Provider<Media365DB> dbProvider;

  public DatabaseModule_ProvideConversionDaoFactory(DatabaseModule module, Provider<Media365DB> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public FileConversionDao get() {
    return provideDao(module, dbProvider.get());
  }

  public static DatabaseModule_ProvideConversionDaoFactory create(DatabaseModule module, Provider<Media365DB> dbProvider) {
    return new DatabaseModule_ProvideConversionDaoFactory(module, dbProvider);
  }

  public static FileConversionDao provideDao(DatabaseModule instance, Media365DB db) {
    // checkNotNullFromProvides throws if provideConversionDao returns null, so get never hands a
    // null DAO to its callers.
    return Preconditions.checkNotNullFromProvides(instance.provideConversionDao(db));
  }
}
