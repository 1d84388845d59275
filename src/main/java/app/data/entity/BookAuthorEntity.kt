/*
 * Room table of book authors linked to a BookInfo row by bookId; with a Gson instance that
 * excludes fields lacking @Expose, only uuid and name are serialized, and id and bookId stay
 * local.
 */
package app.data.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Deleting the parent book deletes its authors, and the bookId index serves both that cascade and
 * lookups by book.
 */
@Entity(
    tableName = "BookAuthor",
    indices = [Index(value = ["bookId"])],
    foreignKeys = [ForeignKey(
        entity = BookInfoEntity::class,
        parentColumns = ["_id"],
        childColumns = ["bookId"],
        onDelete = ForeignKey.CASCADE
    )]
)
class BookAuthorEntity(

    @PrimaryKey(autoGenerate = true)
    val id: Long,

    @Expose
    @SerializedName(value = "uuid")
    val uuid: String?,

    @Expose
    @SerializedName(value = "name")
    val name: String,

    var bookId: Long
) {
    override fun toString(): String {
        return "BookAuthorDSEntity{" +
                "\n\t_id=" + id +
                "\n\t, serverUUID='" + uuid + '\'' +
                "\n\t, name='" + name + '\'' +
                "\n\t, bookId=" + bookId +
                '}'
    }
}
