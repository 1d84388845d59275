package params

/** The preview pages a user has left in a server book, sent with the user's session. */
data class LogPreviewPagesLeftParams(
    val session: String,
    val bookId: String,
    val previewPagesLeft: Int,
)
