package com.fenlerel.ubreader.signin.di.modules;

import com.fenlerel.ubreader.reader.tts.TtsForegroundService;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.scope.SessionScope;
import app.di.TtsServiceModule;

/**
 * Declaring the subcomponent here lets Dagger supply its factory for the binding below.
 */
@Module(subcomponents = TtsForegroundServiceModule.TtsForegroundServiceSubcomponent.class)
public abstract class TtsForegroundServiceModule {
    /**
     * Never instantiated; Dagger reads only its annotations.
     */
    private TtsForegroundServiceModule() {
    }

    // The "@Binds @IntoMap" annotations put the subcomponent's AndroidInjector.Factory
    // into the injector map, keyed by the Service class
    @Binds
    @IntoMap
    @ClassKey(TtsForegroundService.class)
    abstract AndroidInjector.Factory<?>
    bindTtsForegroundServiceInjectorFactory(
            TtsForegroundServiceSubcomponent.
                    TtsForegroundServiceSubcomponentBuilder
                    builder);

    // Subcomponent for the specific Service
    // The "@Subcomponent" annotation optionally takes a list of modules to be installed in this subcomponent
    // The "@Subcomponent.Factory" annotation identifies this nested interface as a Factory for this Subcomponent
    @Subcomponent(modules = TtsServiceModule.class)
    @SessionScope
    public interface TtsForegroundServiceSubcomponent extends AndroidInjector<TtsForegroundService> {

        /**
         * create receives the service. TtsServiceModule bindings are built only inside this
         * per-service graph.
         */
        @Subcomponent.Factory
        interface TtsForegroundServiceSubcomponentBuilder
                extends AndroidInjector.Factory<TtsForegroundService> {

        }
    }
}
