package q6;

import app.di.ReadingViewModelModule;
import app.di.ReadingViewModelModule4;
import app.di.UserMarksViewModelModule;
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
@Subcomponent(modules = {ViewModelFactoryModule.class, ReadingViewModelModule.class, UserMarksViewModelModule.class, ReadingViewModelModule4.class})
public interface PdfReadingActivitySubcomponent extends AndroidInjector<PdfReadingActivity> {

    @Subcomponent.Builder
    abstract class PdfReadingActivitySubcomponentBuilder extends AndroidInjector.Builder<PdfReadingActivity> {
    }
}
