/*
 * Pairs the path of a file to convert with the ImportListener for it.
 */
package app.importer

data class ConversionRequest(
    val path: String,
    val listener: ImportListener,
)
