package app.di;

import com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule;
import com.fenlerel.ubreader.reader.epub.EpubReadingActivity;

import app.di.scope.ReceiverScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of EpubReadingActivity: the reading activity's view models (ads, user marks, the book's) and
 * the injectors of the fragments it hosts.
 */
@ReceiverScope
@Subcomponent(modules = {ViewModelFactoryModule.class, ReadingAdViewModelModule.class, UserMarksViewModelModule.class,
        EpubReaderViewModelModule.class, ReadingFragmentModule.class})
public interface EpubReadingActivitySubcomponent extends AndroidInjector<EpubReadingActivity> {

    @Subcomponent.Builder
    abstract class EpubReadingActivitySubcomponentBuilder extends AndroidInjector.Builder<EpubReadingActivity> {
    }
}
