/*
 * Runs a block while holding the LockHolder's monitor and returns the block's result.
 */
package app.util

internal inline fun <T> LockHolder.withLock(block: () -> T): T {
    synchronized(this) {
        return block()
    }
}
