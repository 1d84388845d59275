/*
 * Root Dagger graph of the app. It is built from the Application instance and installs the
 * dagger-android injection map along with the modules that fill it with activity and service
 * injectors. After build(), inject writes the graph's bindings into MSReaderApp.
 */
package com.fenlerel.ubreader.signin.di.components;

import android.app.Application;

import com.zenrebex.reader.datasources.common.di.WorkerFactoryModule;
import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.notifications.di.NotificatorComponent;
import com.fenlerel.ubreader.signin.di.modules.ActivityModule;
import com.fenlerel.ubreader.signin.di.modules.ServicesModule;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;
import app.di.scope.FragmentScope;
import com.zenrebex.reader.common.di.AppScope;

/**
 * Two scopes sit on one component. A binding marked with either one is created once in this graph,
 * and Dagger rejects any subcomponent that reuses either scope.
 */
@AppScope
@FragmentScope
@Component(
        modules =
                {
                        AndroidInjectionModule.class,
                        ActivityModule.class,
                        ServicesModule.class,
                        WorkerFactoryModule.class,
                        NotificatorComponent.class
                }
)
public interface AppComponent {
    // Members injection: the app must call this before it reads any of its @Inject members.
    void inject(MSReaderApp cameraApp);

    // Builder is generated at compile time
    @Component.Builder
    interface AppComponentBuilder {

        // With @BindsInstance, the Application instance passed in will be available in the graph
        @BindsInstance
        AppComponentBuilder application(Application application);

        // Builds the AppComponent
        AppComponent build();
    }
}
