package conversions

/**
 * A file conversion job as the import follows it: the local record id, the source file, the
 * format converted to, the service's job id and when the job started.
 */
data class ContentRef(
    val conversionId: Long,
    val filePath: String,
    val targetFormat: String,
    val jobId: String,
    val startedAt: Long
) {
    /** The format converted to, as ConvertFileUC reads it. */
    fun getFormat(): String = targetFormat
}
