/*
 * Room row for a user's mark in a book: its type, a required start position string with an
 * optional end, optional note, snippet and chapter text, and a creation date. Each row belongs to
 * one BookInfoEntity row through bookId.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.conversion.BookConverters
import com.zenrebex.common.enums.UserMarkType
import java.util.Date

/**
 * Deleting a book row also deletes its marks through CASCADE. The bookId index lets those deletes
 * and per-book lookups avoid scanning the whole table.
 */
@Entity(
    tableName = "UserMarks",
    foreignKeys = [
        ForeignKey(
            entity = BookInfoEntity::class,
            parentColumns = ["_id"],
            childColumns = ["bookId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["bookId"])]
)
/**
 * Registers BookConverters for this entity's fields, because Room cannot store the Date column
 * without a converter.
 */
@TypeConverters(BookConverters::class)
data class UserMarkEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val userMarkIdValue: Long,

    @ColumnInfo(name = "markType")
    val markTypeValue: UserMarkType,

    @ColumnInfo(name = "startPosition")
    val startPositionValue: String,

    @ColumnInfo(name = "endPosition")
    val endPositionValue: String?,

    @ColumnInfo(name = "note")
    val noteValue: String?,

    @ColumnInfo(name = "textSnippet")
    val textSnippetValue: String?,

    @ColumnInfo(name = "chapter")
    val chapterValue: String?,

    @ColumnInfo(name = "createdDate")
    val createdDateValue: Date,

    @ColumnInfo(name = "bookId")
    var bookIdValue: Long
)
