package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule;
import com.fenlerel.ubreader.ui.settings.SupportAndFeedbackActivity;

import app.di.scope.ActivityScope;
import com.zenrebex.reader.presentation.rate.RateUsModule;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of SupportAndFeedbackActivity. Its fields come from the root graph; its fragment's
 * feedback item opens the rate-us sheet, which injects itself from here.
 */
@ActivityScope
@Subcomponent(modules = {ViewModelFactoryModule.class, RateUsModule.class})
public interface SupportAndFeedbackActivitySubcomponent extends AndroidInjector<SupportAndFeedbackActivity> {

    @Subcomponent.Builder
    abstract class SupportAndFeedbackActivitySubcomponentBuilder extends AndroidInjector.Builder<SupportAndFeedbackActivity> {
    }
}
