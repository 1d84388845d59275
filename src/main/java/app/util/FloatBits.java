/*
 * Reinterprets an int's raw bits as a float, so 0x3f800000 yields 1.0f.
 */
package app.util;

import kotlin.internal.InlineOnly;

public final class FloatBits {

    @InlineOnly
    public static final float bitsToFloat(int bits) {
        return Float.intBitsToFloat(bits);
    }
}
