package viewmodel;

import com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule;

import dagger.Module;

/**
 * The view model factories of a screen's component, serving the billing and other view models that
 * the component binds into its map.
 */
@Module(includes = ViewModelFactoryModule.class)
public abstract class BillingViewModelsBindingModule {
}
