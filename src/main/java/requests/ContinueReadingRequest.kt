package requests

/**
 * The signed-in reader whose recently read books are asked for (none without a user) and the
 * language of their texts.
 */
data class ContinueReadingRequest(
    val userId: Long?,
    val language: String?,
)
