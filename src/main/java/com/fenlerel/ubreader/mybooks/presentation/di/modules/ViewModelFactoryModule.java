/*
 * Declares the view model map as a multibinding and provides three named factories that are each
 * built the same way from that map's providers.
 */
package com.fenlerel.ubreader.mybooks.presentation.di.modules;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Named;
import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.Multibinds;
import viewmodel.ViewModelFactory;

/**
 * The view model factories that activities and fragments inject: each serves the view models bound
 * into the map of the component that injects it.
 */
@Module
public abstract class ViewModelFactoryModule {

    @Multibinds
    abstract Map<Class<? extends ViewModel>, ViewModel> viewModels();

    /**
     * The three names only let each caller ask for its own binding. Each provision builds a new
     * ViewModelFactory over the providers map of the component that injects it.
     */
    @Provides
    @Named("ActivityViewModelFactory")
    static ViewModelProvider.Factory provideActivityViewModelFactory(
            Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        return new ViewModelFactory(creators);
    }

    @Provides
    @Named("FragmentViewModelFactory")
    static ViewModelProvider.Factory provideFragmentViewModelFactory(
            Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        return new ViewModelFactory(creators);
    }

    @Provides
    @Named("ReadingActivityViewModelFactory")
    static ViewModelProvider.Factory provideReadingActivityViewModelFactory(
            Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        return new ViewModelFactory(creators);
    }
}
