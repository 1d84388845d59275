package jalsanex

/**
 * A sentence of a page, read aloud by TTS, with its character offsets in the page text.
 */
data class SentenceRepoModel(
    val text: String,
    val startPosition: Int,
    val endPosition: Int
)
