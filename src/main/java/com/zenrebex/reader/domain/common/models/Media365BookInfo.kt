/*
 * Holds one book's record (server identity, local file paths, purchase and monetization state,
 * reading progress) and presents it to library code as an item of type BOOK. Derived properties
 * combine stored fields: isMediaBook from the server UUID, hasPurchase from the server flag or
 * token, and authorsDisplayName from the author list. Many properties are var and are changed in
 * place. Because this is a data class, equality and hash code cover every constructor property, so
 * changing any var changes both.
 */
package com.zenrebex.reader.domain.common.models

import com.fenlerel.ubreader.common.domain.models.BookStatus
import com.fenlerel.ubreader.signin.domain.models.DomainModel
import com.zenrebex.common.enums.MonetizationType
import com.zenrebex.reader.common.DocumentType
import com.zenrebex.reader.domain.common.interfaces.ILibraryItem
import android.text.TextUtils
import java.io.Serializable
import java.util.UUID

/**
 * Parameters without defaults must always be passed, including nullable ones such as fileName,
 * description, publisherUuid and convertedFromPath, which need an explicit null.
 */
data class Media365BookInfo(
    var bookId: Long,
    val serverUUID: UUID? = null,
    val bookStatus: BookStatus? = null,
    val fileName: String?,

    var bookTitle: String,
    val authors: List<Media365Author>,
    val coverImageURL: String? = null,
    val description: String?,
    val shareURL: String? = null,
    var localBookFilePath: String?,
    var coverImageFilePath: String?,
    val lastUpdatedOnServerTimestamp: Long? = null,
    var userId: Long? = null,
    var createdTime: Long,

    var isBookFileUpdateAvailable: Boolean = false,
    val bookGenre: BookInfoGenreModel? = null,
    val bookLanguage: BookInfoLanguageModel? = null,
    val isPublisherVerified: Boolean = false,
    val inAppProductId: String? = null,
    var purchasedToken: String? = null,

    var isPurchasedOnServer: Boolean = false,

    val monetizationType: MonetizationType? = MonetizationType.ADS_ONLY,

    var isLikedByCurrentUser: Boolean = false,


    var isBookLikeShareShown: Boolean = false,

    var lastOpenedOn: Long = -1,


    var collectionId: Long,

    val fileType: DocumentType,

    var bookFinishedTimestamp: Long = -1L,


    var isBookFinishedEventSynced: Boolean = false,


    val percentageBookFinished: Float = -1.0f,


    var readingPosition: String = "",

    val publisherUuid: String?,

    val convertedFromPath: String?,

    val startReadingFrom: String? = null,

    val previewPagesLeft: Int? = null,

    val previewPagesLeftLastlyTracked: Long? = null,

    var currentPage: Int? = null,

    var pagesCount: Int? = null

) : DomainModel(), Serializable, ILibraryItem {


    // Books known to the server carry a server UUID.
    val isMediaBook: Boolean = serverUUID != null

    // The type is fixed, while id and title below are getters, so later assignments to bookId or
    // bookTitle show through the ILibraryItem view.
    override val type: ILibraryItem.Type
        get() = ILibraryItem.Type.BOOK

    // Reads bookId each time rather than copying it at construction.
    override val id: Long
        get() = bookId

    override val title: String
        get() = bookTitle

    // Callers read the book file's path under this name as well.
    val localBookPath: String?
        get() = localBookFilePath


    /***
     * Returns true if the book is already purchased.
     */
    val hasPurchase: Boolean
        get() = isPurchasedOnServer || purchasedToken != null


    // TextUtils.isEmpty treats both null and a zero-length string as empty, so either value makes
    // this return false.
    fun hasConvertedFromPath(): Boolean {
        // The result comes from TextUtils.isEmpty, so what counts as absent is that helper's
        // rule.
        return !TextUtils.isEmpty(convertedFromPath)
    }


    // Joins names with a comma and a space. For "Ann" and "Bo", the loop builds " Ann, Bo," and
    // the two deletions below trim it to "Ann, Bo".
    val authorsDisplayName: String
        get() {
            // With no authors, the result is an empty string rather than null.
            if (authors.isEmpty())
                return ""
            else if (authors.size == 1)
                // A single name is returned as stored, without building a buffer.
                return authors[0].name
            else {
                val sb = StringBuilder()
                authors.forEach { author ->
                    sb.append(' ')
                        .append(author.name)
                        .append(',')
                }
                // Removes the space written before the first name.
                sb.deleteCharAt(0)
                // Removes the comma written after the last name. This branch has at least two
                // authors, so the buffer is never empty here.
                sb.deleteCharAt(sb.length - 1)
                return sb.toString()
            }
        }


    // Replaces the data class's generated text with one constructor property per line. Derived
    // values such as isMediaBook and hasPurchase are not printed.
    override fun toString(): String {
        // Some labels differ from the property names: bookId prints as id, and
        // percentageBookFinished prints as mPercentageBookFinished. String fields are wrapped in
        // quotes, so a null one prints as 'null'.
        return "Media365BookInfo{" +
                "\n\t id=" + bookId +
                "\n\t serverUUID=" + serverUUID +
                "\n\t bookStatus=" + bookStatus +
                "\n\t fileName='" + fileName + '\'' +
                "\n\t bookTitle='" + bookTitle + '\'' +
                "\n\t authors=" + authors +
                "\n\t coverImageURL='" + coverImageURL + '\'' +
                "\n\t description='" + description + '\'' +
                "\n\t shareURL='" + shareURL + '\'' +
                "\n\t localBookFilePath='" + localBookFilePath + '\'' +
                "\n\t coverImageFilePath='" + coverImageFilePath + '\'' +
                "\n\t lastUpdatedOnServerTimestamp=" + lastUpdatedOnServerTimestamp +
                "\n\t bookGenre=" + bookGenre +
                "\n\t bookLanguage=" + bookLanguage +
                "\n\t userId=" + userId +
                "\n\t createdTime=" + createdTime +
                "\n\t isBookFileUpdateAvailable=" + isBookFileUpdateAvailable +
                "\n\t isPublisherVerified=" + isPublisherVerified +
                "\n\t inAppProductId='" + inAppProductId + '\'' +
                "\n\t purchasedToken='" + purchasedToken + '\'' +
                "\n\t isPurchasedOnServer=" + isPurchasedOnServer +
                "\n\t monetizationType=" + monetizationType +
                "\n\t isLikedByCurrentUser=" + isLikedByCurrentUser +
                "\n\t isBookLikeShareShown=" + isBookLikeShareShown +
                "\n\t lastOpenedOn=" + lastOpenedOn +
                "\n\t collectionId=" + collectionId +
                "\n\t fileType=" + fileType +
                "\n\t bookFinishedTimestamp=" + bookFinishedTimestamp +
                "\n\t isBookFinishedEventSynced=" + isBookFinishedEventSynced +
                "\n\t mPercentageBookFinished=" + percentageBookFinished +
                "\n\t readingPosition=" + readingPosition +
                "\n\t publisherUuid=" + publisherUuid +
                "\n\t convertedFromPath=" + convertedFromPath +
                "\n\t startReadingFrom=" + startReadingFrom +
                "\n\t previewPagesLeft=" + previewPagesLeft +
                "\n\t previewPagesLeftLastlyTracked=" + previewPagesLeftLastlyTracked +
                "\n\t currentPage=" + currentPage +
                "\n\t pagesCount=" + pagesCount +
                '}'
    }

}
