package app.di;

import androidx.lifecycle.ViewModel;

import com.zenrebex.reader.presentation.reading.viewmodels.ReadingAdViewModel;

import d7.d_2;
import dagger.Binds;
import dagger.Module;
import app.di.scope.ReceiverScope;
import t9.k_2;
import viewmodel.ViewModelKey;

@Module
public abstract class ReadingViewModelModule {

    /**
     * Exposes ReadingAdViewModel as a ViewModel keyed by its class, shared within ReceiverScope.
     */
    @d_2
    @ViewModelKey(ReadingAdViewModel.class)
    @ReceiverScope
    @Binds
    @k_2
    public abstract ViewModel bindViewModel(@k_2 ReadingAdViewModel viewModel);

}
