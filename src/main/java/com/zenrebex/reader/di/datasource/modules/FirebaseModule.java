/*
 * Provides FirebaseAnalytics from the Application context; getInstance returns the process-wide
 * analytics object, and AppScope makes the component keep that reference.
 */
package com.zenrebex.reader.di.datasource.modules;

import android.app.Application;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zenrebex.reader.common.di.AppScope;
import dagger.Module;
import dagger.Provides;

@Module
public class FirebaseModule {
    @Provides @AppScope FirebaseAnalytics provideFirebaseAnalytics(Application application) {
        return FirebaseAnalytics.getInstance(application);
    }
}
