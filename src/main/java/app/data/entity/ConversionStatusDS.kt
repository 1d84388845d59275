package app.data.entity

/**
 * Outcome of a conversion job; errors may hold null entries, and fileSize is 0 unless set.
 */
data class ConversionStatusDS(
    val errors: List<String?>,
    val isCompleted: Boolean,
    val isSuccessful: Boolean,
    val fileId: String?,
    val fileSize: Long = 0,
) {

    /**
     * Prints every field, including fileSize.
     */
    override fun toString(): String {
        return "ConversionStatusDS(" +
                "errors=" + errors +
                ", isCompleted=" + isCompleted +
                ", isSuccessful=" + isSuccessful +
                ", fileId=" + fileId +
                ", fileSize=" + fileSize +
                ')'.toString()
    }

}
