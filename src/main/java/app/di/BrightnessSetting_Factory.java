/*
 * Dagger Factory that yields a Float from ReadingPreferences.provideTouchTolerance. It passes that
 * method the Application taken from its provider on every get().
 */
package app.di;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("com.zenrebex.reader.common.di.ReadingScope")
public final class BrightnessSetting_Factory implements Factory<Float> {
    private final ReadingPreferences preferences;

    private final Provider<Application> application;

    public BrightnessSetting_Factory(ReadingPreferences preferences, Provider<Application> application) {
        this.preferences = preferences;
        this.application = application;
    }

    @Override
    public Float get() {
        // The static method returns a primitive float, which is boxed to Float here.
        return provideTouchTolerance(preferences, application.get());
    }

    public static BrightnessSetting_Factory create(ReadingPreferences preferences, Provider<Application> application) {
        return new BrightnessSetting_Factory(preferences, application);
    }

    /**
     * Unlike the provides methods that return objects, this has no null check, because a primitive
     * float cannot be null.
     */
    public static float provideTouchTolerance(ReadingPreferences instance, Application application) {
        return instance.provideTouchTolerance(application);
    }
}
