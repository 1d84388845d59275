package app.util

internal object ArrayUtils {
    @JvmField val EMPTY_LONGS = LongArray(size = 0)
    @JvmField val EMPTY_OBJECTS = arrayOfNulls<Any>(0)
    @JvmField val EMPTY_INTS = IntArray(size = 0)

    /**
     * Expects the first size elements sorted ascending. Returns the index of value, or a negative
     * number when it is absent.
     */
    fun binarySearchInts(array: IntArray, size: Int, value: Int): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            // The shift binds after the plus, so this is (lo + hi) ushr 1, which stays correct
            // even when lo + hi overflows Int.
            val mid = lo + hi ushr 1
            val midVal = array[mid]
            if (midVal < value) {
                lo = mid + 1
            } else {
                // Reached only when midVal is not below value, so this test means equal.
                if (midVal <= value) {
                    return mid
                }
                hi = mid - 1
            }
        }
        // Not found: the inverted insertion point is returned
        return lo.inv()
    }

    fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = lo + hi ushr 1
            val midVal = array[mid]
            if (midVal < value) {
                lo = mid + 1
            } else {
                if (midVal <= value) {
                    return mid
                }
                hi = mid - 1
            }
        }
        // Not found: the inverted insertion point is returned
        return lo.inv()
    }

    /**
     * Checks if two objects are "equal" (one of them could be null) in a way,
     * that NPE will not occur when using over array objects.
     *
     * @param a first object to compare
     * @param b second object to compare
     * @return `true` if the two objects are "equal", `false` otherwise
     */
    fun equal(a: Any?, b: Any?): Boolean {
        return a === b || a != null && a == b
    }

    // Smallest size of the form 2^i - 12 that fits the requested byte count
    fun idealByteArraySize(need: Int): Int {
        for (i in 4..31) {
            // need 20 gives 32 - 12 = 20, need 21 gives 64 - 12 = 52.
            if (need <= (1 shl i) - 12) {
                return (1 shl i) - 12
            }
        }

        return need
    }

    fun idealIntArraySize(need: Int): Int {
        // need 6 is 24 bytes, which rounds to 52 bytes, or 13 ints.
        return idealByteArraySize(need * 4) / 4
    }

    fun idealLongArraySize(need: Int): Int {
        return idealByteArraySize(need * 8) / 8
    }
}
