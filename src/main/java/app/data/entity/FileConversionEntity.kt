/*
 * Room row tying a local file to one conversion job: the target format, the job's id and when the
 * job started.
 */
package app.data.entity

import androidx.room.ColumnInfo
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
/**
 * Because the primary key is autoGenerate, a rowIdValue of 0 lets Room assign the key on insert.
 */
data class FileConversionEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val rowIdValue: Long,

    @ColumnInfo(name = "filePath")
    val filePathValue: String,

    @ColumnInfo(name = "targetFormat")
    val targetFormatValue: String,

    @ColumnInfo(name = "zamzarJobId")
    val zamzarJobIdValue: String,

    @ColumnInfo(name = "startedAt")
    val startedAtValue: Long
)
