/*
 * Dagger Factory that asks the ReadingPreferences module for the DocumentType each time get()
 * runs. It holds no providers because the module method takes no arguments.
 */
package app.di;

import com.zenrebex.reader.common.DocumentType;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.zenrebex.reader.common.di.ReadingScope")
public final class DocumentTypeSetting_Factory implements Factory<DocumentType> {
    private final ReadingPreferences preferences;

    public DocumentTypeSetting_Factory(ReadingPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public DocumentType get() {
        return provideDocumentType(preferences);
    }

    public static DocumentTypeSetting_Factory create(ReadingPreferences preferences) {
        return new DocumentTypeSetting_Factory(preferences);
    }

    public static DocumentType provideDocumentType(ReadingPreferences instance) {
        // A null from the module becomes a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideDocumentType());
    }
}
