package app.di;

import androidx.lifecycle.ViewModel;

import com.zenrebex.reader.presentation.reading.viewmodels.BookCoverViewModel;
import d7.d_2;
import dagger.Binds;
import dagger.Module;
import t9.k_2;
import viewmodel.ViewModelKey;

@Module
public abstract class ViewModelModule5 {

    /**
     * Unlike the other view-model bindings, this one carries no scope, so the binding itself
     * shares no instance.
     */
    @d_2
    @ViewModelKey(BookCoverViewModel.class)
    @Binds
    @k_2
    public abstract ViewModel bindViewModel(@k_2 BookCoverViewModel viewModel);

}
