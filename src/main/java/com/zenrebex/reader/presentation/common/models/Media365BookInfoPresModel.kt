/*
 * Holds one book's details for the presentation layer and derives display and purchase flags from
 * them. Most fields are plain constructor values. The liked state is wrapped in an
 * ObservableBoolean, so data-bound views can watch changes made through setIsLikedByCurrentUser.
 * The derived properties are computed on each read and store nothing.
 */
package com.zenrebex.reader.presentation.common.models

import androidx.databinding.ObservableBoolean
import com.zenrebex.common.enums.MonetizationType
import com.zenrebex.reader.common.DocumentType
import com.zenrebex.reader.domain.common.models.BookInfoGenreModel
import com.zenrebex.reader.domain.common.models.BookInfoLanguageModel
import com.fenlerel.ubreader.common.domain.models.BookStatus
import com.zenrebex.reader.domain.common.models.Media365Author
import android.text.TextUtils
import java.io.Serializable
import java.util.UUID

class Media365BookInfoPresModel(
    var id: Long,
    val serverUUID: UUID?,
    val bookStatus: BookStatus?,
    val fileName: String,
    val title: String,
    val authors: List<Media365Author>,
    var coverImageURL: String?,
    val description: String?,
    val shareURL: String?,
    var localBookFilePath: String?,
    var coverImageFilePath: String?,
    val lastUpdatedOnServerTimestamp: Long?,
    var userId: Long?,
    var createdTime: Long,
    var isBookFileUpdateAvailable: Boolean,
    var bookGenre: BookInfoGenreModel?,
    var bookLanguage: BookInfoLanguageModel?,
    val isPublisherVerified: Boolean,
    val inAppProductId: String?,
    var purchaseToken: String?,
    val isPurchasedOnServer: Boolean,
    val monetizationType: MonetizationType,
    isLikedByCurrentUser: Boolean,
    var isBookLikeShareShown: Boolean,
    var lastOpenedOn: Long,
    val collectionId: Long,
    val fileType: DocumentType,
    var bookFinishedTimestamp: Long,
    var isBookFinishedEventSynced: Boolean,
    val percentageBookFinished: Float,
    var readingPosition: String,
    val publisherUuid: String?,
    val convertedFromPath: String?,
    val startReadingFrom: String?,
    val previewPagesLeft: Int?,
    val previewPagesLeftLastlyTracked: Long?,
    var currentPage: Int?,
    var pagesCount: Int?
) : Serializable {
    /**
     * The constructor's isLikedByCurrentUser flag only seeds this observable; every later read and
     * write goes through it.
     */
    private val isLikedByCurrentUserLiveData: ObservableBoolean

    init {
        isLikedByCurrentUserLiveData = ObservableBoolean(isLikedByCurrentUser)
    }

    val authorsDisplayName: String
        // A single author is shown as is; several are joined with commas.
        get() {
            if (authors.isEmpty()) return ""
            // The authors' names, as Media365BookInfo.authorsDisplayName joins them.
            return if (authors.size == 1) authors[0].name else {
                val sb = StringBuilder()
                for (bookAuthor in authors) {
                    sb.append(' ').append(bookAuthor.name).append(',')
                }
                // For authors A and B, the loop builds " A, B,". Dropping the first character
                // removes the leading space and dropping the last removes the trailing comma,
                // which gives "A, B".
                sb.deleteCharAt(0)
                sb.deleteCharAt(sb.length - 1)
                sb.toString()
            }
        }

    val hasServerUUID: Boolean
        get() = serverUUID != null

    /**
     * A book counts as purchased when either the server marks it purchased or a purchase token is
     * held locally.
     */
    val isPurchased: Boolean
        get() = isPurchasedOnServer || purchaseToken != null

    val hasConvertedFromPath: Boolean
        get() = !TextUtils.isEmpty(convertedFromPath)

    fun setIsLikedByCurrentUser(likedByCurrentUser: Boolean) {
        isLikedByCurrentUserLiveData.set(likedByCurrentUser)
    }

    fun isLikedByCurrentUser(): Boolean {
        return isLikedByCurrentUserLiveData.get()
    }

    /**
     * Returns the same observable instance each time, so bindings attached to it see later calls
     * to setIsLikedByCurrentUser.
     */
    fun getLikedByCurrentUserLiveData(): ObservableBoolean {
        return isLikedByCurrentUserLiveData
    }
}
