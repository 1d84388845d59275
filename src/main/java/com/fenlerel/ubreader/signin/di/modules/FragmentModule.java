/*
 * Fills the class-keyed AndroidInjector factory map with one entry per fragment or dialog class,
 * each pointing at the builder of a subcomponent listed in this module. When a fragment is
 * injected through dagger-android, its exact runtime class selects the entry, and the builder
 * creates a child graph that injects that one instance. Which component installs this module
 * decides what bindings these subcomponents inherit.
 */
package com.fenlerel.ubreader.signin.di.modules;

import com.fenlerel.ubreader.common.view.SpaWebFragment;
import com.fenlerel.ubreader.launcher.fragment.MyLibraryFragment;
import com.fenlerel.ubreader.launcher.fragment.dialog.BookDetailsDialogFragment;
import com.fenlerel.ubreader.launcher.fragment.dialog.BookLikeShareDialogFragment;
import com.fenlerel.ubreader.launcher.fragment.dialog.ImportInfoDialog;
import com.fenlerel.ubreader.launcher.fragment.dialog.MoveToDialogFragment;
import com.fenlerel.ubreader.mydevice.FileBrowserFragment;
import com.fenlerel.ubreader.account.AccountFragment;
import fragments.SimpleFragment;
import com.fenlerel.ubreader.signin.di.components.BookDetailsDialogFragmentSubcomponent;
import com.fenlerel.ubreader.signin.di.components.BookLikeShareDialogFragmentSubcomponent;
import com.fenlerel.ubreader.signin.di.components.MyLibraryFragmentSubcomponent;
import com.fenlerel.ubreader.signin.di.components.FileBrowserFragmentSubcomponent;
import com.fenlerel.ubreader.signin.di.components.SimpleFragmentSubcomponent;
import com.fenlerel.ubreader.signin.di.components.ImportInfoDialogSubcomponent;
import com.fenlerel.ubreader.signin.di.components.MoveToDialogFragmentSubcomponent;
import com.fenlerel.ubreader.signin.di.components.SpaWebFragmentSubcomponent;
import app.injection.ActivityInjector;

import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;

/**
 * Every subcomponent whose builder is bound below must be listed here so Dagger can supply that
 * builder. A listed one without a map entry gives no injector for any fragment.
 */
@Module
        (
                subcomponents =
                        {
                                MyLibraryFragmentSubcomponent.class,
                                SpaWebFragmentSubcomponent.class,
                                FileBrowserFragmentSubcomponent.class,
                                ImportInfoDialogSubcomponent.class,
                                ActivityInjector.class,
                                MoveToDialogFragmentSubcomponent.class,
                                BookLikeShareDialogFragmentSubcomponent.class,
                                BookDetailsDialogFragmentSubcomponent.class,
                                SimpleFragmentSubcomponent.class
                        }
        )
public abstract class FragmentModule {

    // The abstract @Binds method only tells Dagger to use MyLibraryFragment's subcomponent builder
    // as the map value.
    @Binds
    @IntoMap
    @ClassKey(MyLibraryFragment.class)
    abstract AndroidInjector.Factory<?>
    bindMyLibraryFragmentInjectorFactory(
            MyLibraryFragmentSubcomponent.
                    MyLibraryFragmentSubcomponentBuilder
                    builder);

    // SpaWebFragment, a common.view class, gets its own child graph per injected instance.
    @Binds
    @IntoMap
    @ClassKey(SpaWebFragment.class)
    abstract AndroidInjector.Factory<?>
    bindSpaWebFragmentInjectorFactory(
            SpaWebFragmentSubcomponent
                    .SpaWebFragmentSubcomponentBuilder
                    builder);

    // FileBrowserFragment from mydevice; FileImportActivity, in the same package, is keyed in
    // ActivityModule.
    @Binds
    @IntoMap
    @ClassKey(FileBrowserFragment.class)
    abstract AndroidInjector.Factory<?>
    bindFileBrowserFragmentInjectorFactory(
            FileBrowserFragmentSubcomponent
                    .FileBrowserFragmentSubcomponentBuilder
                    builder);

    // ImportInfoDialog is keyed like any fragment; the map makes no distinction by kind.
    @Binds
    @IntoMap
    @ClassKey(ImportInfoDialog.class)
    abstract AndroidInjector.Factory<?>
    bindImportInfoDialogInjectorFactory(
            ImportInfoDialogSubcomponent
                    .ImportInfoDialogSubcomponentBuilder
                    builder);

    // The key is AccountFragment, but the factory comes from ActivityInjector.Builder. Only
    // objects whose exact class is AccountFragment use it; subclasses need their own keys.
    @Binds
    @IntoMap
    @ClassKey(AccountFragment.class)
    abstract AndroidInjector.Factory<?>
    bindInjectableFragmentInjectorFactory(
            ActivityInjector.
                    Builder
                    builder);

    // MoveToDialogFragment's entry, with its own subcomponent.
    @Binds
    @IntoMap
    @ClassKey(MoveToDialogFragment.class)
    abstract AndroidInjector.Factory<?>
    bindMoveToDialogFragmentInjectorFactory(
            MoveToDialogFragmentSubcomponent.
                    MoveToDialogFragmentSubcomponentBuilder
                    builder);

    // BookLikeShareDialogFragment's entry, with its own subcomponent.
    @Binds
    @IntoMap
    @ClassKey(BookLikeShareDialogFragment.class)
    abstract AndroidInjector.Factory<?>
    bindBookLikeShareDialogFragmentInjectorFactory(
            BookLikeShareDialogFragmentSubcomponent.
                    BookLikeShareDialogFragmentSubcomponentBuilder
                    builder);

    // Separate from BookDetailsActivity's entry in ActivityModule, since a key matches one class.
    @Binds
    @IntoMap
    @ClassKey(BookDetailsDialogFragment.class)
    abstract AndroidInjector.Factory<?>
    bindBookDetailsDialogFragmentInjectorFactory(
            BookDetailsDialogFragmentSubcomponent.
                    BookDetailsDialogFragmentSubcomponentBuilder
                    builder);

    // SimpleFragment from the fragments package; a subclass of it would need its own key to be
    // injected.
    @Binds
    @IntoMap
    @ClassKey(SimpleFragment.class)
    abstract AndroidInjector.Factory<?>
    bindSimpleFragmentInjectorFactory(
            SimpleFragmentSubcomponent.
                    SimpleFragmentSubcomponentBuilder
                    builder);
}
