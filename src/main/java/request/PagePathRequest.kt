package request

import com.zenrebex.reader.domain.reading.models.SentenceDM

/** A sentence on a page whose outline is asked for. */
data class PagePathRequest(
    val pageIndex: Int,
    val sentence: SentenceDM,
)
