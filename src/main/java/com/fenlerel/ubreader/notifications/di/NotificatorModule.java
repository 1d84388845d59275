package com.fenlerel.ubreader.notifications.di;

import com.fenlerel.ubreader.notifications.Notificator;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Hand-written counterpart of what the ContributesAndroidInjector method in NotificatorComponent
 * generates for Notificator.
 */
@Module(subcomponents = {NotificatorModule.NotificatorSubcomponent.class})
abstract public class NotificatorModule {

    // Holds only abstract bindings and is never instantiated.
    private NotificatorModule() {
        // Not invoked
    }

    /*
    In order for the dispatcher to find the subcomponent via the factory, we need to add
    an entry into the map of Java class to factory: (Notificator.class, notificatorSubcomponentBuilder)
     */
    @ClassKey(Notificator.class)
    @IntoMap
    @Binds
    abstract AndroidInjector.Factory<?> bindNotificatorSubcomponentBuilder(
            NotificatorSubcomponent.NotificatorSubcomponentBuilder builder);

    // One injector per Notificator instance. It sees the bindings of the component that installs
    // this module.
    @Subcomponent
    public interface NotificatorSubcomponent extends AndroidInjector<Notificator> {

        // Factory that creates the injector subcomponent for a Notificator instance.
        @Subcomponent.Factory
        interface NotificatorSubcomponentBuilder extends AndroidInjector.Factory<Notificator> {
        }
    }
}
