/*
 * Dagger module that turns the two named data sources into observable results.
 * BatteryInfoAndChargingState2 readings from "BatteryInfoDS" are exposed as
 * BatteryInfoAndChargingState through a repository, while Long times from "TimeInfoDS" stay Long.
 */
package app.di;

import com.zenrebex.reader.domain.reading.BatteryInfoAndChargingState;
import com.zenrebex.reader.repositories.reading.implementations.BatteryInfoChargingRepository;
import com.zenrebex.reader.repositories.reading.implementations.LongDataRepository;

import javax.inject.Named;

import app.reader.engine.ObservableResult;
import dagger.Module;
import dagger.Provides;
import datasources.DataSource;
import jalsanex.BatteryInfoAndChargingState2;

/**
 * The reading info bar's battery and time, observed through repositories over the data sources that
 * InfoDataSourceModule binds.
 */
@Module
public class ReadingInfoProvider {

    /**
     * The qualifiers have to match on both sides: consumers ask for "BatteryInfoProvider", and the
     * source must be bound as "BatteryInfoDS".
     */
    @Provides
    @Named("BatteryInfoProvider")
    public ObservableResult<BatteryInfoAndChargingState> provideBatteryInfo(
            @Named("BatteryInfoDS") DataSource<BatteryInfoAndChargingState2> dataSource) {
        return new BatteryInfoChargingRepository(dataSource);
    }

    /**
     * Unscoped, like the battery provider, so each injection wraps the source in a new repository.
     */
    @Provides
    @Named("TimeInfoProvider")
    public ObservableResult<Long> provideTimeInfo(@Named("TimeInfoDS") DataSource<Long> dataSource) {
        return new LongDataRepository(dataSource);
    }
}
