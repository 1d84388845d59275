package x6;

import com.fenlerel.ubreader.launcher.activity.password.SetPasswordActivity;

import app.di.scope.ActivityScope;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Injector of SetPasswordActivity. Its folders come from the root graph.
 */
@ActivityScope
@Subcomponent
public interface SetPasswordActivitySubcomponent extends AndroidInjector<SetPasswordActivity> {

    @Subcomponent.Builder
    abstract class SetPasswordActivitySubcomponentBuilder extends AndroidInjector.Builder<SetPasswordActivity> {
    }
}
