/*
 * Exposes a single compile-time Long constant through a companion object.
 */
package app.constants2

class AppConstants {
    companion object {
        const val DEFAULT_VALUE = 1L
    }
}
