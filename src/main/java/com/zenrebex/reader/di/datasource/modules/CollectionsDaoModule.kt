/*
 * Exposes the book collection DAO taken from the database that DatabaseModule supplies, with one
 * DAO kept for each fragment-scoped component.
 */
package com.zenrebex.reader.di.datasource.modules

import com.zenrebex.reader.datasources.db.Media365DB
import com.zenrebex.reader.datasources.db.dao.BookCollectionDao
import dagger.Module
import dagger.Provides
import app.di.scope.FragmentScope

@Module(includes = [DatabaseModule::class])
class CollectionsDaoModule {

    @FragmentScope
    @Provides
    fun provideCollectionsDao(db: Media365DB): BookCollectionDao = db.bookCollectionDao()

}
