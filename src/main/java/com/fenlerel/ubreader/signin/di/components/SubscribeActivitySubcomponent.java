/*
 * Injects the subscribe screen from its own activity-scoped graph: the view model factory and
 * subscribe view model modules, plus a module that hands out the activity itself.
 */
package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.billing.di.modules.SubscribeViewModelModule;
import com.fenlerel.ubreader.launcher.activity.SubscribeActivity;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import com.fenlerel.ubreader.signin.di.modules.ActivityContextModule;

/**
 * Injector of SubscribeActivity: its view model factory and SubscribeViewModel, whose billing client
 * takes the screen (ActivityContextModule, seeded by the builder).
 */
@ActivityScope
@Subcomponent(modules = {ViewModelFactoryModule.class, SubscribeViewModelModule.class, ActivityContextModule.class})
public interface SubscribeActivitySubcomponent extends AndroidInjector<SubscribeActivity> {

    @Subcomponent.Builder
    abstract class SubscribeActivitySubcomponentBuilder extends AndroidInjector.Builder<SubscribeActivity> {
        /**
         * Dagger implements this setter, and it must run before build because the module has a
         * constructor argument.
         */
        public abstract SubscribeActivitySubcomponentBuilder activityContextModule(ActivityContextModule module);

        @Override
        public void seedInstance(SubscribeActivity instance) {
            // Wrapping the activity here makes AppCompatActivity injectable, and without it build
            // fails for want of the module.
            activityContextModule(new ActivityContextModule(instance));
        }
    }
}
