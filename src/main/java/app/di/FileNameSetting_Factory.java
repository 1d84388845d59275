/*
 * Dagger Factory that exposes the String returned by ReadingPreferences.provideDocumentPath. It
 * calls the module again on every get() and caches nothing itself.
 */
package app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("com.zenrebex.reader.common.di.ReadingScope")
public final class FileNameSetting_Factory implements Factory<String> {
    private final ReadingPreferences preferences;

    public FileNameSetting_Factory(ReadingPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public String get() {
        // Delegates to the static method, so the instance path and the static path apply the same
        // null check.
        return provideDocumentPath(preferences);
    }

    public static FileNameSetting_Factory create(ReadingPreferences preferences) {
        // create only captures the module; nothing is read from preferences until get() is called.
        return new FileNameSetting_Factory(preferences);
    }

    /**
     * The module's String passes through Preconditions.checkNotNullFromProvides, which the
     * primitive-returning factories skip.
     */
    public static String provideDocumentPath(ReadingPreferences instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideDocumentPath());
    }
}
