/*
 * Activity-scoped Dagger subcomponent injecting SignInActivity. It installs the same four modules
 * as BookSignInComponent and is reached through ActivityModule's map entry keyed by
 * SignInActivity.class.
 */
package com.fenlerel.ubreader.signin.di.components;

import com.zenrebex.reader.di.presentation.signin.SignInViewModelModule;
import com.fenlerel.ubreader.billing.di.modules.SubscribeViewModelModule;
import com.fenlerel.ubreader.signin.SignInActivity;
import com.fenlerel.ubreader.signin.di.modules.ActivityContextModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import app.di.scope.ActivityScope;
import viewmodel.BillingViewModelsBindingModule;

@ActivityScope
@Subcomponent
        (
                modules =
                        {
                                BillingViewModelsBindingModule.class,
                                SignInViewModelModule.class,
                                SubscribeViewModelModule.class,
                                ActivityContextModule.class
                        }
        )
public interface SignInComponent extends AndroidInjector<SignInActivity> {

    // Builder-style factory: dagger-android calls create(activity), which runs seedInstance and
    // then build, so on that path the module is set before the component exists.
    @Subcomponent.Builder
    abstract class SignInComponentBuilder extends AndroidInjector.Builder<SignInActivity> {
        // Supplies the module that wraps the activity instance
        public abstract SignInComponentBuilder signInModule(ActivityContextModule signInModule);

        @Override
        public void seedInstance(SignInActivity instance) {
            // Each call wraps the given activity in a fresh ActivityContextModule, so every
            // SignInActivity instance gets a graph tied to itself.
            signInModule(new ActivityContextModule(instance));
        }

        @Override
        public abstract SignInComponent build();


    }
}
