package conversions

/**
 * A conversion job's status: whether it is done, the converted file's id on the service and its
 * size in bytes.
 */
data class ContentInfo(
    val isCompleted: Boolean,
    val fileId: String?,
    val fileSize: Long
) {
    /** Done, so the converted file can be downloaded and kept. */
    fun isCacheable(): Boolean = isCompleted

    fun getPath(): String? = fileId

    fun getSize(): Long = fileSize
}
