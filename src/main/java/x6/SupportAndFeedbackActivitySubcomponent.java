package x6;

import com.fenlerel.ubreader.ui.settings.SupportAndFeedbackActivity;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of SupportAndFeedbackActivity. Its fields come from the root graph.
 */
@ActivityScope
@Subcomponent
public interface SupportAndFeedbackActivitySubcomponent extends AndroidInjector<SupportAndFeedbackActivity> {

    @Subcomponent.Builder
    abstract class SupportAndFeedbackActivitySubcomponentBuilder extends AndroidInjector.Builder<SupportAndFeedbackActivity> {
    }
}
