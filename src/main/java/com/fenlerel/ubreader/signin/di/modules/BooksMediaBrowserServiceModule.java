package com.fenlerel.ubreader.signin.di.modules;

import com.fenlerel.ubreader.media_browser.BooksMediaBrowserService;
import com.fenlerel.ubreader.media_browser.di.BrowserViewModelModule;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.scope.SessionScope;

/**
 * Declaring the subcomponent here lets Dagger create its factory. The binding below then exposes
 * that factory under the service class.
 */
@Module(subcomponents = BooksMediaBrowserServiceModule.BooksMediaBrowserServiceSubcomponent.class)
public abstract class BooksMediaBrowserServiceModule {
    /**
     * The private constructor keeps the module from being instantiated; Dagger reads only its
     * annotations.
     */
    private BooksMediaBrowserServiceModule() {
    }

    // The "@Binds @IntoMap" annotations put the subcomponent's AndroidInjector.Factory
    // into the injector map, keyed by the Service class
    @Binds
    @IntoMap
    @ClassKey(BooksMediaBrowserService.class)
    abstract AndroidInjector.Factory<?>
    bindBooksMediaBrowserServiceInjectorFactory(
            BooksMediaBrowserServiceSubcomponent.
                    BooksMediaBrowserServiceSubcomponentBuilder
                    builder);

    // Subcomponent for the specific Service
    // The "@Subcomponent" annotation optionally takes a list of modules to be installed in this subcomponent
    // The "@Subcomponent.Factory" annotation identifies this nested interface as a Factory for this Subcomponent
    @Subcomponent(modules = BrowserViewModelModule.class)
    @SessionScope
    public interface BooksMediaBrowserServiceSubcomponent extends AndroidInjector<BooksMediaBrowserService> {

        /**
         * create receives the service instance. The graph built from it lives as long as that one
         * service, which matches SessionScope.
         */
        @Subcomponent.Factory
        interface BooksMediaBrowserServiceSubcomponentBuilder
                extends AndroidInjector.Factory<BooksMediaBrowserService> {

        }
    }
}
