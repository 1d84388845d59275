package com.fenlerel.ubreader.signin.di.modules;

import com.fenlerel.ubreader.launcher.service.FileDownloadService;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.LibraryItemViewModelModule;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.scope.SessionScope;

/**
 * Declaring the subcomponent here lets Dagger supply its factory. The binding below exposes that
 * factory, keyed by FileDownloadService.
 */
@Module(subcomponents = FileDownloadServiceModule.FileDownloadServiceSubcomponent.class)
public abstract class FileDownloadServiceModule {
    /**
     * The private constructor keeps the module from being instantiated; Dagger reads only its
     * annotations.
     */
    private FileDownloadServiceModule() {
    }

    // The "@Binds @IntoMap" annotations put the subcomponent's AndroidInjector.Factory
    // into the injector map, keyed by the Service class
    @Binds
    @IntoMap
    @ClassKey(FileDownloadService.class)
    abstract AndroidInjector.Factory<?>
    bindFileDownloadServiceInjectorFactory(
            FileDownloadServiceSubcomponent.
                    FileDownloadServiceSubcomponentBuilder
                    builder);

    // Subcomponent for the specific Service
    // The "@Subcomponent" annotation optionally takes a list of modules to be installed in this subcomponent
    // The "@Subcomponent.Factory" annotation identifies this nested interface as a Factory for this Subcomponent
    @Subcomponent(modules = LibraryItemViewModelModule.class)
    @SessionScope
    public interface FileDownloadServiceSubcomponent extends AndroidInjector<FileDownloadService> {

        /**
         * create receives the service. LibraryItemViewModelModule bindings are built per service
         * instance.
         */
        @Subcomponent.Factory
        interface FileDownloadServiceSubcomponentBuilder
                extends AndroidInjector.Factory<FileDownloadService> {

        }
    }
}
