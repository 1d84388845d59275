/*
 * Builds BookInfoLocalDSImpl instances for Dagger from an Application and four DAOs. The
 * constructor, or create(), stores five providers. get() resolves each provider and passes the
 * results to newInstance, which forwards them in the same order to the BookInfoLocalDSImpl
 * constructor. The AppScope named in the scope metadata is only recorded on the class: the factory
 * itself keeps no instance and builds a new one on each get().
 */
package com.zenrebex.reader.datasources.implementations;

import android.app.Application;

import com.zenrebex.reader.datasources.db.dao.BookDao;
import com.zenrebex.reader.datasources.db.dao.MigratedUserMarkDao;
import com.zenrebex.reader.datasources.db.dao.PreviewPagesLeftDao;
import com.zenrebex.reader.datasources.db.dao.UserMarksDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
public final class BookInfoLocalDSFactory implements Factory<BookInfoLocalDSImpl> {
  private final Provider<Application> contextProvider;

  private final Provider<BookDao> bookInfoWithAuthorsDaoProvider;

  private final Provider<UserMarksDao> userMarksDaoProvider;

  private final Provider<MigratedUserMarkDao> migratedUserMarksForBookDaoProvider;

  private final Provider<PreviewPagesLeftDao> previewPagesLeftDaoProvider;

  public BookInfoLocalDSFactory(
      Provider<Application> mContextProvider,
      Provider<BookDao> mBookInfoWithAuthorsDAOProvider,
      Provider<UserMarksDao> mUserMarksDAOProvider,
      Provider<MigratedUserMarkDao> mMigratedUserMarksForBookDAOProvider,
      Provider<PreviewPagesLeftDao> previewPagesLeftDAOProvider) {
    this.contextProvider = mContextProvider;
    this.bookInfoWithAuthorsDaoProvider = mBookInfoWithAuthorsDAOProvider;
    this.userMarksDaoProvider = mUserMarksDAOProvider;
    this.migratedUserMarksForBookDaoProvider = mMigratedUserMarksForBookDAOProvider;
    this.previewPagesLeftDaoProvider = previewPagesLeftDAOProvider;
  }

  public static BookInfoLocalDSFactory create(
      Provider<Application> mContextProvider,
      Provider<BookDao> mBookInfoWithAuthorsDAOProvider,
      Provider<UserMarksDao> mUserMarksDAOProvider,
      Provider<MigratedUserMarkDao> mMigratedUserMarksForBookDAOProvider,
      Provider<PreviewPagesLeftDao> previewPagesLeftDAOProvider) {
    return new BookInfoLocalDSFactory(mContextProvider, mBookInfoWithAuthorsDAOProvider, mUserMarksDAOProvider, mMigratedUserMarksForBookDAOProvider, previewPagesLeftDAOProvider);
  }

  /**
   * Builds the object directly from ready values, without providers. The argument order must match
   * the BookInfoLocalDSImpl constructor: Application, book DAO, user marks DAO, migrated user
   * marks DAO, then preview pages DAO.
   */
  public static BookInfoLocalDSImpl newInstance(Application mContext,
      BookDao mBookInfoWithAuthorsDAO, UserMarksDao mUserMarksDAO,
      MigratedUserMarkDao mMigratedUserMarksForBookDAO, PreviewPagesLeftDao previewPagesLeftDAO) {
    return new BookInfoLocalDSImpl(mContext, mBookInfoWithAuthorsDAO, mUserMarksDAO, mMigratedUserMarksForBookDAO, previewPagesLeftDAO);
  }

  @Override
  public BookInfoLocalDSImpl get() {
    // The providers are resolved left to right on every call, so each provider is asked once for
    // each new BookInfoLocalDSImpl.
    return newInstance(contextProvider.get(), bookInfoWithAuthorsDaoProvider.get(), userMarksDaoProvider.get(), migratedUserMarksForBookDaoProvider.get(), previewPagesLeftDaoProvider.get());
  }
}
