/*
 * Includes NetworkModule so the named Retrofit binding resolves; the AppScope scope shares one
 * LoginCheckAPI per component.
 */
package com.zenrebex.reader.di.datasource.modules;

import auth.LoginCheckAPI;
import com.zenrebex.reader.common.di.AppScope;
import dagger.Module;
import dagger.Provides;
import javax.inject.Named;
import retrofit2.Retrofit;

@Module(includes = NetworkModule.class)
class ApiServiceModule {
    /**
     * Creates the API service from the Retrofit instance named "genericRetrofit".
     */
    @Provides
    @AppScope
    static LoginCheckAPI provideService(@Named("genericRetrofit") Retrofit retrofit) {
        // Retrofit.create returns a proxy that implements the interface's annotated methods.
        return retrofit.create(LoginCheckAPI.class);
    }
}
