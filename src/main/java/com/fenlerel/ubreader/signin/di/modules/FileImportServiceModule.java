package com.fenlerel.ubreader.signin.di.modules;

import com.fenlerel.ubreader.importbooks.FileImportService;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.scope.SessionScope;

/**
 * Declaring the subcomponent here lets Dagger supply its factory for the binding below.
 */
@Module(subcomponents = FileImportServiceModule.FileImportServiceSubcomponent.class)
public abstract class FileImportServiceModule {
    /**
     * Never instantiated; Dagger reads only its annotations.
     */
    private FileImportServiceModule() {
    }

    // The "@Binds @IntoMap" annotations put the subcomponent's AndroidInjector.Factory
    // into the injector map, keyed by the Service class
    @Binds
    @IntoMap
    @ClassKey(FileImportService.class)
    abstract AndroidInjector.Factory<?>
    bindFileImportServiceInjectorFactory(
            FileImportServiceSubcomponent.
                    FileImportServiceSubcomponentBuilder
                    builder);

    // Subcomponent for the specific Service
    // The "@Subcomponent.Factory" annotation identifies this nested interface as a Factory for this Subcomponent
    @Subcomponent
    @SessionScope
    public interface FileImportServiceSubcomponent extends AndroidInjector<FileImportService> {

        /**
         * The subcomponent has no modules, so injection uses only bindings from the enclosing
         * graph.
         */
        @Subcomponent.Factory
        interface FileImportServiceSubcomponentBuilder
                extends AndroidInjector.Factory<FileImportService> {

        }
    }
}
