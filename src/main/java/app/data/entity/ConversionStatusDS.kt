package app.data.entity

/**
 * Outcome of a conversion job; errorList may hold null entries, and outputFileSize is 0 unless set.
 */
data class ConversionStatusDS(
    val errorList: List<String?>,
    val isComplete: Boolean,
    val isConversionSuccessful: Boolean,
    val downloadURL: String?,
    val outputFileSize: Long = 0,
) {

    /**
     * Prints every field, including outputFileSize.
     */
    override fun toString(): String {
        return "ConversionStatusDS(" +
                "errorList=" + errorList +
                ", isComplete=" + isComplete +
                ", isConversionSuccessful=" + isConversionSuccessful +
                ", downloadURL=" + downloadURL +
                ", outputFileSize=" + outputFileSize +
                ')'
    }

}
