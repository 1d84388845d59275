package app.di;

import javax.inject.Named;

import com.zenrebex.reader.datasources.reading.implementations.BatteryInfoRepo;
import com.zenrebex.reader.datasources.reading.implementations.TimeRepo;

import dagger.Binds;
import dagger.Module;
import datasource.DataSource2;
import jalsanex.BatteryInfoAndChargingState2;
import app.di.scope.ServiceScope;
import t9.k_2;

@Module
public abstract class InfoDataSourceModule {

    @Named(value = "BatteryInfoDS")
    @ServiceScope
    @Binds
    @k_2
    public abstract DataSource2<BatteryInfoAndChargingState2> bindBatteryInfoDataSource(@k_2 BatteryInfoRepo repo);

    @Named(value = "TimeInfoDS")
    @ServiceScope
    @Binds
    @k_2
    public abstract DataSource2<Long> bindTimeInfoDataSource(@k_2 TimeRepo repo);

}
