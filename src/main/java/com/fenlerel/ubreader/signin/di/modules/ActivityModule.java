/*
 * Registers one AndroidInjector factory per activity class in the class-keyed map that
 * AndroidInjectionModule declares, so dagger-android can find, from an activity's runtime class,
 * the subcomponent that injects it. Hand-written subcomponents are listed in the module's
 * subcomponents and bound with @Binds @IntoMap @ClassKey. Other activities get a subcomponent
 * generated from @ContributesAndroidInjector methods, and one factory comes from a static
 * @Provides. Every entry is a child of the component installing this module, so it sees that
 * graph, including BillingDataSourceModule's bindings. Two entries with one key fail at compile
 * time.
 */
package com.fenlerel.ubreader.signin.di.modules;

import com.fenlerel.ubreader.bo.download.ExternalBookDownloadActivity;
import com.fenlerel.ubreader.edit.EditBookDetailsActivity;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import com.fenlerel.ubreader.launcher.activity.password.ChangeBookPasswordActivity;
import com.fenlerel.ubreader.launcher.activity.password.ResetPasswordActivity;
import com.fenlerel.ubreader.launcher.activity.password.SetPasswordActivity;
import com.fenlerel.ubreader.launcher.activity.welcome.EulaActivity;
import com.fenlerel.ubreader.launcher.activity.welcome.OnboardingActivity;
import com.fenlerel.ubreader.upload.UploadBookDetailsActivity;
import com.fenlerel.ubreader.upload.UploadBookSelectActivity;
import com.fenlerel.ubreader.signin.di.components.MyBooksActivitySubcomponent;
import com.fenlerel.ubreader.signin.di.components.FileImportActivitySubcomponent;
import com.fenlerel.ubreader.mydevice.FileImportActivity;
import com.fenlerel.ubreader.signin.di.components.SettingsActivitySubcomponent;
import com.fenlerel.ubreader.ui.settings.SettingsActivity;
import com.fenlerel.ubreader.ui.settings.SupportAndFeedbackActivity;
import com.fenlerel.ubreader.launcher.activity.AboutActivity;
import com.fenlerel.ubreader.launcher.activity.LibrariesUsedActivity;
import com.fenlerel.ubreader.signin.di.components.AboutActivitySubcomponent;
import com.fenlerel.ubreader.signin.di.components.LibrariesUsedActivitySubcomponent;
import com.fenlerel.ubreader.signin.di.components.SupportAndFeedbackActivitySubcomponent;
import com.fenlerel.ubreader.signin.di.components.EulaActivitySubcomponent;
import com.fenlerel.ubreader.signin.di.components.ExternalBookDownloadActivitySubcomponent;
import com.fenlerel.ubreader.signin.di.components.ChangeBookPasswordActivitySubcomponent;
import com.fenlerel.ubreader.signin.di.components.ResetPasswordActivitySubcomponent;
import com.fenlerel.ubreader.signin.di.components.SetPasswordActivitySubcomponent;
import com.fenlerel.ubreader.signin.di.components.EditBookDetailsActivitySubcomponent;
import com.fenlerel.ubreader.signin.di.components.UploadBookSelectActivitySubcomponent;
import com.fenlerel.ubreader.signin.di.components.UploadBookDetailsActivitySubcomponent;
import com.fenlerel.ubreader.reader.epub.EpubReadingActivity;
import com.fenlerel.ubreader.reader.pdf.PdfReadingActivity;
import app.di.EpubReadingActivitySubcomponent;
import app.di.PdfReadingActivitySubcomponent;
import com.fenlerel.ubreader.billing.domain.di.module.BillingDataSourceModule;
import com.fenlerel.ubreader.launcher.activity.SubscribeActivity;
import com.fenlerel.ubreader.signin.di.components.SubscribeActivitySubcomponent;
import com.fenlerel.ubreader.signin.BookSignInActivity;
import com.fenlerel.ubreader.signin.SignInActivity;
import com.fenlerel.ubreader.signin.WebSingleSignOnActivity;
import com.fenlerel.ubreader.signin.di.components.BookSignInComponent;
import com.fenlerel.ubreader.signin.di.components.SignInComponent;
import com.fenlerel.ubreader.signin.di.components.WebSingleSignOnComponent;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.android.ContributesAndroidInjector;
import app.di.scope.ActivityScope;
import com.fenlerel.ubreader.launcher.activity.RateItActivity;
import com.fenlerel.ubreader.launcher.activity.AccountActivity;
import com.fenlerel.ubreader.launcher.activity.BookCoverPreviewActivity;
import com.fenlerel.ubreader.launcher.activity.PaymentActivity;
import com.fenlerel.ubreader.launcher.activity.ChangePasswordActivity;
import com.fenlerel.ubreader.launcher.activity.CreateAccountActitivty;
import com.fenlerel.ubreader.launcher.activity.ForgotPasswordActivity;
import com.fenlerel.ubreader.launcher.activity.LoginActivity;
import com.fenlerel.ubreader.launcher.activity.BookDetailsActivity;
import com.fenlerel.ubreader.launcher.activity.FeaturesInfoActivity;
import com.fenlerel.ubreader.launcher.activity.LockedFeatureActivity;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule;
import com.fenlerel.ubreader.purchase.viewmodel.PurchaseViewModelModule;

@Module(includes = BillingDataSourceModule.class, subcomponents = {MyBooksActivitySubcomponent.class,
        FileImportActivitySubcomponent.class,
        UploadBookSelectActivitySubcomponent.class,
        UploadBookDetailsActivitySubcomponent.class,
        EditBookDetailsActivitySubcomponent.class,
        ExternalBookDownloadActivitySubcomponent.class,
        EulaActivitySubcomponent.class,
        SetPasswordActivitySubcomponent.class,
        ResetPasswordActivitySubcomponent.class,
        ChangeBookPasswordActivitySubcomponent.class,
        PdfReadingActivitySubcomponent.class,
        EpubReadingActivitySubcomponent.class,
        SignInComponent.class,
        BookSignInComponent.class,
        WebSingleSignOnComponent.class,
        SubscribeActivitySubcomponent.class,
        SettingsActivitySubcomponent.class,
        SupportAndFeedbackActivitySubcomponent.class,
        AboutActivitySubcomponent.class,
        LibrariesUsedActivitySubcomponent.class,
        com.fenlerel.ubreader.ui.progress.ProgressTransitionActivitySubcomponent.class
})
public abstract class ActivityModule {

    // @Binds generates no code; it hands Dagger's MyBooksActivitySubcomponentBuilder to the map,
    // typed as AndroidInjector.Factory<?>. Lookup uses the instance's exact class. Injecting a
    // MyBooksActivity fetches this builder, calls create with the activity, and the resulting
    // subcomponent injects it. A subclass of MyBooksActivity finds no entry.
    @Binds
    @IntoMap
    @ClassKey(MyBooksActivity.class)
    abstract AndroidInjector.Factory<?>
    bindMyBooksActivityInjectorFactory(
            MyBooksActivitySubcomponent.
                    MyBooksActivitySubcomponentBuilder
                    builder);

    // Each injected FileImportActivity gets a new builder and so its own child graph.
    @Binds
    @IntoMap
    @ClassKey(FileImportActivity.class)
    abstract AndroidInjector.Factory<?>
    bindFileImportActivityInjectorFactory(
            FileImportActivitySubcomponent.
                    FileImportActivitySubcomponentBuilder
                    builder);

    // UploadBookSelectActivity and UploadBookDetailsActivity have separate subcomponents, so they
    // share only the parent's bindings.
    @Binds
    @IntoMap
    @ClassKey(UploadBookSelectActivity.class)
    abstract AndroidInjector.Factory<?>
    bindUploadBookSelectActivityInjectorFactory(
            UploadBookSelectActivitySubcomponent.
                    UploadBookSelectActivitySubcomponentBuilder
                    builder);

    // The second upload screen, keyed by its own class.
    @Binds
    @IntoMap
    @ClassKey(UploadBookDetailsActivity.class)
    abstract AndroidInjector.Factory<?>
    bindUploadBookDetailsActivityInjectorFactory(
            UploadBookDetailsActivitySubcomponent.
                    UploadBookDetailsActivitySubcomponentBuilder
                    builder);

    // EditBookDetailsActivity receives only what its subcomponent and that subcomponent's
    // ancestors bind.
    @Binds
    @IntoMap
    @ClassKey(EditBookDetailsActivity.class)
    abstract AndroidInjector.Factory<?>
    bindEditBookDetailsActivityInjectorFactory(
            EditBookDetailsActivitySubcomponent.
                    EditBookDetailsActivitySubcomponentBuilder
                    builder);


    // ExternalBookDownloadActivity's hand-written subcomponent; its builder type must be a Factory
    // for this @Binds to compile.
    @Binds
    @IntoMap
    @ClassKey(ExternalBookDownloadActivity.class)
    abstract AndroidInjector.Factory<?>
    bindExternalBookDownloadActivityInjectorFactory(
            ExternalBookDownloadActivitySubcomponent.
                    ExternalBookDownloadActivitySubcomponentBuilder
                    builder);


    // EulaActivity is keyed here, while OnboardingActivity, from the same welcome package, uses a
    // generated subcomponent further down.
    @Binds
    @IntoMap
    @ClassKey(EulaActivity.class)
    abstract AndroidInjector.Factory<?>
    bindEulaActivityInjectorFactory(
            EulaActivitySubcomponent.
                    EulaActivitySubcomponentBuilder
                    builder);

    // Each of the three password screens has its own key and subcomponent.
    @Binds
    @IntoMap
    @ClassKey(SetPasswordActivity.class)
    abstract AndroidInjector.Factory<?>
    bindSetPasswordActivityInjectorFactory(
            SetPasswordActivitySubcomponent.
                    SetPasswordActivitySubcomponentBuilder
                    builder);

    // ResetPasswordActivity's entry, separate from SetPasswordActivity's graph.
    @Binds
    @IntoMap
    @ClassKey(ResetPasswordActivity.class)
    abstract AndroidInjector.Factory<?>
    bindResetPasswordActivityInjectorFactory(
            ResetPasswordActivitySubcomponent.
                    ResetPasswordActivitySubcomponentBuilder
                    builder);

    // ChangeBookPasswordActivity is a different class from ChangePasswordActivity below, which has
    // a generated subcomponent.
    @Binds
    @IntoMap
    @ClassKey(ChangeBookPasswordActivity.class)
    abstract AndroidInjector.Factory<?>
    bindChangeBookPasswordActivityInjectorFactory(
            ChangeBookPasswordActivitySubcomponent.
                    ChangeBookPasswordActivitySubcomponentBuilder
                    builder);

    // PdfReadingActivity is not PDFViewerActivity further down; a key matches one class, so the
    // two get separate graphs.
    @Binds
    @IntoMap
    @ClassKey(PdfReadingActivity.class)
    abstract AndroidInjector.Factory<?>
    bindPdfReadingActivityInjectorFactory(
            PdfReadingActivitySubcomponent.
                    PdfReadingActivitySubcomponentBuilder
                    builder);

    // EpubReadingActivity's subcomponent comes from the app.di package, like the PDF one, yet is a
    // child of this module's component like the rest.
    @Binds
    @IntoMap
    @ClassKey(EpubReadingActivity.class)
    abstract AndroidInjector.Factory<?>
    bindEpubReadingActivityInjectorFactory(
            EpubReadingActivitySubcomponent.
                    EpubReadingActivitySubcomponentBuilder
                    builder);

    // SignInComponentBuilder is an AndroidInjector.Builder, so create runs its overridden
    // seedInstance, which wraps the activity in ActivityContextModule, and then build.
    @Binds
    @IntoMap
    @ClassKey(SignInActivity.class)
    abstract AndroidInjector.Factory<?>
    bindSignInActivityInjectorFactory(
            SignInComponent.
                    SignInComponentBuilder
                    builder);

    // Same Builder path as SignInActivity; BookSignInComponent's own seedInstance supplies the
    // ActivityContextModule.
    @Binds
    @IntoMap
    @ClassKey(BookSignInActivity.class)
    abstract AndroidInjector.Factory<?>
    bindBookSignInActivityInjectorFactory(
            BookSignInComponent.
                    BookSignInComponentBuilder
                    builder);

    // WebSingleSignOnComponent uses a @Subcomponent.Factory instead, so create binds the activity
    // itself and no context module is made.
    @Binds
    @IntoMap
    @ClassKey(WebSingleSignOnActivity.class)
    abstract AndroidInjector.Factory<?>
    bindWebSingleSignOnActivityInjectorFactory(
            WebSingleSignOnComponent.
                    WebSingleSignOnComponentBuilder
                    builder);

    // SubscribeActivity gets its own subcomponent; the sign-in subcomponents install
    // SubscribeViewModelModule for their own screens.
    @Binds
    @IntoMap
    @ClassKey(SubscribeActivity.class)
    abstract AndroidInjector.Factory<?>
    bindSubscribeActivityInjectorFactory(
            SubscribeActivitySubcomponent.
                    SubscribeActivitySubcomponentBuilder
                    builder);

    // The support, about and libraries screens each map to their own subcomponent builder.
    @Binds
    @IntoMap
    @ClassKey(SupportAndFeedbackActivity.class)
    abstract AndroidInjector.Factory<?>
    bindSupportAndFeedbackActivityInjectorFactory(
            SupportAndFeedbackActivitySubcomponent.
                    SupportAndFeedbackActivitySubcomponentBuilder
                    builder);

    // AboutActivity's entry.
    @Binds
    @IntoMap
    @ClassKey(AboutActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAboutActivityInjectorFactory(
            AboutActivitySubcomponent.
                    AboutActivitySubcomponentBuilder
                    builder);

    // LibrariesUsedActivity's entry.
    @Binds
    @IntoMap
    @ClassKey(LibrariesUsedActivity.class)
    abstract AndroidInjector.Factory<?>
    bindLibrariesUsedActivityInjectorFactory(
            LibrariesUsedActivitySubcomponent.
                    LibrariesUsedActivitySubcomponentBuilder
                    builder);

    // Method order has no effect: the map is keyed, so this entry could sit anywhere in the class.
    @Binds
    @IntoMap
    @ClassKey(SettingsActivity.class)
    abstract AndroidInjector.Factory<?>
    bindSettingsActivityInjectorFactory(
            SettingsActivitySubcomponent.
                    SettingsActivitySubcomponentBuilder
                    builder);

    // The rate-it screen injects only its base activity's folders.
    @ActivityScope
    @ContributesAndroidInjector
    abstract RateItActivity contributeRateItActivity();

    // The older store's account and payment screens inject only their base activity's folders.
    @ActivityScope
    @ContributesAndroidInjector
    abstract LoginActivity contributeLoginActivity();

    // Dagger generates a subcomponent and its map entry from each @ContributesAndroidInjector
    // method and never calls the method. The @ActivityScope is placed on the generated
    // subcomponent, so @ActivityScope bindings are made once per injected activity.
    @ActivityScope
    @ContributesAndroidInjector
    abstract CreateAccountActitivty contributeCreateAccountActitivty();

    // No modules are named, so each binding this screen needs must come from the parent graph or
    // an @Inject constructor, or compilation fails.
    @ActivityScope
    @ContributesAndroidInjector
    abstract ForgotPasswordActivity contributeForgotPasswordActivity();

    // A different class from ChangeBookPasswordActivity, so it gets its own key and generated
    // graph.
    @ActivityScope
    @ContributesAndroidInjector
    abstract ChangePasswordActivity contributeChangePasswordActivity();

    // Generated, module-free subcomponent with @ActivityScope, like the rest of this block.
    @ActivityScope
    @ContributesAndroidInjector
    abstract BookCoverPreviewActivity contributeBookCoverPreviewActivity();

    // AccountActivity is keyed here; AccountFragment, a separate class, has its own key in
    // FragmentModule.
    @ActivityScope
    @ContributesAndroidInjector
    abstract AccountActivity contributeAccountActivity();

    // PaymentActivity's generated entry.
    @ActivityScope
    @ContributesAndroidInjector
    abstract PaymentActivity contributePaymentActivity();

    // BookDetailsActivity is keyed separately from BookDetailsDialogFragment in FragmentModule.
    @ActivityScope
    @ContributesAndroidInjector
    abstract BookDetailsActivity contributeBookDetailsActivity();

    // The type is fully qualified rather than imported; it is launcher.activity's MarketActivity,
    // with no modules.
    @ActivityScope
    @ContributesAndroidInjector
    abstract com.fenlerel.ubreader.launcher.activity.MarketActivity contributeMarketActivity();

    // The older features screens: the purchase screen's view model runs on the store's billing.
    @ActivityScope
    @ContributesAndroidInjector(modules = {ViewModelFactoryModule.class, PurchaseViewModelModule.class})
    abstract FeaturesInfoActivity contributeFeaturesInfoActivity();

    // Unlike FeaturesInfoActivity just above, no modules are installed here, so
    // PurchaseViewModelModule's bindings are not visible to this screen.
    @ActivityScope
    @ContributesAndroidInjector
    abstract LockedFeatureActivity contributeLockedFeatureActivity();

    // Installs only ViewModelFactoryModule, the same mybooks module imported above, without
    // ViewerViewModelModule.
    @ActivityScope
    @ContributesAndroidInjector(modules = ViewModelFactoryModule.class)
    abstract OnboardingActivity contributeOnboardingActivity();
    // The older viewers (the book, its opening animation) and the screens they open.
    @ActivityScope
    @ContributesAndroidInjector(modules = {com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule.class,
            com.fenlerel.ubreader.ui.viewer.ViewerViewModelModule.class})
    abstract com.fenlerel.ubreader.ui.viewer.ViewerActivity contributeViewerActivity();

    // Same module pair as ViewerActivity, but in a separate generated subcomponent, so the two
    // activities never share @ActivityScope objects.
    @ActivityScope
    @ContributesAndroidInjector(modules = {com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule.class,
            com.fenlerel.ubreader.ui.viewer.ViewerViewModelModule.class})
    abstract com.fenlerel.ubreader.ui.viewer.OpenBookActivity contributeOpenBookActivity();

    // The third use of the viewer modules, for PDFViewerActivity in ui.viewer.
    @ActivityScope
    @ContributesAndroidInjector(modules = {com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule.class,
            com.fenlerel.ubreader.ui.viewer.ViewerViewModelModule.class})
    abstract com.fenlerel.ubreader.ui.viewer.PDFViewerActivity contributePDFViewerActivity();

    // These ui.viewer screens install no modules, so ViewerViewModelModule's bindings, which are
    // installed only in the three viewer subcomponents, are not visible to them.
    @ActivityScope
    @ContributesAndroidInjector
    abstract com.fenlerel.ubreader.ui.viewer.adobe.account.AdobeAccountActivity contributeAdobeAccountActivity();

    // EnterPasswordActivity's module-free entry.
    @ActivityScope
    @ContributesAndroidInjector
    abstract com.fenlerel.ubreader.ui.viewer.EnterPasswordActivity contributeEnterPasswordActivity();

    // NoteActivity's module-free entry.
    @ActivityScope
    @ContributesAndroidInjector
    abstract com.fenlerel.ubreader.ui.viewer.note.NoteActivity contributeNoteActivity();

    // BookOpenerActivity shares the bo.download package with ExternalBookDownloadActivity but uses
    // a generated subcomponent rather than a listed one.
    @ActivityScope
    @ContributesAndroidInjector
    abstract com.fenlerel.ubreader.bo.download.BookOpenerActivity contributeBookOpenerActivity();

    // ErrorActivity relies only on parent bindings and @Inject constructors.
    @ActivityScope
    @ContributesAndroidInjector
    abstract com.fenlerel.ubreader.exceptions.ErrorActivity contributeErrorActivity();

    // The generic transition screen: dagger-android's check of a @Binds entry wants the factory of
    // ProgressTransitionActivity<T>, which no subcomponent can be, so its factory is provided.
    @dagger.Provides
    @IntoMap
    @ClassKey(com.fenlerel.ubreader.ui.progress.ProgressTransitionActivity.class)
    static AndroidInjector.Factory<?> provideProgressTransitionActivityInjectorFactory(
            com.fenlerel.ubreader.ui.progress.ProgressTransitionActivitySubcomponent.Builder builder) {
        // Returns the builder unchanged. Because the method is static, Dagger calls it without a
        // module instance, and each lookup gets the builder Dagger supplies for the subcomponent
        // listed above.
        return builder;
    }
}
