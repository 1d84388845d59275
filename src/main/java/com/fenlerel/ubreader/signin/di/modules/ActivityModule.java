package com.fenlerel.ubreader.signin.di.modules;

import com.fenlerel.ubreader.bo.download.ExternalBookDownloadActivity;
import com.fenlerel.ubreader.edit.EditBookDetailsActivity;
import com.fenlerel.ubreader.launcher.activity.AboutActivity;
import com.fenlerel.ubreader.launcher.activity.LibrariesUsedActivity;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.activity.SubscribeActivity;
import com.fenlerel.ubreader.launcher.activity.password.ChangeBookPasswordActivity;
import com.fenlerel.ubreader.launcher.activity.password.ResetPasswordActivity;
import com.fenlerel.ubreader.launcher.activity.password.SetPasswordActivity;
import com.fenlerel.ubreader.launcher.activity.welcome.EulaActivity;
import com.fenlerel.ubreader.mydevice.FileImportActivity;
import com.fenlerel.ubreader.reader.epub.EpubReadingActivity;
import com.fenlerel.ubreader.reader.pdf.PdfReadingActivity;
import com.fenlerel.ubreader.signin.BookSignInActivity;
import com.fenlerel.ubreader.signin.SignInActivity;
import com.fenlerel.ubreader.signin.WebSingleSignOnActivity;
import com.fenlerel.ubreader.ui.settings.SettingsActivity;
import com.fenlerel.ubreader.ui.settings.SupportAndFeedbackActivity;
import com.fenlerel.ubreader.upload.UploadBookDetailsActivity;
import com.fenlerel.ubreader.upload.UploadBookSelectActivity;
import com.fenlerel.ubreader.signin.di.components.BookSignInComponent;
import com.fenlerel.ubreader.signin.di.components.SignInComponent;
import com.fenlerel.ubreader.signin.di.components.WebSingleSignOnComponent;
import k6.MyBooksActivitySubcomponent;
import k6.EulaActivitySubcomponent;
import k6.ExternalBookDownloadActivitySubcomponent;
import k6.FileImportActivitySubcomponent;
import k6.SettingsActivitySubcomponent;
import x6.AboutActivitySubcomponent;
import x6.ChangeBookPasswordActivitySubcomponent;
import x6.LibrariesUsedActivitySubcomponent;
import x6.ResetPasswordActivitySubcomponent;
import x6.SetPasswordActivitySubcomponent;
import x6.SupportAndFeedbackActivitySubcomponent;
import c6.EditBookDetailsActivitySubcomponent;
import o6.EpubReadingActivitySubcomponent;
import a7.UploadBookSelectActivitySubcomponent;
import a7.UploadBookDetailsActivitySubcomponent;
import q6.PdfReadingActivitySubcomponent;
import w5.SubscribeActivitySubcomponent;

import d7.ClassKey;
import d7.IntoMapBinding;
import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;

/**
 * Each subcomponent listed here needs a matching binding below keyed by its activity class, or no
 * injector is found for that activity. A factory bound below must belong to a subcomponent in this
 * list, or Dagger cannot provide it and compilation fails.
 */
@Module(subcomponents = {MyBooksActivitySubcomponent.class,
        SignInComponent.class,
        BookSignInComponent.class,
        UploadBookSelectActivitySubcomponent.class,
        UploadBookDetailsActivitySubcomponent.class,
        EditBookDetailsActivitySubcomponent.class,
        WebSingleSignOnComponent.class,
        PdfReadingActivitySubcomponent.class,
        SubscribeActivitySubcomponent.class,
        FileImportActivitySubcomponent.class,
        EpubReadingActivitySubcomponent.class,
        ExternalBookDownloadActivitySubcomponent.class,
        SettingsActivitySubcomponent.class,
        SupportAndFeedbackActivitySubcomponent.class,
        EulaActivitySubcomponent.class,
        AboutActivitySubcomponent.class,
        LibrariesUsedActivitySubcomponent.class,
        SetPasswordActivitySubcomponent.class,
        ResetPasswordActivitySubcomponent.class,
        ChangeBookPasswordActivitySubcomponent.class
})
public abstract class ActivityModule {

    // Lookup uses the activity's exact runtime class, so a subclass of MyBooksActivity gets no
    // injector from this entry.
    @Binds
    @IntoMapBinding
    @ClassKey(MyBooksActivity.class)
    abstract AndroidInjector.Factory<?>
    bindMyBooksActivityInjectorFactory(
            MyBooksActivitySubcomponent.
                    MyBooksActivitySubcomponentBuilder
                    builder);

    // SignInComponentBuilder is an AndroidInjector.Builder. Its create seeds the activity into an
    // ActivityContextModule before building.
    @Binds
    @IntoMapBinding
    @ClassKey(SignInActivity.class)
    abstract AndroidInjector.Factory<?>
    bindSignInActivityInjectorFactory(
            SignInComponent.
                    SignInComponentBuilder
                    builder);

    // This uses the same modules as SignInActivity but a separate component, so the two activities
    // never share activity-scoped instances.
    @Binds
    @IntoMapBinding
    @ClassKey(BookSignInActivity.class)
    abstract AndroidInjector.Factory<?>
    bindBookSignInActivityInjectorFactory(
            BookSignInComponent.
                    BookSignInComponentBuilder
                    builder);

    // Each upload screen has its own subcomponent, so scoped objects are not shared between the
    // select and details activities.
    @Binds
    @IntoMapBinding
    @ClassKey(UploadBookSelectActivity.class)
    abstract AndroidInjector.Factory<?>
    bindUploadBookSelectActivityInjectorFactory(
            UploadBookSelectActivitySubcomponent.
                    UploadBookSelectActivitySubcomponentBuilder
                    builder);


    @Binds
    @IntoMapBinding
    @ClassKey(UploadBookDetailsActivity.class)
    abstract AndroidInjector.Factory<?>
    bindUploadBookDetailsActivityInjectorFactory(
            UploadBookDetailsActivitySubcomponent.
                    UploadBookDetailsActivitySubcomponentBuilder
                    builder);

    // The edit screen gets a separate subcomponent from the upload screens, even though both deal
    // with book details.
    @Binds
    @IntoMapBinding
    @ClassKey(EditBookDetailsActivity.class)
    abstract AndroidInjector.Factory<?>
    bindEditBookDetailsActivityInjectorFactory(
            EditBookDetailsActivitySubcomponent.
                    EditBookDetailsActivitySubcomponentBuilder
                    builder);


    // This component exposes a Factory rather than a Builder. Both implement
    // AndroidInjector.Factory, so either fits the map's value type.
    @Binds
    @IntoMapBinding
    @ClassKey(WebSingleSignOnActivity.class)
    abstract AndroidInjector.Factory<?>
    bindWebSingleSignOnActivityInjectorFactory(
            WebSingleSignOnComponent.
                    WebSingleSignOnComponentBuilder
                    builder);

    // The PDF and EPUB readers have separate entries. Each format's activity class must be bound,
    // because the key is matched exactly.
    @Binds
    @IntoMapBinding
    @ClassKey(PdfReadingActivity.class)
    abstract AndroidInjector.Factory<?>
    bindPdfReadingActivityInjectorFactory(
            PdfReadingActivitySubcomponent.
                    PdfReadingActivitySubcomponentBuilder
                    builder);



    // SubscribeActivity has its own subcomponent. The sign-in components install
    // SubscribeViewModelModule separately.
    @Binds
    @IntoMapBinding
    @ClassKey(SubscribeActivity.class)
    abstract AndroidInjector.Factory<?>
    bindSubscribeActivityInjectorFactory(
            SubscribeActivitySubcomponent.
                    SubscribeActivitySubcomponentBuilder
                    builder);

    @Binds
    @IntoMapBinding
    @ClassKey(FileImportActivity.class)
    abstract AndroidInjector.Factory<?>
    bindFileImportActivityInjectorFactory(
            FileImportActivitySubcomponent.
                    FileImportActivitySubcomponentBuilder
                    builder);

    // The EPUB reader subcomponent comes from the same package as ReadingModule, which
    // ServicesModule includes.
    @Binds
    @IntoMapBinding
    @ClassKey(EpubReadingActivity.class)
    abstract AndroidInjector.Factory<?>
    bindEpubReadingActivityInjectorFactory(
            EpubReadingActivitySubcomponent.
                    EpubReadingActivitySubcomponentBuilder
                    builder);

    @Binds
    @IntoMapBinding
    @ClassKey(ExternalBookDownloadActivity.class)
    abstract AndroidInjector.Factory<?>
    bindExternalBookDownloadActivityInjectorFactory(
            ExternalBookDownloadActivitySubcomponent.
                    ExternalBookDownloadActivitySubcomponentBuilder
                    builder);


    @Binds
    @IntoMapBinding
    @ClassKey(SettingsActivity.class)
    abstract AndroidInjector.Factory<?>
    bindSettingsActivityInjectorFactory(
            SettingsActivitySubcomponent.
                    SettingsActivitySubcomponentBuilder
                    builder);

    @Binds
    @IntoMapBinding
    @ClassKey(SupportAndFeedbackActivity.class)
    abstract AndroidInjector.Factory<?>
    bindSupportAndFeedbackActivityInjectorFactory(
            SupportAndFeedbackActivitySubcomponent.
                    SupportAndFeedbackActivitySubcomponentBuilder
                    builder);

    @Binds
    @IntoMapBinding
    @ClassKey(EulaActivity.class)
    abstract AndroidInjector.Factory<?>
    bindEulaActivityInjectorFactory(
            EulaActivitySubcomponent.
                    EulaActivitySubcomponentBuilder
                    builder);

    @Binds
    @IntoMapBinding
    @ClassKey(AboutActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAboutActivityInjectorFactory(
            AboutActivitySubcomponent.
                    AboutActivitySubcomponentBuilder
                    builder);

    @Binds
    @IntoMapBinding
    @ClassKey(LibrariesUsedActivity.class)
    abstract AndroidInjector.Factory<?>
    bindLibrariesUsedActivityInjectorFactory(
            LibrariesUsedActivitySubcomponent.
                    LibrariesUsedActivitySubcomponentBuilder
                    builder);

    // Each of the three password activities has a separate key and subcomponent. Adding a fourth
    // needs both a listed subcomponent and a binding here.
    @Binds
    @IntoMapBinding
    @ClassKey(SetPasswordActivity.class)
    abstract AndroidInjector.Factory<?>
    bindSetPasswordActivityInjectorFactory(
            SetPasswordActivitySubcomponent.
                    SetPasswordActivitySubcomponentBuilder
                    builder);

    @Binds
    @IntoMapBinding
    @ClassKey(ResetPasswordActivity.class)
    abstract AndroidInjector.Factory<?>
    bindResetPasswordActivityInjectorFactory(
            ResetPasswordActivitySubcomponent.
                    ResetPasswordActivitySubcomponentBuilder
                    builder);

    @Binds
    @IntoMapBinding
    @ClassKey(ChangeBookPasswordActivity.class)
    abstract AndroidInjector.Factory<?>
    bindChangeBookPasswordActivityInjectorFactory(
            ChangeBookPasswordActivitySubcomponent.
                    ChangeBookPasswordActivitySubcomponentBuilder
                    builder);

}
