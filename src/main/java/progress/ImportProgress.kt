package progress

import com.zenrebex.common.enums.ImportStatus

/**
 * One step of a book import as the import dialog shows it: the step, the file, how many files
 * are done of how many, the percentage of the current transfer and the format converted to.
 */
data class ImportProgress(
    val status: ImportStatus,
    val fileName: String,
    val processedCount: Int,
    val totalCount: Int,
    val percentage: Int,
    val conversionFormat: String?
)
