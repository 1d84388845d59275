package com.fenlerel.ubreader.signin.di.modules;

import k6.SettingsActivitySubcomponent;

import com.fenlerel.ubreader.ui.settings.SettingsActivity;

import app.di.fileimport.FileImportRepositoryModule;

import app.di.TtsServiceModule;
import app.di.fileimport.FileImportServiceModule;
import app.di.scope.ViewScope;
import com.fenlerel.ubreader.launcher.activity.AboutActivity;
import com.fenlerel.ubreader.launcher.activity.LibrariesUsedActivity;
import com.fenlerel.ubreader.media_browser.BooksMediaBrowserService;
import com.fenlerel.ubreader.media_browser.di.BrowserViewModelModule;
import com.fenlerel.ubreader.mydevice.FileImportActivity;
import com.fenlerel.ubreader.reader.tts.TtsForegroundService;
import com.fenlerel.ubreader.service.StartAtBootServiceReceiver;
import com.fenlerel.ubreader.ui.settings.SupportAndFeedbackActivity;
import k6.FileImportActivitySubcomponent;
import o6.ReadingModule;
import q3.DownloadModule;
import rootcheck.RootCheckComponent;
import x6.AboutActivitySubcomponent;
import x6.LibrariesUsedActivitySubcomponent;
import x6.SupportAndFeedbackActivitySubcomponent;

import app.di.scope.SessionScope;
import com.fenlerel.ubreader.launcher.fragment.dialog.BookDetailsDialogFragment;
import com.fenlerel.ubreader.reader.epub.EpubReadingActivity;
import com.fenlerel.ubreader.reader.pdf.PdfReadingActivity;
import k6.BookDetailsDialogFragmentSubcomponent;
import o6.EpubReadingActivitySubcomponent;
import q6.PdfReadingActivitySubcomponent;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.ContributesAndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The root's injector entries and included modules that wait, moved here from ActivityModule and
 * ServicesModule as they stood: the screens, services and modules they name do not compile yet
 * (this file stays on compile.excludes). As one compiles, its entry (with its subcomponent or its
 * include) goes back to ActivityModule or ServicesModule.
 */
@Module(
        includes = {
                RootCheckComponent.class,
                ReadingModule.class,
                DownloadModule.class,
                FileImportServiceModule.class,
                FileImportRepositoryModule.class
        },
        subcomponents = {
        SettingsActivitySubcomponent.class,
        FileImportActivitySubcomponent.class,
        SupportAndFeedbackActivitySubcomponent.class,
        AboutActivitySubcomponent.class,
        LibrariesUsedActivitySubcomponent.class,
        PdfReadingActivitySubcomponent.class,
        EpubReadingActivitySubcomponent.class
})
public abstract class WaitingInjectorsModule {

    @Binds
    @IntoMap
    @ClassKey(FileImportActivity.class)
    abstract AndroidInjector.Factory<?>
    bindFileImportActivityInjectorFactory(
            FileImportActivitySubcomponent.
                    FileImportActivitySubcomponentBuilder
                    builder);

    @Binds
    @IntoMap
    @ClassKey(SupportAndFeedbackActivity.class)
    abstract AndroidInjector.Factory<?>
    bindSupportAndFeedbackActivityInjectorFactory(
            SupportAndFeedbackActivitySubcomponent.
                    SupportAndFeedbackActivitySubcomponentBuilder
                    builder);

    @Binds
    @IntoMap
    @ClassKey(AboutActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAboutActivityInjectorFactory(
            AboutActivitySubcomponent.
                    AboutActivitySubcomponentBuilder
                    builder);

    @Binds
    @IntoMap
    @ClassKey(LibrariesUsedActivity.class)
    abstract AndroidInjector.Factory<?>
    bindLibrariesUsedActivityInjectorFactory(
            LibrariesUsedActivitySubcomponent.
                    LibrariesUsedActivitySubcomponentBuilder
                    builder);

    // Dagger generates a subcomponent and an injector-map entry for the returned type, and the
    // method is never called. The scope annotation is placed on that generated subcomponent, so
    // session-scoped bindings live once per injected service instance.
    @ContributesAndroidInjector(modules = BrowserViewModelModule.class)
    @SessionScope
    abstract BooksMediaBrowserService contributeBooksMediaBrowserService();

    // The receiver gets ViewScope, not SessionScope. Any scoped binding used inside its
    // subcomponent must carry ViewScope.
    @ContributesAndroidInjector
    @ViewScope
    abstract StartAtBootServiceReceiver contributeStartAtBootServiceReceiver();

    // TtsServiceModule bindings exist only inside this service's generated subcomponent.
    @ContributesAndroidInjector(modules = TtsServiceModule.class)
    @SessionScope
    abstract TtsForegroundService contributeTtsForegroundService();

    // The PDF and EPUB readers have separate entries. Each format's activity class must be bound,
    // because the key is matched exactly.
    @Binds
    @IntoMap
    @ClassKey(PdfReadingActivity.class)
    abstract AndroidInjector.Factory<?>
    bindPdfReadingActivityInjectorFactory(
            PdfReadingActivitySubcomponent.
                    PdfReadingActivitySubcomponentBuilder
                    builder);

    // The EPUB reader subcomponent comes from the same package as ReadingModule, which
    // ServicesModule includes.
    @Binds
    @IntoMap
    @ClassKey(EpubReadingActivity.class)
    abstract AndroidInjector.Factory<?>
    bindEpubReadingActivityInjectorFactory(
            EpubReadingActivitySubcomponent.
                    EpubReadingActivitySubcomponentBuilder
                    builder);

    /**
     * FragmentModule's entry that waits, for a dialog of MyBooksActivity: BookDetailsDialogFragment's
     * BookEditViewModel restores a cover through GetImportedBitmapUseCase, whose BookFileSource
     * FileImportRepositoryModule binds (waits, as above).
     */
    @Module(subcomponents = BookDetailsDialogFragmentSubcomponent.class)
    public abstract static class Fragments {

        @Binds
        @IntoMap
        @ClassKey(BookDetailsDialogFragment.class)
        abstract AndroidInjector.Factory<?>
        bindBookDetailsDialogFragmentInjectorFactory(
                BookDetailsDialogFragmentSubcomponent.
                        BookDetailsDialogFragmentSubcomponentBuilder
                        builder);
    }

    // Moved from ServicesModule: FileImportServiceVM's ImportBooksUC needs BookFileSource, which
    // FileImportRepositoryModule binds through AppDataSource (waits on the renderer's image classes).
    // No extra modules, so this service can use only bindings already in the enclosing graph.
    @ContributesAndroidInjector
    @SessionScope
    abstract FileImportService contributeFileImportService();

    // Moved from ActivityModule: SettingsActivity's subcomponent is refused by Dagger's processor
    // as it stands.
    @Binds
    @IntoMap
    @ClassKey(SettingsActivity.class)
    abstract AndroidInjector.Factory<?>
    bindSettingsActivityInjectorFactory(
            SettingsActivitySubcomponent.
                    SettingsActivitySubcomponentBuilder
                    builder);
}
