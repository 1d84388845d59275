package app.di;

import com.fenlerel.ubreader.mybooks.presentation.di.modules.ViewModelFactoryModule;
import com.fenlerel.ubreader.reader.pdf.PdfReadingActivity;

import app.di.scope.ReceiverScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of PdfReadingActivity: the reading activity's view models (ads, user marks) and
 * its reading view model.
 */
@ReceiverScope
@Subcomponent(modules = {ViewModelFactoryModule.class, ReadingAdViewModelModule.class, UserMarksViewModelModule.class, ReadingViewModelModule.class,
        ReadingPreferences.class, ReadingComponent.class, PdfDataSourceModule.class, ReadingFragmentModule.class})
public interface PdfReadingActivitySubcomponent extends AndroidInjector<PdfReadingActivity> {

    @Subcomponent.Builder
    abstract class PdfReadingActivitySubcomponentBuilder extends AndroidInjector.Builder<PdfReadingActivity> {
        public abstract PdfReadingActivitySubcomponentBuilder readingPreferences(ReadingPreferences module);

        /** The document the activity read from its intent goes to the graph through ReadingPreferences. */
        @Override
        public void seedInstance(PdfReadingActivity instance) {
            readingPreferences(new ReadingPreferences(instance));
        }
    }
}
