package com.fenlerel.ubreader.mybooks.presentation.di.modules;

import androidx.lifecycle.ViewModel;

import dagger.multibindings.IntoMap;

import dagger.Binds;
import dagger.Module;

import app.di.scope.ServiceScope;

import org.jetbrains.annotations.NotNull;

import viewmodel.ViewModelKey;

/**
 * Including ViewModelFactoryModule brings its bindings along wherever this module is installed.
 */
@Module(includes = ViewModelFactoryModule.class)
public abstract class LibraryViewModelModule {

    /**
     * The map key is BookEditViewModel. NotNull sits on both the method and the parameter, so the
     * bound instance must come from a NotNull binding.
     */
    @Binds
    @ServiceScope
    @ViewModelKey(com.zenrebex.reader.presentation.library.viewmodels.BookEditViewModel.class)
    @IntoMap
    @NotNull
    public abstract ViewModel bindLibraryViewModel(@NotNull com.zenrebex.reader.presentation.library.viewmodels.BookEditViewModel viewModel);

}
