package k6;

import fragments.SimpleFragment;

import app.di.scope.ServiceScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of SimpleFragment, the account tab while no one is signed in: BaseFragment injects every
 * fragment, and this one has nothing of its own to receive.
 */
@ServiceScope
@Subcomponent
public interface SimpleFragmentSubcomponent extends AndroidInjector<SimpleFragment> {

    @Subcomponent.Builder
    abstract class SimpleFragmentSubcomponentBuilder extends AndroidInjector.Builder<SimpleFragment> {
    }
}
