package entity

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
 * Deleting a book row cascades to delete its marks; the bookId index keeps that lookup from
 * scanning the whole table.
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
 * BookConverters supplies column conversions for fields Room cannot store directly, such as Date.
 */
@TypeConverters(BookConverters::class)
data class UserMarkDSEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long,

    @ColumnInfo(name = "markType")
    val type: UserMarkType,

    @ColumnInfo(name = "startPosition")
    val startPosition: String,

    @ColumnInfo(name = "endPosition")
    val endPosition: String?,

    @ColumnInfo(name = "note")
    val note: String?,

    @ColumnInfo(name = "textSnippet")
    val textSnippet: String?,

    @ColumnInfo(name = "chapter")
    val chapter: String?,

    @ColumnInfo(name = "createdDate")
    val createdDate: Date,

    var bookId: Long
)
