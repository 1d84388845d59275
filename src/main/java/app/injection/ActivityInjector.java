package app.injection;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import app.di.scope.ServiceScope;
import app.target.InjectionTarget;

@ServiceScope
@Subcomponent
public interface ActivityInjector extends AndroidInjector<InjectionTarget> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InjectionTarget> {}
}
