package com.fenlerel.ubreader.signin.di.modules;

import com.fenlerel.ubreader.launcher.service.NetworkService;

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
@Module(subcomponents = NetworkServiceModule.NetworkServiceSubcomponent.class)
public abstract class NetworkServiceModule {
    /**
     * Never instantiated; Dagger reads only its annotations.
     */
    private NetworkServiceModule() {
    }

    // The "@Binds @IntoMap" annotations put the subcomponent's AndroidInjector.Factory
    // into the injector map, keyed by the Service class
    @Binds
    @IntoMap
    @ClassKey(NetworkService.class)
    abstract AndroidInjector.Factory<?>
    bindNetworkServiceInjectorFactory(
            NetworkServiceSubcomponent.
                    NetworkServiceSubcomponentBuilder
                    builder);

    // Subcomponent for the specific Service
    // The "@Subcomponent.Factory" annotation identifies this nested interface as a Factory for this Subcomponent
    @Subcomponent
    @SessionScope
    public interface NetworkServiceSubcomponent extends AndroidInjector<NetworkService> {

        /**
         * No modules are installed, so every binding the service needs must come from the
         * enclosing graph.
         */
        @Subcomponent.Factory
        interface NetworkServiceSubcomponentBuilder
                extends AndroidInjector.Factory<NetworkService> {

        }
    }
}
