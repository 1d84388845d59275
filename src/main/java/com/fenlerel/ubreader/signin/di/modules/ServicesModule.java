/*
 * Gathers the app-wide data, repository and view-model modules into the root graph and registers
 * dagger-android injectors for services and broadcast receivers. Each @ContributesAndroidInjector
 * method makes Dagger generate a child subcomponent and a map entry keyed by that class. The
 * service or receiver is then injected from the shared graph plus any modules named on its method.
 */
package com.fenlerel.ubreader.signin.di.modules;

import app.di.TtsServiceModule;
import app.di.fileimport.FileConverterProviderModule;
import app.di.fileimport.FileImportRepositoryModule;
import app.di.fileimport.FileImportServiceModule;

import com.fenlerel.ubreader.common.presentation.di.LoggedUserViewModelModule;
import com.fenlerel.ubreader.common.presentation.di.ProfileViewModelModule;
import com.fenlerel.ubreader.common.presentation.di.ReaderViewModelModule;
import com.fenlerel.ubreader.common.presentation.di.RemoteConfigViewModelModule;
import com.fenlerel.ubreader.common.presentation.di.SubscriptionViewModelModule;
import com.fenlerel.ubreader.common.repositories.di.modules.AnalyticsRepositoryModule;
import com.fenlerel.ubreader.common.repositories.di.modules.BookInfoLocalRepositoryModule;
import com.fenlerel.ubreader.common.repositories.di.modules.BookInfoRepositoryModule;
import com.fenlerel.ubreader.common.repositories.di.modules.QualifiedSessionRepositoryModule;
import com.fenlerel.ubreader.common.repositories.di.modules.CollectionRepositoryModule;
import com.fenlerel.ubreader.common.repositories.di.modules.UserRepositoryModule;
import com.fenlerel.ubreader.importbooks.FileImportService;
import com.fenlerel.ubreader.launcher.service.FileDownloadService;
import com.fenlerel.ubreader.launcher.service.NetworkService;
import com.fenlerel.ubreader.media_browser.BooksMediaBrowserService;
import com.fenlerel.ubreader.media_browser.di.BrowserViewModelModule;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.LibraryItemViewModelModule;
import com.fenlerel.ubreader.reader.tts.TtsForegroundService;
import com.fenlerel.ubreader.service.AlarmReadAgainReceiver;
import com.fenlerel.ubreader.service.StartAtBootServiceReceiver;
import rootcheck.RootCheckComponent;
import app.di.ReadingModule;
import app.di.scope.SessionScope;
import app.di.scope.ViewScope;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The imported app.di.fileimport FileImportServiceModule shadows the same-named class in this
 * package, so the imported one is included. AppDataModule and AppProvidersModule are not imported
 * and resolve to this package. The services below get their map entries only from these methods;
 * also installing one of this package's per-service modules would key a class twice and fail
 * compilation.
 */
@Module
(
        includes =
                {
                        LoggedUserViewModelModule.class,
                        FileImportServiceModule.class,
                        FileImportRepositoryModule.class,
                        AppDataModule.class,
                        CollectionRepositoryModule.class,
                        BookInfoRepositoryModule.class,
                        BookInfoLocalRepositoryModule.class,
                        AppProvidersModule.class,
                        RootCheckComponent.class,
                        AnalyticsRepositoryModule.class,
                        UserRepositoryModule.class,
                        QualifiedSessionRepositoryModule.class,
                        RemoteConfigViewModelModule.class,
                        ReaderViewModelModule.class,
                        SubscriptionViewModelModule.class,
                        FileConverterProviderModule.class,
                        ProfileViewModelModule.class,
                        ReadingModule.class

                }
)
public abstract class ServicesModule {
    // SessionScope differs from the root's scopes, so it is allowed on the generated child;
    // BrowserViewModelModule is installed only there.
    @ContributesAndroidInjector(modules = BrowserViewModelModule.class)
    @SessionScope
    abstract BooksMediaBrowserService contributeBooksMediaBrowserService();

    // LibraryItemViewModelModule is visible only to this service's graph.
    @ContributesAndroidInjector(modules = LibraryItemViewModelModule.class)
    @SessionScope
    abstract FileDownloadService contributeFileDownloadService();


    // No modules: NetworkService is injected from root bindings and @Inject constructors alone.
    @ContributesAndroidInjector
    @SessionScope
    abstract NetworkService contributeNetworkService();

    // The older viewers' interstitials between pages.
    @ContributesAndroidInjector
    @SessionScope
    abstract com.fenlerel.ubreader.ads.AdsBetweenPagesService contributeAdsBetweenPagesService();

    // TtsServiceModule from app.di is installed only in this service's child graph.
    @ContributesAndroidInjector(modules = TtsServiceModule.class)
    @SessionScope
    abstract TtsForegroundService contributeTtsForegroundService();

    // The receiver's generated subcomponent carries @ViewScope, so bindings of that scope are made
    // once per injection.
    @ContributesAndroidInjector
    @ViewScope
    abstract StartAtBootServiceReceiver contributeStartAtBootServiceReceiver();

    // Unscoped: the generated subcomponent has no scope, so any binding it must create that
    // carries a scope other than the root's would fail compilation.
    @ContributesAndroidInjector
    abstract AlarmReadAgainReceiver contributeAlarmReadAgainReceiver();

    // FileImportServiceVM's ImportBooksUC reads the files through BookFileSource, which
    // FileImportRepositoryModule binds through AppDataSource.
    // No extra modules, so this service can use only bindings already in the enclosing graph.
    @ContributesAndroidInjector
    @SessionScope
    abstract FileImportService contributeFileImportService();

}
