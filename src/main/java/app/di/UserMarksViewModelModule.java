package app.di;

import androidx.lifecycle.ViewModel;

import com.zenrebex.reader.presentation.reading.viewmodels.UserMarksViewModel;
import d7.d_2;
import dagger.Binds;
import dagger.Module;
import app.di.scope.ReceiverScope;
import t9.k_2;
import viewmodel.ViewModelKey;

@Module
public abstract class UserMarksViewModelModule {

    /**
     * Exposes UserMarksViewModel as a ViewModel keyed by its class, shared within ReceiverScope.
     */
    @d_2
    @ViewModelKey(UserMarksViewModel.class)
    @ReceiverScope
    @Binds
    @k_2
    public abstract ViewModel bindViewModel(@k_2 UserMarksViewModel viewModel);

}
