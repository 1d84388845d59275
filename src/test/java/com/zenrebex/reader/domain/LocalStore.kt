package com.zenrebex.reader.domain

import android.preference.PreferenceManager
import com.fenlerel.ubreader.common.repositories.implementations.BookInfoRepositoryFactory
import com.fenlerel.ubreader.common.repositories.implementations.PreferencesRepositoryFactory
import com.fenlerel.ubreader.signin.repositories.implementations.UserRepositoryImplFactory
import com.zenrebex.reader.datasources.implementations.BookInfoLocalDSFactory
import com.zenrebex.reader.datasources.implementations.PreferencesDSImpl
import com.zenrebex.reader.datasources.signin.UserLocalDSFactory
import com.zenrebex.reader.di.datasource.modules.DatabaseFactory
import com.zenrebex.reader.di.datasource.modules.DatabaseModule
import org.robolectric.RuntimeEnvironment

/** The app's local data layer as its modules and factories build it: database, books, user, settings. */
class LocalStore {
    val app = RuntimeEnvironment.getApplication()
    val settings = PreferencesDSImpl(app, PreferenceManager.getDefaultSharedPreferences(app))
    val db = DatabaseFactory.provideDatabase(DatabaseModule(), app, settings)
    val books = BookInfoRepositoryFactory.newInstance(BookInfoLocalDSFactory.newInstance(
        app, db.bookDao(), db.userMarksDao(), db.migratedUserMarkDao(), db.previewPagesLeftDao()))
    val users = UserRepositoryImplFactory.newInstance(UserLocalDSFactory.newInstance(db.userDao()))
    val preferences = PreferencesRepositoryFactory.newInstance(settings)
}
