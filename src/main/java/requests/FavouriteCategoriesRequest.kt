package requests

/**
 * The reader's session token (the server knows the reader by it) and the language of the genre names.
 */
data class FavouriteCategoriesRequest(
    val userId: String,
    val language: String,
)
