/*
 * Defines the Room table BookCollections. Its unique index on parentId and title stops two
 * collections under one parent from sharing a title.
 */
package app.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "BookCollections",
    indices = [
        Index(value = ["_id"], unique = false),
        Index(
            value = ["parentId", "title"],
            unique = true
        )
    ]
)
data class CollectionDSEntity(
    @PrimaryKey(autoGenerate = true)
    val _id: Long,
    val title: String,
    val coverUrl: String?,
    val parentId: Long
) {

    /**
     * Prints id, title and cover but not parentId.
     */
    override fun toString(): String {
        return "CollectionDSEntity(_id=$_id, title='$title', coverUrl=$coverUrl)"
    }
}
