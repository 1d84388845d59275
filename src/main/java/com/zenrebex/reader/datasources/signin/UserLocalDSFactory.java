/*
 * Supplies UserLocalDSImpl objects to Dagger. get() reads a UserDao from the stored provider and
 * passes it to newInstance, which calls the constructor. The scope metadata records AppScope for
 * the produced binding.
 */
package com.zenrebex.reader.datasources.signin;

import com.zenrebex.reader.datasources.db.dao.UserDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class UserLocalDSFactory implements Factory<UserLocalDSImpl> {
  private final Provider<UserDao> userDAOProvider;

  // The parameter is named mUserDAOProvider while the field is userDAOProvider. Both hold the same
  // provider.
  public UserLocalDSFactory(Provider<UserDao> mUserDAOProvider) {
    this.userDAOProvider = mUserDAOProvider;
  }

  @Override
  public UserLocalDSImpl get() {
    return newInstance(userDAOProvider.get());
  }

  public static UserLocalDSFactory create(Provider<UserDao> mUserDAOProvider) {
    return new UserLocalDSFactory(mUserDAOProvider);
  }

  public static UserLocalDSImpl newInstance(UserDao mUserDAO) {
    return new UserLocalDSImpl(mUserDAO);
  }
}
