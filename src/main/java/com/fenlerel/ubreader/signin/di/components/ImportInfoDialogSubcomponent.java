/*
 * Gives the dialog its own service-scoped subcomponent whose single module is the import books
 * view model module.
 */
package com.fenlerel.ubreader.signin.di.components;

import com.fenlerel.ubreader.launcher.fragment.dialog.ImportInfoDialog;
import com.fenlerel.ubreader.mybooks.presentation.di.modules.ImportBooksViewModelModule;

import app.di.scope.ServiceScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of ImportInfoDialog: its import view model.
 */
@ServiceScope
@Subcomponent(modules = {ImportBooksViewModelModule.class})
public interface ImportInfoDialogSubcomponent extends AndroidInjector<ImportInfoDialog> {

    // The inherited builder seeds the dialog instance before building, and nothing else needs
    // setting.
    @Subcomponent.Builder
    abstract class ImportInfoDialogSubcomponentBuilder extends AndroidInjector.Builder<ImportInfoDialog> {
    }
}
