package x6;

import com.fenlerel.ubreader.launcher.activity.password.ChangeBookPasswordActivity;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of ChangeBookPasswordActivity. Its folders come from the root graph.
 */
@ActivityScope
@Subcomponent
public interface ChangeBookPasswordActivitySubcomponent extends AndroidInjector<ChangeBookPasswordActivity> {

    @Subcomponent.Builder
    abstract class ChangeBookPasswordActivitySubcomponentBuilder extends AndroidInjector.Builder<ChangeBookPasswordActivity> {
    }
}
