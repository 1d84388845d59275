package jalsanex

import app.repo.model.BaseRepoModel
import com.zenrebex.common.enums.UserMarkType
import java.util.Date

/**
 * A user mark (bookmark, highlight, note or quote) as the repositories keep it: its id (0 before it
 * is stored), type, start and end positions in the book, note, selected text snippet, chapter,
 * creation time and the local id of its book.
 */
data class UserMarkRepoModel(
    var userMarkId: Long,
    val userMarkType: UserMarkType,
    val startPosition: String,
    val endPosition: String?,
    val note: String?,
    val selector: String?,
    val chapter: String?,
    val createdAt: Date,
    val bookId: Long
) : BaseRepoModel()
