/*
 * Reports an ad impression for a book. notifyAdShown builds AdShownParams from the book's server
 * UUID, the user's session and the ad's provider, unit id and type, then runs them through
 * executeUseCase with the field-injected SaveBookInfoUseCase.
 */
package com.zenrebex.reader.presentation.reading.viewmodels

import com.zenrebex.reader.domain.library.usecases.IsFirstLaunchUC
import com.zenrebex.reader.domain.library.usecases.SaveBookInfoUseCase
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import app.book.request.AdShownParams
import app.di.scope.ReceiverScope
import java.util.UUID
import javax.inject.Inject

@ReceiverScope
class ReadingAdViewModel @Inject constructor(appExecutors: AppExecutors) :
    UCExecutorViewModel(appExecutors) {

    /**
     * This field is injected after construction, so notifyAdShown must not run before injection.
     * Reading a lateinit var early throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mNotifyAdShownUC: SaveBookInfoUseCase


    @Inject
    lateinit var mShowBannerInLocalInBooksUC: IsFirstLaunchUC


    fun notifyAdShown(serverBookUUID: UUID, userModel: UserModel, adProvider: String, adUnitId: String, adType: String) {

        // Only the session is taken from userModel.
        val params = AdShownParams( serverBookUUID, userModel.session, adProvider, adUnitId, adType )
        executeUseCase(mNotifyAdShownUC, params)
    }

    override fun onViewModelCleared() {}

}
