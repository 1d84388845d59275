/*
 * Room row of the preview pages left, one per book and user, since both columns form the primary
 * key.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = "PreviewPagesLeft",
    primaryKeys = ["bookUuid", "userUuid"]
)
data class PreviewPagesLeftEntity(
    @ColumnInfo(name = "bookUuid")
    val bookUuidValue: String,
    @ColumnInfo(name = "userUuid")
    val userUuidValue: String,
    @ColumnInfo(name = "pagesLeft")
    val pagesLeftValue: Int
)
