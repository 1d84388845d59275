/*
 * A Dagger module that declares no bindings itself and only includes RootCheckModule.
 */
package rootcheck;

import com.fenlerel.ubreader.device.util.repositories.di.modules.root_check.RootCheckModule;

import dagger.Module;

@Module(
        includes = {RootCheckModule.class}
)
public abstract class RootCheckComponent {

}
