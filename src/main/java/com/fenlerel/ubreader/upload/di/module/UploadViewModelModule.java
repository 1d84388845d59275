package com.fenlerel.ubreader.upload.di.module;

import androidx.lifecycle.ViewModel;

import com.zenrebex.reader.presentation.upload.viewmodels.BookUploadViewModel;
import com.zenrebex.reader.presentation.upload.viewmodels.UploadedBooksViewModel;

import binding.IntoMapBinding;

import dagger.Binds;
import dagger.Module;

import app.di.scope.ActivityScope;

import keys.ViewModelKey;

@Module
public abstract class UploadViewModelModule {

    @IntoMapBinding
    @Binds
    @ActivityScope
    @ViewModelKey(BookUploadViewModel.class)
    abstract ViewModel bindUploadViewModel(BookUploadViewModel uploadViewModel);

    @IntoMapBinding
    @Binds
    @ActivityScope
    @ViewModelKey(UploadedBooksViewModel.class)
    abstract ViewModel bindUploadStateViewModel(UploadedBooksViewModel uploadStateViewModel);

}
