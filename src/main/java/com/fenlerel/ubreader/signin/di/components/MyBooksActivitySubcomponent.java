package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.account.presentation.di.AccountViewModelModule;
import com.fenlerel.ubreader.billing.di.modules.BillingStatusViewModelModule;
import com.fenlerel.ubreader.launcher.activity.MyBooksActivity;
import app.di.fileimport.ImportViewModelModule;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.MyBooksActivityViewModelModule;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule;
import com.fenlerel.ubreader.signin.di.modules.FragmentModule;
import com.fenlerel.ubreader.common.presentation.di.UtilityViewModelModule;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import com.fenlerel.ubreader.signin.di.modules.ActivityContextModule;

/**
 * Injector of MyBooksActivity: its view model factory over the view models it and its fragments get
 * from it (its own, account, billing status, import), the activity itself for the billing client,
 * and FragmentModule's injectors of the fragments and dialogs it hosts.
 */
@ActivityScope
@Subcomponent(modules = {ViewModelFactoryModule.class, MyBooksActivityViewModelModule.class, ImportViewModelModule.class,
        UtilityViewModelModule.class, AccountViewModelModule.class, BillingStatusViewModelModule.class,
        ActivityContextModule.class, FragmentModule.class})
public interface MyBooksActivitySubcomponent extends AndroidInjector<MyBooksActivity> {

    @Subcomponent.Builder
    abstract class MyBooksActivitySubcomponentBuilder extends AndroidInjector.Builder<MyBooksActivity> {

        public abstract MyBooksActivitySubcomponentBuilder activityContextModule(ActivityContextModule module);

        @Override
        public void seedInstance(MyBooksActivity instance) {
            activityContextModule(new ActivityContextModule(instance));
        }
    }
}
