package com.zenrebex.reader.presentation.reading.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenrebex.reader.common.DocumentType
import com.zenrebex.reader.domain.library.usecases.DeleteBookUseCase
import com.zenrebex.reader.domain.library.usecases.LoadOldUserMarksUseCase
import com.zenrebex.reader.domain.library.usecases.StoreBookUseCase
import com.zenrebex.reader.domain.library.usecases.utils.BookExistenceUseCase
import com.zenrebex.reader.domain.library.usecases.utils.DeleteBookUseCase as SetUserMarksMigratedUseCase
import com.zenrebex.reader.domain.reading.models.UserMarkDomainModel
import com.zenrebex.reader.domain.reading.usecases.EpubGetUserMarksForBookUC
import com.zenrebex.reader.domain.reading.usecases.PdfGetUserMarksForBookUC
import com.zenrebex.reader.domain.reading.usecases.TruncateUserMarkUseCase
import com.zenrebex.reader.domain.reading.usecases.UpdateUserMarkUseCase
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.models.Media365BookInfoPresModel
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mappers.toDomain
import app.book.request.SaveQuoteRequest

class UserMarksViewModel @Inject constructor(
    appExecutors: AppExecutors, private val mSaveUserMarkUC: TruncateUserMarkUseCase,
    private val mDeleteUserMarkUC: UpdateUserMarkUseCase,
    private val mEpubGetUserMarksForBookUC: EpubGetUserMarksForBookUC,
    private val mPdfGetUserMarksForBookUC: PdfGetUserMarksForBookUC,
    private val saveQuoteUC: DeleteBookUseCase,
    private val mQueryOldUserMarks: LoadOldUserMarksUseCase,
    private val mQueryOldReadingPosition: StoreBookUseCase,
    private val mAreUserMarksMigratedForBook: BookExistenceUseCase,
    private val mSetUserMarksMigratedForBookUC: SetUserMarksMigratedUseCase
) : UCExecutorViewModel(appExecutors) {
    /**
     * Holds the LiveData from the first checkMigration call; null means no check has run since
     * construction or the last reset.
     */
    private var migrationStatus: LiveData<UCResultWrapper<Boolean>>? = null

    /**
     * Written with postValue from a background coroutine, and each emitted list replaces the
     * previous one.
     */
    val userMarks = MutableLiveData<List<UserMarkDomainModel<out Any>>>()

    /**
     * This one instance is passed into every saveQuote call and returned from it, so all callers
     * observe the same stream.
     */
    val quoteSaveStatus = MutableLiveData<UCResultWrapper<Unit>>()

    // Cached until resetMigrationStatus() is called.
    fun checkMigration(mediaBook: Media365BookInfoPresModel): LiveData<UCResultWrapper<Boolean>> {
        // The cache ignores the argument, so later calls return the stored LiveData whatever book
        // they pass, until resetMigrationStatus sets it back to null.
        return migrationStatus ?: execute(
            mAreUserMarksMigratedForBook, mediaBook.id)
            .also { migrationStatus = it }
    }

    fun resetMigrationStatus() {
        migrationStatus = null
    }

    fun loadUserMarks(media365BookInfo: Media365BookInfoPresModel) {
        // Runs on Dispatchers.IO, which is why userMarks is updated with postValue rather than
        // value.
        launch(Dispatchers.IO) {
            when (media365BookInfo.fileType) {
                DocumentType.PDF -> mPdfGetUserMarksForBookUC.executeSuspend(
                    media365BookInfo.toDomain())
                DocumentType.EPUB -> mEpubGetUserMarksForBookUC.executeSuspend(
                    media365BookInfo.toDomain())
                // ACSM has no mark use case, so the when yields null, the safe call skips
                // collection and userMarks keeps its previous value.
                DocumentType.ACSM -> null
            }?.collect {
                userMarks.postValue(it)
            }
        }
    }

    fun queryReadingPosition(book: Media365BookInfoPresModel): LiveData<UCResultWrapper<String?>> {
        return execute(mQueryOldReadingPosition,
            book.toDomain())
    }

    fun queryOldUserMarks(book: Media365BookInfoPresModel)
            : LiveData<UCResultWrapper<List<UserMarkDomainModel<String>>>> {
        return execute(mQueryOldUserMarks,
            book.toDomain())
    }

    /**
     * The LiveData returned by execute is dropped, so callers get no status for this call.
     */
    fun deleteUserMark(userMark: UserMarkDomainModel<String>) {
        execute(mDeleteUserMarkUC, userMark)
    }

    fun saveQuote(userModel: UserModel, bookUuid: UUID,
                  quote: String): LiveData<UCResultWrapper<Unit>> {
        // The request carries the user's session, the book UUID and the quote text.
        executeUseCase(saveQuoteUC,
            SaveQuoteRequest(userModel.session, bookUuid, quote),
            quoteSaveStatus)
        return quoteSaveStatus
    }

    override fun onViewModelCleared() {
    }

    fun saveUserMark(userMark: UserMarkDomainModel<String>) {
        execute(mSaveUserMarkUC, userMark)
    }

    /**
     * Passes only the book id, like checkMigration, so both work per book id.
     */
    fun setUserMarksMigrated(mediaBook: Media365BookInfoPresModel) {
        execute(mSetUserMarksMigratedForBookUC, mediaBook.id)
    }
}
