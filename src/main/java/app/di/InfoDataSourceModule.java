/*
 * Maps the repository classes onto DataSource interfaces under @Named qualifiers. An injection
 * point asking for DataSource<Long> named "TimeInfoDS", or for the battery DataSource named
 * "BatteryInfoDS", receives these repos.
 */
package app.di;

import javax.inject.Named;

import com.zenrebex.reader.datasources.reading.implementations.BatteryInfoRepo;
import com.zenrebex.reader.datasources.reading.implementations.TimeRepo;

import dagger.Binds;
import dagger.Module;
import datasources.DataSource;
import jalsanex.BatteryInfoAndChargingState2;
import app.di.scope.ServiceScope;
import org.jetbrains.annotations.NotNull;

@Module
public abstract class InfoDataSourceModule {

    /**
     * Consumers must use exactly the same name string, or the qualified binding is not found.
     */
    @Named(value = "BatteryInfoDS")
    @ServiceScope
    @Binds
    @NotNull
    public abstract DataSource<BatteryInfoAndChargingState2> bindBatteryInfoDataSource(@NotNull BatteryInfoRepo repo);

    @Named(value = "TimeInfoDS")
    @ServiceScope
    @Binds
    @NotNull
    public abstract DataSource<Long> bindTimeInfoDataSource(@NotNull TimeRepo repo);

}
