/*
 * Activity-scoped Dagger subcomponent that injects BookSignInActivity with billing, sign-in and
 * subscribe view-model bindings plus ActivityContextModule. ActivityModule puts its builder in the
 * injector map under BookSignInActivity.class.
 */
package com.fenlerel.ubreader.signin.di.components;

import com.zenrebex.reader.di.presentation.signin.SignInViewModelModule;
import com.fenlerel.ubreader.billing.di.modules.SubscribeViewModelModule;
import com.fenlerel.ubreader.signin.BookSignInActivity;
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
public interface BookSignInComponent extends AndroidInjector<BookSignInActivity> {

    // An AndroidInjector.Builder is also a Factory. Its create calls seedInstance with the
    // activity and then build, and dagger-android uses it as this activity's map value.
    @Subcomponent.Builder
    abstract class BookSignInComponentBuilder extends AndroidInjector.Builder<BookSignInActivity> {
        // Supplies the module that wraps the activity instance
        public abstract BookSignInComponentBuilder bookSignInModule(ActivityContextModule bookSignInModule);

        @Override
        public void seedInstance(BookSignInActivity instance) {
            // Overriding seedInstance hands the activity to a new ActivityContextModule, so the
            // activity reaches the graph through that module's bindings.
            bookSignInModule(new ActivityContextModule(instance));
        }

        /**
         * On the create path seedInstance has already set the module when this runs.
         */
        @Override
        public abstract BookSignInComponent build();


    }
}
