/*
 * Acts as a lock object whose runSynchronized runs a block under its own monitor and returns the
 * block's value.
 */
package app.util

internal class LockHolder {
    inline fun <T> runSynchronized(block: () -> T): T {
        synchronized (this) {
            return block()
        }
    }
}
