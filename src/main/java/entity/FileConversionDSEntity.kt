package entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Unique index on filePath allows at most one conversion row per file.
 */
@Entity(
    tableName = "FileConversions",
    indices = [Index(value = ["filePath"], unique = true)]
)
data class FileConversionDSEntity(
    @PrimaryKey(autoGenerate = true)
    val _id: Long,

    val filePath: String,

    val targetFormat: String,

    val zamzarJobId: String,

    val startedAt: Long
)
