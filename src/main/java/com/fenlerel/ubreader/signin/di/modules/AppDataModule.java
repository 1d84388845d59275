package com.fenlerel.ubreader.signin.di.modules;

import com.zenrebex.reader.di.datasource.modules.AppVersionModule;
import com.zenrebex.reader.di.datasource.modules.DaoModule;
import com.zenrebex.reader.di.datasource.modules.DatabaseModule;
import com.zenrebex.reader.di.datasource.modules.PreferencesBindingModule;
import com.zenrebex.reader.di.datasource.modules.PreferencesModule;
import com.zenrebex.reader.di.datasource.modules.SignInBindingsModule;
import com.zenrebex.reader.di.datasource.modules.UserLocalBindingsModule;
import com.fenlerel.ubreader.signin.repositories.implementations.NetworkUserRepository;

import dagger.Binds;
import dagger.Module;
import signin.UserAuthService;

/**
 * The data layer's app-wide pieces: the database and its DAOs, the preferences, the signed-in user
 * and the account service, the sign-in data sources and the app version.
 */
@Module(includes = {
        DatabaseModule.class,
        DaoModule.class,
        PreferencesModule.class,
        PreferencesBindingModule.class,
        SignInBindingsModule.class,
        UserLocalBindingsModule.class,
        AppVersionModule.class
})
public abstract class AppDataModule {

    @Binds
    abstract UserAuthService bindUserAuthService(NetworkUserRepository repository);
}
