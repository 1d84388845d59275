/*
 * Supplies the ActivePurchaseDaoBase binding. get() pulls a Media365DB from its provider and
 * passes it, with the held ActivePurchaseDaoModule, to the static provideDao. That method calls
 * the module and throws NullPointerException if the result is null. The factory builds a new value
 * on every get(); the AppScope scope metadata lets the component cache one instance.
 */
package com.zenrebex.reader.di.datasource.modules;

import com.zenrebex.reader.datasources.db.Media365DB;
import com.zenrebex.reader.datasources.db.dao.ActivePurchaseDaoBase;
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
public final class ActivePurchaseDaoFactory implements Factory<ActivePurchaseDaoBase> {
  // The module instance is kept because provideDao on ActivePurchaseDaoModule is an instance
  // method, not a static one.
  private final ActivePurchaseDaoModule module;

  private final Provider<Media365DB> dbProvider;

  public ActivePurchaseDaoFactory(ActivePurchaseDaoModule module, Provider<Media365DB> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public ActivePurchaseDaoBase get() {
    return provideDao(module, dbProvider.get());
  }

  public static ActivePurchaseDaoFactory create(ActivePurchaseDaoModule module, Provider<Media365DB> dbProvider) {
    return new ActivePurchaseDaoFactory(module, dbProvider);
  }

  // Takes an already resolved database, so it never touches the provider itself.
  public static ActivePurchaseDaoBase provideDao(ActivePurchaseDaoModule instance, Media365DB db) {
    return Preconditions.checkNotNullFromProvides(instance.provideDao(db));
  }
}
