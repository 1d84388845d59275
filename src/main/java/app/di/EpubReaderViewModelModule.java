package app.di;

import androidx.lifecycle.ViewModel;

import com.fenlerel.ubreader.reader.epub.EpubReaderViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;
import viewmodel.ViewModelKey;

@Module
public abstract class EpubReaderViewModelModule {

    /**
     * Exposes EpubReaderViewModel, the EPUB screen's book and renderer, as a ViewModel keyed by its class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(EpubReaderViewModel.class)
    abstract ViewModel bindViewModel(EpubReaderViewModel viewModel);
}
