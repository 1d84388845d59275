package com.zenrebex.reader.domain

import android.database.sqlite.SQLiteDatabase
import android.preference.PreferenceManager
import app.callbacks.AppEventListener
import com.zenrebex.reader.domain.common.usecases.LogExceptionUseCase
import com.zenrebex.reader.domain.import_file.usecases.ConvertFileUCFactory
import com.zenrebex.reader.domain.import_file.usecases.FileImportInfoUseCase
import com.zenrebex.reader.domain.import_file.usecases.ImportBooksUCFactory
import com.zenrebex.reader.domain.import_file.usecases.SaveCoverToFileUCFactory
import com.zenrebex.reader.domain.import_file.usecases.StoreFileInfoAsBookUCFactory
import com.zenrebex.reader.domain.library.usecases.AddBookUC
import app.callbacks.AppConfig
import com.fenlerel.ubreader.common.repositories.implementations.RemoteConfigRepositoryFactory
import com.google.firebase.FirebaseApp
import com.zenrebex.reader.datasources.implementations.RemoteConfigDSFactory
import com.zenrebex.reader.di.datasource.modules.RemoteConfigModule
import com.fenlerel.ubreader.common.repositories.implementations.BookInfoRepositoryFactory
import com.fenlerel.ubreader.common.repositories.implementations.PreferencesRepositoryFactory
import com.fenlerel.ubreader.signin.repositories.implementations.UserRepositoryImplFactory
import com.zenrebex.reader.datasources.implementations.BookInfoLocalDSFactory
import com.zenrebex.reader.datasources.implementations.PreferencesDSImpl
import com.zenrebex.reader.datasources.signin.UserLocalDSFactory
import com.zenrebex.reader.di.datasource.modules.DatabaseFactory
import com.zenrebex.reader.di.datasource.modules.DatabaseModule
import billing.purchase.PurchasePreferences
import com.zenrebex.reader.datasources.implementations.PurchasesDSFactory
import com.zenrebex.reader.domain.billing.usecases.IsSubscribedUC
import com.zenrebex.reader.repositories.billing.models.PurchaseRepoModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import com.fenlerel.pdf.PdfTestFiles
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenrebex.reader.datasources.file_import.implementations.AppDataSourceFactory
import com.zenrebex.reader.datasources.implementations.AnalyticsDSFactory
import com.zenrebex.reader.renderer.zlibrary.core.util.SystemInfo
import com.zenrebex.reader.repositories.file_import.implementations.FileImportRepositoryFactory
import reader.data.ReaderDataSource
import com.fenlerel.ubreader.MSReaderApp
import testsupport.Screens
import testsupport.retried
import java.io.File

/** The app's local data layer as its modules and factories build it: database, books, user, purchases, settings. */
class LocalStore {
    val app = RuntimeEnvironment.getApplication()

    init {
        // The app's own start makes the database; a second connection that makes it at the same moment breaks the
        // app's open (its user is then never read): this one opens once the app's has made the tables.
        if (app is MSReaderApp) Screens.waitFor { app.getDatabasePath("Media365.db").let { file -> file.exists() && runCatching {
            SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { it.version > 0 } }.getOrDefault(false) } }
    }
    val settings = PreferencesDSImpl(app, PreferenceManager.getDefaultSharedPreferences(app))
    val db = DatabaseFactory.provideDatabase(DatabaseModule(), app, settings)
    val books = BookInfoRepositoryFactory.newInstance(BookInfoLocalDSFactory.newInstance(
        app, db.bookDao(), db.userMarksDao(), db.migratedUserMarkDao(), db.previewPagesLeftDao()))
    val users = UserRepositoryImplFactory.newInstance(UserLocalDSFactory.newInstance(db.userDao()))
    val preferences = PreferencesRepositoryFactory.newInstance(settings)
    val purchaseStore = PurchasesDSFactory.newInstance(db.activePurchaseDao())
    val isSubscribed get() = IsSubscribedUC(PurchasePreferences(purchaseStore), users)

    /** The remote config as SettingsRepositoryModule binds it; nothing is fetched here, so the app's in-app defaults answer. */
    val remoteConfig: AppConfig by lazy {
        FirebaseApp.initializeApp(app)
        val module = RemoteConfigModule()
        RemoteConfigRepositoryFactory.newInstance(
            RemoteConfigDSFactory.newInstance(module.provideRemoteConfig(module.provideRemoteConfigSettings())))
    }

    /** Stores a purchase as the billing flow leaves it (test-only: the billing stand-in answers unpaid). */
    fun storePurchase(verified: Boolean, verificationAnswered: Boolean) = runBlocking(Dispatchers.IO) {
        retried { purchaseStore.savePurchases(listOf(PurchaseRepoModel("com.fenlerel.ubreader.subs.month", "token",
            verified, verificationAnswered, null, true))) }
    }

    /**
     * ImportBooksUC as its factories chain it over these books, covers and conversions in the folder; the files are
     * read by the app's own reader (AppDataSource), with the PDF engine's library loaded as MSReaderApp loads it.
     */
    fun importBooks(dir: File) = ImportBooksUCFactory.newInstance(
        FileImportInfoUseCase(FileImportRepositoryFactory.newInstance(AppDataSourceFactory.newInstance(
            app.also { PdfTestFiles.loadEngine() }, object : SystemInfo {}, AnalyticsDSFactory.newInstance(FirebaseAnalytics.getInstance(app))))),
        StoreFileInfoAsBookUCFactory.newInstance(
            SaveCoverToFileUCFactory.newInstance(File(dir, "covers").apply { mkdirs() }.path + "/"), AddBookUC(books)),
        books,
        ConvertFileUCFactory.newInstance(answering(ReaderDataSource::class.java), dir.path),
        LogExceptionUseCase(answering(AppEventListener::class.java)))
}
