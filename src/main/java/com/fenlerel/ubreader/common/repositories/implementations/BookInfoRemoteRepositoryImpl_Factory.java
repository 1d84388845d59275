/*
 * Creates BookInfoRemoteRepositoryImpl from a Provider of UserRepository: create wraps the
 * provider, and get pulls a fresh UserRepository from it on every call and hands it to
 * newInstance, which invokes the package-private constructor from the same package. No instance is
 * cached here, so repeated get calls return distinct objects, and the AppScope named in
 * ScopeMetadata is not enforced by this class.
 */
package com.fenlerel.ubreader.common.repositories.implementations;

import app.repository.UserRepository;

import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.AppScope")
public final class BookInfoRemoteRepositoryImpl_Factory implements dagger.internal.Factory<BookInfoRemoteRepositoryImpl> {
    private final Provider<UserRepository> bookInfoRemoteDSProvider;

    public BookInfoRemoteRepositoryImpl_Factory(Provider<UserRepository> bookInfoRemoteDSProvider) {
        this.bookInfoRemoteDSProvider = bookInfoRemoteDSProvider;
    }

    public static BookInfoRemoteRepositoryImpl_Factory create(
            Provider<UserRepository> bookInfoRemoteDSProvider) {
        return new BookInfoRemoteRepositoryImpl_Factory(bookInfoRemoteDSProvider);
    }

    public static BookInfoRemoteRepositoryImpl newInstance(
            UserRepository bookInfoRemoteDS) {
        return new BookInfoRemoteRepositoryImpl(bookInfoRemoteDS);
    }

    @Override
    public BookInfoRemoteRepositoryImpl get() {
        return newInstance(bookInfoRemoteDSProvider.get());
    }
}
