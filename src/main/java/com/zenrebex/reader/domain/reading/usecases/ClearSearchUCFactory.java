/*
 * Supplies ClearSearchUC objects that wrap a BookEngine. Each get() pulls the engine from the
 * provider and constructs a new instance.
 */
package com.zenrebex.reader.domain.reading.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.reader.engine.BookEngine;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ClearSearchUCFactory implements Factory<ClearSearchUC> {
    /**
     * Stored once at construction and read only inside get().
     */
    private final Provider<BookEngine> bookProvider;

    public ClearSearchUCFactory(Provider<BookEngine> bookProvider) {
        this.bookProvider = bookProvider;
    }

    public static ClearSearchUCFactory create(Provider<BookEngine> bookProvider) {
        return new ClearSearchUCFactory(bookProvider);
    }

    public static ClearSearchUC newInstance(BookEngine bookProvider) {
        return new ClearSearchUC(bookProvider);
    }

    @Override
    public ClearSearchUC get() {
        // Goes through newInstance, so both ways of constructing the object stay identical.
        return newInstance(this.bookProvider.get());
    }
}
