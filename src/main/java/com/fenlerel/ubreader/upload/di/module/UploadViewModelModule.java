/*
 * Declares Dagger bindings that place the two upload view models into a map of ViewModel keyed by
 * class, so a map-based factory can look up either one by its class; every binding is
 * activity-scoped.
 */
package com.fenlerel.ubreader.upload.di.module;

import androidx.lifecycle.ViewModel;

import com.zenrebex.reader.presentation.upload.viewmodels.BookUploadViewModel;
import com.zenrebex.reader.presentation.upload.viewmodels.UploadedBooksViewModel;

import dagger.multibindings.IntoMap;

import dagger.Binds;
import dagger.Module;

import app.di.scope.ActivityScope;

import viewmodel.ViewModelKey;

@Module
public abstract class UploadViewModelModule {

    @IntoMap
    @Binds
    @ActivityScope
    @ViewModelKey(BookUploadViewModel.class)
    abstract ViewModel bindUploadViewModel(BookUploadViewModel uploadViewModel);

    @IntoMap
    @Binds
    @ActivityScope
    @ViewModelKey(UploadedBooksViewModel.class)
    abstract ViewModel bindUploadStateViewModel(UploadedBooksViewModel uploadStateViewModel);

}
