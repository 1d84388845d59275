package com.fenlerel.ubreader.signin.di.modules;



import app.di.TtsServiceModule;
import com.fenlerel.ubreader.reader.tts.TtsForegroundService;
import o6.ReadingModule;
import q3.DownloadModule;

import app.di.scope.SessionScope;
import com.fenlerel.ubreader.reader.epub.EpubReadingActivity;
import com.fenlerel.ubreader.reader.pdf.PdfReadingActivity;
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
                ReadingModule.class,
                DownloadModule.class
        },
        subcomponents = {
        PdfReadingActivitySubcomponent.class,
        EpubReadingActivitySubcomponent.class
})
public abstract class WaitingInjectorsModule {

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
}
