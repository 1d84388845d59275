/*
 * Gathers import options; because paths is an Array, the generated equals and hashCode compare it
 * by reference, not content.
 */
package app.importer

import com.zenrebex.files.FileType
import progress.ProgressListener

data class ImportBooksRequest(
    val paths: Array<String>,
    val isConversionAllowed: Boolean,
    val deleteFileAfterConversion: Boolean,
    val filters: Set<FileType>,
    val progressListener: ProgressListener,
)
