/*
 * Contributes BookCoverViewModel to the multibound ViewModel map, keyed by
 * BookCoverViewModel.class.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.zenrebex.reader.presentation.reading.viewmodels.BookCoverViewModel;
import dagger.multibindings.IntoMap;
import dagger.Binds;
import dagger.Module;
import org.jetbrains.annotations.NotNull;
import viewmodel.ViewModelKey;

@Module
public abstract class BookCoverViewModelModule {

    /**
     * Dagger rejects a second contribution with the same key to one map.
     */
    @IntoMap
    @ViewModelKey(BookCoverViewModel.class)
    @Binds
    @NotNull
    public abstract ViewModel bindViewModel(@NotNull BookCoverViewModel viewModel);

}
