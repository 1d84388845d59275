/*
 * Supplies an ObservableResult of BatteryInfoAndChargingState by passing a DataSource of
 * BatteryInfoAndChargingState2 to the ReadingInfoProvider module. The module instance is held
 * directly, while the data source comes through a Provider that is asked for a value inside every
 * get().
 */
package app.di;

import com.zenrebex.reader.domain.reading.BatteryInfoAndChargingState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import datasources.DataSource;
import app.reader.engine.ObservableResult;
import jalsanex.BatteryInfoAndChargingState2;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("com.zenrebex.reader.common.di.FragmentScope")
public final class BatteryInfoProvider_Factory implements Factory<ObservableResult<BatteryInfoAndChargingState>> {
    private final ReadingInfoProvider provider;

    private final Provider<DataSource<BatteryInfoAndChargingState2>> dataSource;

    public BatteryInfoProvider_Factory(ReadingInfoProvider provider, Provider<DataSource<BatteryInfoAndChargingState2>> dataSource) {
        this.provider = provider;
        this.dataSource = dataSource;
    }

    @Override
    public ObservableResult<BatteryInfoAndChargingState> get() {
        // Nothing is cached in this class, so every call runs dataSource.get() and then the module
        // method again.
        return provideBatteryInfo(provider, dataSource.get());
    }

    public static BatteryInfoProvider_Factory create(ReadingInfoProvider provider, Provider<DataSource<BatteryInfoAndChargingState2>> dataSource) {
        return new BatteryInfoProvider_Factory(provider, dataSource);
    }

    public static ObservableResult<BatteryInfoAndChargingState> provideBatteryInfo(ReadingInfoProvider instance, DataSource<BatteryInfoAndChargingState2> dataSource) {
        // If the module returns null, this throws NullPointerException instead of handing null to
        // the injection site.
        return Preconditions.checkNotNullFromProvides(instance.provideBatteryInfo(dataSource));
    }
}
