/*
 * Dagger subcomponent that injects AccountFragment instances within ServiceScope, built through
 * the standard AndroidInjector builder.
 */
package app.injection;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import app.di.scope.ServiceScope;
import com.fenlerel.ubreader.account.AccountFragment;

@ServiceScope
@Subcomponent
public interface ActivityInjector extends AndroidInjector<AccountFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AccountFragment> {}
}
