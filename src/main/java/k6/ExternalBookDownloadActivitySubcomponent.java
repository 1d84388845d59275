package k6;

import com.fenlerel.ubreader.bo.download.ExternalBookDownloadActivity;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of ExternalBookDownloadActivity.
 */
@ActivityScope
@Subcomponent
public interface ExternalBookDownloadActivitySubcomponent extends AndroidInjector<ExternalBookDownloadActivity> {

    @Subcomponent.Builder
    abstract class ExternalBookDownloadActivitySubcomponentBuilder
            extends AndroidInjector.Builder<ExternalBookDownloadActivity> {
    }
}
