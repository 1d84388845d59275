/*
 * Activity-scoped subcomponent injecting WebSingleSignOnActivity with billing and sign-in
 * view-model bindings. Its SignInViewModelModule comes from the signin.presentation.di package.
 */
package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.signin.WebSingleSignOnActivity;
import com.fenlerel.ubreader.signin.presentation.di.SignInViewModelModule;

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
                                SignInViewModelModule.class
                        }
        )
public interface WebSingleSignOnComponent extends AndroidInjector<WebSingleSignOnActivity> {
    // Inherits create(activity) from AndroidInjector.Factory, which binds the activity instance
    // itself in this graph.
    @Subcomponent.Factory
    abstract class WebSingleSignOnComponentBuilder implements AndroidInjector.Factory<WebSingleSignOnActivity> {
    }
}
