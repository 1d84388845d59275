/*
 * Immutable value holding a screen width, a density and a tablet flag, with equality, hashing and
 * text form all based on the three fields. component1 to component3 and the getters return the
 * same fields, and copy and copy$default build a changed instance while leaving the original
 * untouched.
 */
package com.zenrebex.reader.renderer.customWidgets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DeviceBasicConfig {
    private final int screenWidth;
    private final float screenDensity;
    private final boolean tablet;

    public DeviceBasicConfig(int screenWidth, float screenDensity, boolean tablet) {
        this.screenWidth = screenWidth;
        this.screenDensity = screenDensity;
        this.tablet = tablet;
    }

    /**
     * Positional accessor that follows the constructor order: width, then density, then tablet.
     */
    public final int component1() {
        return screenWidth;
    }

    public final float component2() {
        return screenDensity;
    }

    public final boolean component3() {
        return tablet;
    }

    @NonNull
    public final DeviceBasicConfig copy(int screenWidth, float screenDensity, boolean tablet) {
        return new DeviceBasicConfig(screenWidth, screenDensity, tablet);
    }

    // Bits of mask tell which arguments take the current value of the config
    public static DeviceBasicConfig copy$default(DeviceBasicConfig config, int screenWidth, float screenDensity, boolean tablet, int mask, Object marker) {
        // With mask 5 (bits 1 and 4), width and tablet come from config while the passed density
        // is kept; with mask 0 all three arguments are used as given.
        if ((mask & 1) != 0) {
            screenWidth = config.screenWidth;
        }

        if ((mask & 2) != 0) {
            screenDensity = config.screenDensity;
        }

        if ((mask & 4) != 0) {
            tablet = config.tablet;
        }

        return config.copy(screenWidth, screenDensity, tablet);
    }

    @Override
    @NonNull
    public String toString() {
        return "DeviceBasicConfig(screenWidth=" + this.screenWidth + ", screenDensity=" + this.screenDensity + ", isTablet=" + this.tablet + ")";
    }

    @Override
    public int hashCode() {
        // Chains the fields in the order equals compares them: (width hash * 31 + density hash) *
        // 31 + tablet hash, where a boolean hashes to 1231 for true and 1237 for false.
        int widthHash = Integer.hashCode(this.screenWidth);
        int result = (widthHash * 31 + Float.hashCode(this.screenDensity)) * 31;
        return result + Boolean.hashCode(this.tablet);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DeviceBasicConfig)) {
            return false;
        } else {
            DeviceBasicConfig config = (DeviceBasicConfig) other;
            if (this.screenWidth != config.screenWidth) {
                return false;
            } else if (Float.compare(this.screenDensity, config.screenDensity) != 0) {
                return false;
            } else {
                return this.tablet == config.tablet;
            }
        }
    }

    public final float getDensity() {
        return this.screenDensity;
    }

    public final int getWidth() {
        return this.screenWidth;
    }

    public final boolean isTabletMode() {
        return this.tablet;
    }
}
