package requests

/**
 * A catalogue genre's id and the language its books are listed in.
 */
data class GenreBooksRequest(
    val genre: String,
    val language: String,
)
