/*
 * Immutable repository model, a BaseRepoModel, pairing a battery percentage with a plugged-in
 * flag, with data-class-style componentN, copy, equals and hashCode over both fields. The
 * constructor stores batteryPct as given and does not check its range.
 */
package jalsanex;

import app.repo.model.BaseRepoModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Represents the current battery percent and charging state.
 *
 * @property batteryPct Battery level as a percentage.
 * @property isPlugged True if the device is plugged in.
 */
public final class BatteryInfoAndChargingState2 extends BaseRepoModel {

    private final int batteryPct;
    private final boolean isPlugged;

    public BatteryInfoAndChargingState2(int batteryPct, boolean isPlugged) {
        this.batteryPct = batteryPct;
        this.isPlugged = isPlugged;
    }

    /**
     * Mask bit 1 keeps the source batteryPct and bit 2 keeps its isPlugged; cleared bits use the
     * arguments. Example: source (40, false), arguments (0, true) and mask 1 give (40, true).
     */
    public static BatteryInfoAndChargingState2 copyWithDefaults(BatteryInfoAndChargingState2 batteryInfoAndChargingState2, int batteryPct, boolean isPlugged, int i, Object o) {
        return batteryInfoAndChargingState2.copy((i & 1) != 0 ? batteryInfoAndChargingState2.batteryPct : batteryPct, (i & 2) != 0 ? batteryInfoAndChargingState2.isPlugged : isPlugged);
    }

    public final int component1() {
        return batteryPct;
    }

    public final boolean component2() {
        return isPlugged;
    }

    public final int getBatteryPct() {
        return batteryPct;
    }

    public final boolean isPlugged() {
        return isPlugged;
    }

    @NonNull
    public final BatteryInfoAndChargingState2 copy(int batteryPct, boolean isPlugged) {
        return new BatteryInfoAndChargingState2(batteryPct, isPlugged);
    }

    @Override
    @NonNull
    public String toString() {
        // Log text uses the label BatteryInfoAndChargingStateRepoModel.
        return "BatteryInfoAndChargingStateRepoModel(batteryPct=" + batteryPct + ", isPlugged=" + isPlugged + ")";
    }

    @Override
    public int hashCode() {
        // For (50, true): 50*31 plus Boolean.hashCode(true), which is 1231, gives 2781.
        return (Integer.hashCode(batteryPct) * 31) + Boolean.hashCode(isPlugged);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BatteryInfoAndChargingState2)) {
            return false;
        }
        BatteryInfoAndChargingState2 batteryInfoAndChargingState2 = (BatteryInfoAndChargingState2) other;
        return this.batteryPct == batteryInfoAndChargingState2.batteryPct && this.isPlugged == batteryInfoAndChargingState2.isPlugged;
    }
}
