/*
 * Wraps the ReadingInfoProvider module and a provider of the Long data source. Each get() pulls a
 * data source and lets the module build the result, with nothing cached in between.
 */
package app.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import datasources.DataSource;
import app.reader.engine.ObservableResult;

/**
 * Same shape as the battery factory, producing the time ObservableResult from a DataSource<Long>.
 */
@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("com.zenrebex.reader.common.di.FragmentScope")
public final class TimeInfoProvider_Factory implements Factory<ObservableResult<Long>> {
    private final ReadingInfoProvider provider;

    private final Provider<DataSource<Long>> dataSource;

    public TimeInfoProvider_Factory(ReadingInfoProvider provider, Provider<DataSource<Long>> dataSource) {
        this.provider = provider;
        this.dataSource = dataSource;
    }

    @Override
    public ObservableResult<Long> get() {
        // Every injection served by this factory triggers a new dataSource.get() and a new module
        // call.
        return provideTimeInfo(provider, dataSource.get());
    }

    public static TimeInfoProvider_Factory create(ReadingInfoProvider provider, Provider<DataSource<Long>> dataSource) {
        return new TimeInfoProvider_Factory(provider, dataSource);
    }

    public static ObservableResult<Long> provideTimeInfo(ReadingInfoProvider instance, DataSource<Long> dataSource) {
        // A null from provideTimeInfo throws NullPointerException here instead of reaching the
        // consumer.
        return Preconditions.checkNotNullFromProvides(instance.provideTimeInfo(dataSource));
    }
}
