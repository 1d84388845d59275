/*
 * Contributes ReadingViewModel to the multibound ViewModel map, keyed by ReadingViewModel.class,
 * with the binding marked ReceiverScope.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.zenrebex.reader.presentation.reading.viewmodels.ReadingViewModel;
import dagger.multibindings.IntoMap;
import dagger.Binds;
import dagger.Module;
import app.di.scope.ReceiverScope;
import org.jetbrains.annotations.NotNull;
import viewmodel.ViewModelKey;

@Module
public abstract class ReadingViewModelModule {

    /**
     * The key must be unique across all contributions to this map in the component.
     */
    @IntoMap
    @ViewModelKey(ReadingViewModel.class)
    @ReceiverScope
    @Binds
    @NotNull
    public abstract ViewModel bindViewModel(@NotNull ReadingViewModel viewModel);

}
