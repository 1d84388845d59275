package com.fenlerel.ubreader.signin.di.modules;

import com.fenlerel.ubreader.billing.domain.di.module.BillingDataSourceModule;

import k6.SettingsActivitySubcomponent;

import com.fenlerel.ubreader.ui.settings.SettingsActivity;

import w5.SubscribeActivitySubcomponent;

import com.fenlerel.ubreader.launcher.activity.SubscribeActivity;

import app.di.fileimport.FileImportRepositoryModule;

import app.di.TtsServiceModule;
import app.di.fileimport.FileImportServiceModule;
import com.fenlerel.ubreader.launcher.activity.AboutActivity;
import com.fenlerel.ubreader.launcher.activity.LibrariesUsedActivity;
import com.fenlerel.ubreader.mydevice.FileImportActivity;
import com.fenlerel.ubreader.reader.tts.TtsForegroundService;
import com.fenlerel.ubreader.signin.BookSignInActivity;
import com.fenlerel.ubreader.signin.SignInActivity;
import com.fenlerel.ubreader.signin.WebSingleSignOnActivity;
import com.fenlerel.ubreader.signin.di.components.BookSignInComponent;
import com.fenlerel.ubreader.signin.di.components.SignInComponent;
import com.fenlerel.ubreader.signin.di.components.WebSingleSignOnComponent;
import com.fenlerel.ubreader.ui.settings.SupportAndFeedbackActivity;
import k6.FileImportActivitySubcomponent;
import o6.ReadingModule;
import q3.DownloadModule;
import x6.AboutActivitySubcomponent;
import x6.LibrariesUsedActivitySubcomponent;
import x6.SupportAndFeedbackActivitySubcomponent;

import app.di.scope.SessionScope;
import com.fenlerel.ubreader.launcher.fragment.dialog.BookDetailsDialogFragment;
import com.fenlerel.ubreader.launcher.fragment.dialog.BookLikeShareDialogFragment;
import com.fenlerel.ubreader.reader.epub.EpubReadingActivity;
import com.fenlerel.ubreader.reader.pdf.PdfReadingActivity;
import k6.BookDetailsDialogFragmentSubcomponent;
import k6.BookLikeShareDialogFragmentSubcomponent;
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
                BillingDataSourceModule.class,
                ReadingModule.class,
                DownloadModule.class,
                FileImportServiceModule.class,
                FileImportRepositoryModule.class
        },
        subcomponents = {
        SettingsActivitySubcomponent.class,
        SubscribeActivitySubcomponent.class,
        SignInComponent.class,
        BookSignInComponent.class,
        WebSingleSignOnComponent.class,
        FileImportActivitySubcomponent.class,
        SupportAndFeedbackActivitySubcomponent.class,
        AboutActivitySubcomponent.class,
        LibrariesUsedActivitySubcomponent.class,
        PdfReadingActivitySubcomponent.class,
        EpubReadingActivitySubcomponent.class
})
public abstract class WaitingInjectorsModule {

    // SignInComponentBuilder is an AndroidInjector.Builder. Its create seeds the activity into an
    // ActivityContextModule before building.
    @Binds
    @IntoMap
    @ClassKey(SignInActivity.class)
    abstract AndroidInjector.Factory<?>
    bindSignInActivityInjectorFactory(
            SignInComponent.
                    SignInComponentBuilder
                    builder);

    // This uses the same modules as SignInActivity but a separate component, so the two activities
    // never share activity-scoped instances.
    @Binds
    @IntoMap
    @ClassKey(BookSignInActivity.class)
    abstract AndroidInjector.Factory<?>
    bindBookSignInActivityInjectorFactory(
            BookSignInComponent.
                    BookSignInComponentBuilder
                    builder);

    // This component exposes a Factory rather than a Builder. Both implement
    // AndroidInjector.Factory, so either fits the map's value type.
    @Binds
    @IntoMap
    @ClassKey(WebSingleSignOnActivity.class)
    abstract AndroidInjector.Factory<?>
    bindWebSingleSignOnActivityInjectorFactory(
            WebSingleSignOnComponent.
                    WebSingleSignOnComponentBuilder
                    builder);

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
     * FragmentModule's entries that wait, for the fragments and dialogs of MyBooksActivity.
     */
    @Module(subcomponents = {BookLikeShareDialogFragmentSubcomponent.class,
            BookDetailsDialogFragmentSubcomponent.class})
    public abstract static class Fragments {

        @Binds
        @IntoMap
        @ClassKey(BookLikeShareDialogFragment.class)
        abstract AndroidInjector.Factory<?>
        bindBookLikeShareDialogFragmentInjectorFactory(
                BookLikeShareDialogFragmentSubcomponent.
                        BookLikeShareDialogFragmentSubcomponentBuilder
                        builder);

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

    // Moved from ActivityModule: SubscribeActivity's billing use cases need BillingDataSourceModule
    // (its RepositoryBindingsModule waits for PurchaseDSImpl); SettingsActivity's subcomponent is
    // refused by Dagger's processor as it stands.
    // SubscribeActivity has its own subcomponent. The sign-in components install
    // SubscribeViewModelModule separately.
    @Binds
    @IntoMap
    @ClassKey(SubscribeActivity.class)
    abstract AndroidInjector.Factory<?>
    bindSubscribeActivityInjectorFactory(
            SubscribeActivitySubcomponent.
                    SubscribeActivitySubcomponentBuilder
                    builder);

    @Binds
    @IntoMap
    @ClassKey(SettingsActivity.class)
    abstract AndroidInjector.Factory<?>
    bindSettingsActivityInjectorFactory(
            SettingsActivitySubcomponent.
                    SettingsActivitySubcomponentBuilder
                    builder);
}
