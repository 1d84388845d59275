package testsupport

/**
 * A write to the app's database from a test: the app's own start works on the same file through
 * its own connection at the same time, so a write that meets it is tried again.
 */
fun <T> retried(write: () -> T): T {
    repeat(4) {
        try {
            return write()
        } catch (e: Exception) {
            Thread.sleep(200)
        }
    }
    return write()
}
