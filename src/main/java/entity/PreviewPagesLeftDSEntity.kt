package entity

import androidx.room.Entity

/**
 * Composite key keeps one pages-left count per book and user pair.
 */
@Entity(
    tableName = "PreviewPagesLeft",
    primaryKeys = ["bookUuid", "userUuid"]
)
data class PreviewPagesLeftDSEntity(
    val bookUuid: String,
    val userUuid: String,
    val pagesLeft: Int
)
