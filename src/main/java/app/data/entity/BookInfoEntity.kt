/*
 * Room table describing books: server identity, local file and cover paths, purchase and
 * monetization state, likes and reading progress. Each row may belong to a user and belongs to a
 * collection. Deleting either parent removes the book, and BookAuthor's own cascade then removes
 * that book's authors. Columns are read and written through BookConverters where Room needs a
 * conversion. The toString output is meant for logs and shows one column per line.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import app.conversion.BookConverters
import com.zenrebex.common.enums.MonetizationType
import com.zenrebex.reader.common.DocumentType

/**
 * Converters declared at class level apply to every field of this entity, so typed columns such as
 * monetizationType and fileType go through BookConverters without per-field annotations.
 */
@TypeConverters(BookConverters::class)
@Entity(
    tableName = "BookInfo",
    indices = [
        Index(value = ["userId"]),
        Index(value = ["collectionId"])
    ],
    foreignKeys = [
        (ForeignKey(
            entity = UserEntity::class,
            parentColumns = ["_id"],
            childColumns = ["userId"],
            onDelete = ForeignKey.CASCADE
        )),
        (ForeignKey(
            entity = CollectionDSEntity::class,
            parentColumns = ["_id"],
            childColumns = ["collectionId"],
            onDelete = ForeignKey.CASCADE
        ))
    ]
)
/**
 * Passing id 0 lets Room generate the key on insert. userId may be null, and SQLite does not check
 * a null foreign key, so a book can exist with no user. collectionId is non-null and must match an
 * existing CollectionDSEntity row while foreign keys are enforced. Its column default of 1 only
 * takes effect for SQL inserts or migrations that omit the column, since Room's generated inserts
 * always write the field's value.
 */
class BookInfoEntity(

    @PrimaryKey(autoGenerate = true)
    val id: Long,

    val serverUUID: String?,
    val status: String?,
    val fileName: String,
    val title: String,

    val coverImageURL: String?,
    val description: String?,
    val shareURL: String?,

    val coverImageFilePath: String?,
    val localBookFilePath: String?,
    val lastUpdatedOnServerTimestamp: Long?,

    val userId: Long?,
    val createdTime: Long,
    val isBookFileUpdateAvailable: Boolean,
    val isPublisherVerified: Boolean,
    val inAppProductId: String?,
    val purchaseToken: String?,
    val isPurchasedOnServer: Boolean,

    @ColumnInfo(name = "monetizationType")
    val monetizationType: MonetizationType?,

    val isLikedByCurrentUser: Boolean,
    val isBookLikeShareShown: Boolean,
    val lastOpenedOn: Long,

    @ColumnInfo(defaultValue = "1")
    val collectionId: Long,

    val fileType: DocumentType,

    val bookFinishedTimestamp: Long,

    val isBookFinishedEventSynced: Boolean,

    val percentageBookFinished: Float,

    val readingPosition: String,

    val publisherUuid: String?,
    val convertedFromPath: String?,
    val startReadingFrom: String?,
    val previewPagesLeft: Int?,
    val previewPagesLeftLastlyTracked: Long?,
    val currentPage: Int?,
    val pagesCount: Int?
) {
    // Builds a multi-line dump by plain string concatenation, so null values print as the text
    // null; string fields are wrapped in single quotes, while numbers, flags and enums are not.
    override fun toString(): String {
        return "BookInfoDSEntity{" +
                "\n\t_id=" + id +
                "\n\t serverUUID='" + serverUUID + '\'' +
                "\n\t status='" + status + '\'' +
                "\n\t fileName='" + fileName + '\'' +
                "\n\t title='" + title + '\'' +
                "\n\t coverImageURL='" + coverImageURL + '\'' +
                "\n\t description='" + description + '\'' +
                "\n\t shareURL='" + shareURL + '\'' +
                "\n\t localBookFilePath='" + localBookFilePath + '\'' +
                "\n\t coverImageFilePath='" + coverImageFilePath + '\'' +
                "\n\t lastUpdatedOnServerTimestamp=" + lastUpdatedOnServerTimestamp +
                "\n\t userId=" + userId +
                "\n\t createdTime=" + createdTime +
                "\n\t bookFileUpdateAvailable=" + isBookFileUpdateAvailable +
                "\n\t isPublisherVerified=" + isPublisherVerified +
                "\n\t inAppProductId='" + inAppProductId + '\'' +
                "\n\t purchaseToken='" + purchaseToken + '\'' +
                "\n\t isPurchasedOnServer=" + isPurchasedOnServer +
                "\n\t monetizationType=" + monetizationType +
                "\n\t isLikedByCurrentUser=" + isLikedByCurrentUser +
                "\n\t isBookLikeShareShown=" + isBookLikeShareShown +
                "\n\t lastOpenedOn=" + lastOpenedOn +
                "\n\t collectionId=" + collectionId +
                "\n\t fileType=" + fileType +
                "\n\t bookFinishedTimestamp=" + bookFinishedTimestamp +
                "\n\t isBookFinishedEventSynced=" + isBookFinishedEventSynced +
                "\n\t percentageBookFinished=" + percentageBookFinished +
                "\n\t readingPosition=" + readingPosition +
                "\n\t convertedFromPath=" + convertedFromPath +
                "\n\t startReadingFrom=" + startReadingFrom +
                "\n\t previewPagesLeft=" + previewPagesLeft +
                "\n\t previewPagesLeftLastlyTracked=" + previewPagesLeftLastlyTracked +
                "\n\t currentPage=" + currentPage +
                "\n\t pagesCount=" + pagesCount +
                '}'
    }
}
