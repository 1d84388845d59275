package app.di;

import com.zenrebex.reader.presentation.rate.RateUsDialogFragment;

import app.di.scope.ServiceScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of RateUsDialogFragment shown over a reading screen: the screen's factory serves its view
 * model.
 */
@ServiceScope
@Subcomponent
public interface RateUsDialogFragmentSubcomponent extends AndroidInjector<RateUsDialogFragment> {

    @Subcomponent.Builder
    abstract class RateUsDialogFragmentSubcomponentBuilder extends AndroidInjector.Builder<RateUsDialogFragment> {
    }
}
