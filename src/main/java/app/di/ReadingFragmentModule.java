/*
 * Dagger module that wires fragment injection and view-model lookup for the reading screens. The
 * three @ClassKey bindings fill the map dagger.android uses to find a fragment's injector factory
 * by the fragment's class. Each factory is the builder of a subcomponent listed in subcomponents.
 * The two @ViewModelKey bindings add entries to the map the view-model factory reads.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.fenlerel.ubreader.reader.ReadingControlsInitialFragment;
import com.fenlerel.ubreader.reader.ReadingInfoBarFragment;
import com.fenlerel.ubreader.ui.ads.RewardedAdViewModel;
import com.zenrebex.reader.presentation.rate.RateUsViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import com.zenrebex.reader.presentation.rate.RateUsDialogFragment;
import viewmodel.ViewModelKey;

/**
 * What both reading screens install: the injectors of the fragments they host (info bar, controls,
 * the rate-us dialog) and the view models they and those fragments get from the screen's factory.
 */
@Module(subcomponents = {ReadingInfoBarFragmentSubcomponent.class,
        ReadingControlsInitialFragmentSubcomponent.class,
        RateUsDialogFragmentSubcomponent.class})
public abstract class ReadingFragmentModule {

    // To inject another hosted fragment through the activity's injector, list its subcomponent
    // above and add a binding like this one keyed by the fragment's class.
    @Binds
    @IntoMap
    @ClassKey(ReadingInfoBarFragment.class)
    abstract AndroidInjector.Factory<?>
    bindReadingInfoBarFragmentInjectorFactory(
            ReadingInfoBarFragmentSubcomponent.
                    ReadingInfoBarFragmentSubcomponentBuilder
                    builder);

    @Binds
    @IntoMap
    @ClassKey(ReadingControlsInitialFragment.class)
    abstract AndroidInjector.Factory<?>
    bindReadingControlsInitialFragmentInjectorFactory(
            ReadingControlsInitialFragmentSubcomponent.
                    ReadingControlsInitialFragmentSubcomponentBuilder
                    builder);

    @Binds
    @IntoMap
    @ClassKey(RateUsDialogFragment.class)
    abstract AndroidInjector.Factory<?>
    bindRateUsDialogFragmentInjectorFactory(
            RateUsDialogFragmentSubcomponent.
                    RateUsDialogFragmentSubcomponentBuilder
                    builder);

    // Unscoped, unlike ReadingAdViewModel's binding, so each request builds a new instance.
    @Binds
    @IntoMap
    @ViewModelKey(RewardedAdViewModel.class)
    abstract ViewModel bindRewardedAdViewModel(RewardedAdViewModel viewModel);

    @Binds
    @IntoMap
    @ViewModelKey(RateUsViewModel.class)
    abstract ViewModel bindRateUsViewModel(RateUsViewModel viewModel);
}
