package com.fenlerel.ubreader.signin.di.modules;

import com.fenlerel.ubreader.service.StartAtBootServiceReceiver;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.scope.ViewScope;

/**
 * Declaring the subcomponent here lets Dagger supply its factory for the receiver binding below.
 */
@Module(subcomponents = StartAtBootServiceReceiverModule.StartAtBootServiceReceiverSubcomponent.class)
public abstract class StartAtBootServiceReceiverModule {
    /**
     * Never instantiated; Dagger reads only its annotations.
     */
    private StartAtBootServiceReceiverModule() {
    }

    // The "@Binds @IntoMap" annotations put the subcomponent's AndroidInjector.Factory
    // into the injector map, keyed by the Receiver class
    @Binds
    @IntoMap
    @ClassKey(StartAtBootServiceReceiver.class)
    abstract AndroidInjector.Factory<?>
    bindStartAtBootServiceReceiverInjectorFactory(
            StartAtBootServiceReceiverSubcomponent.
                    StartAtBootServiceReceiverSubcomponentBuilder
                    builder);

    // Subcomponent for the specific Receiver
    // The "@Subcomponent.Factory" annotation identifies this nested interface as a Factory for this Subcomponent
    @Subcomponent
    @ViewScope
    public interface StartAtBootServiceReceiverSubcomponent extends AndroidInjector<StartAtBootServiceReceiver> {

        /**
         * The receiver graph is ViewScope, not SessionScope. A scoped binding used here must carry
         * ViewScope or compilation fails.
         */
        @Subcomponent.Factory
        interface StartAtBootServiceReceiverSubcomponentBuilder
                extends AndroidInjector.Factory<StartAtBootServiceReceiver> {

        }
    }
}
