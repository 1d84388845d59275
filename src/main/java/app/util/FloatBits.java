package app.util;

import kotlin.u0_2;

public final class FloatBits {

    /**
     * Reinterprets bits rather than converting: 0x3f800000 gives 1.0f, not 1065353216.0f.
     */
    @u0_2
    public static final float bitsToFloat(int i) {
        return Float.intBitsToFloat(i);
    }
}
