/*
 * Dagger Factory that yields a Long from ReadingPreferences.provideDocumentId and reads it from
 * the module again on each get().
 */
package app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("com.zenrebex.reader.common.di.ReadingScope")
public final class TimeoutSetting_Factory implements Factory<Long> {
    private final ReadingPreferences preferences;

    public TimeoutSetting_Factory(ReadingPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public Long get() {
        // The primitive long from the static method is boxed to Long here.
        return provideDocumentId(preferences);
    }

    public static TimeoutSetting_Factory create(ReadingPreferences preferences) {
        return new TimeoutSetting_Factory(preferences);
    }

    public static long provideDocumentId(ReadingPreferences instance) {
        // No null check is needed, since a long cannot be null.
        return instance.provideDocumentId();
    }
}
