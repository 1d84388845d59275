/*
 * Holds one user mark on a book: type, start and optional end position, note, snippet, chapter,
 * creation date and book id. It is generic in the position type T, so one shape carries positions
 * either as stored strings or as parsed reading positions. The alias properties read straight
 * through to the constructor fields, and toString prints every field on its own indented line.
 */
package com.zenrebex.reader.domain.reading.models

import com.zenrebex.common.enums.UserMarkType
import com.fenlerel.ubreader.signin.domain.models.DomainModel
import java.util.Date

data class UserMarkDomainModel<T>(
    val id: Long,
    val type: UserMarkType,
    val startPosition: T,
    val endPosition: T?,
    var note: String?,
    var textSnippet: String?,
    val chapter: String?,
    val createdDate: Date,
    var bookId: Long
) : DomainModel() {
    // The names the reading screens and use cases read these fields under.
    val markType: UserMarkType get() = type
    val startMarker: T get() = startPosition
    val endMarker: T? get() = endPosition
    /**
     * Writes go through to note, so both names always hold the same value. Because note is a
     * constructor property, changing it also changes equals and hashCode.
     */
    var noteText: String?
        get() = note
        set(value) {
            note = value
        }
    val snippetText: String? get() = textSnippet
    val chapterTitle: String? get() = chapter
    val createdAt: Date get() = createdDate
    val bookIdValue: Long get() = bookId


    override fun toString(): String {
        return "UserMarkDomainModel{" +
                "\n\tmId=" + id +
                "\n\t, mBookId=" + bookId +
                "\n\t, mTextSnippet='" + textSnippet + '\'' +
                "\n\t, mStartPosition='" + startPosition + '\'' +
                "\n\t, mEndPosition='" + endPosition + '\'' +
                "\n\t, mNote='" + note + '\'' +
                "\n\t, mType='" + type + '\'' +
                "\n\t, mCreatedDate=" + createdDate +
                "\n\t, mChapter='" + chapter + '\'' +
                '}'
    }
}
