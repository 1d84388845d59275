package x6;

import com.fenlerel.ubreader.launcher.activity.AboutActivity;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of AboutActivity. Its fields come from the root graph.
 */
@ActivityScope
@Subcomponent
public interface AboutActivitySubcomponent extends AndroidInjector<AboutActivity> {

    @Subcomponent.Builder
    abstract class AboutActivitySubcomponentBuilder extends AndroidInjector.Builder<AboutActivity> {
    }
}
