/*
 * Publishes the signed-in user to a fragment-scoped screen. On creation it collects the
 * observe-user use case in viewModelScope. Each emitted UserModel is stored in user and posted as
 * a success wrapper on userState. A BaseUCException clears user, posts an error wrapper and ends
 * collection.
 */
package com.zenrebex.reader.presentation.utility.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.scope.FragmentScope
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.library.usecases.ObserveUserUseCase
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.domain.signin.usecases.UpdateUserUC
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@FragmentScope
class LoggedUserViewModel @Inject constructor(
        getLoggedUserUC: ObserveUserUseCase,
        mGetUserInfoUC: UpdateUserUC,
        appExecutors: AppExecutors?) : UCExecutorViewModel(appExecutors!!) {
    
    /**
     * This hands the model to the update use case through UCExecutorViewModel's executeUseCase,
     * and nothing here writes userState.
     */
    fun fetchUserInfo(userModel: UserModel) {
        executeUseCase(userInfoUseCase, userModel)
    }
    
    override fun onViewModelCleared() {
    
    }
    
    private val userInfoUseCase = mGetUserInfoUC
    private val userStateData = MutableLiveData<UCResultWrapper<UserModel>>()
    val userState: LiveData<UCResultWrapper<UserModel>>
        get() = userStateData
    var user: UserModel? = null
    
    /**
     * This block must stay below userStateData: viewModelScope dispatches on Main.immediate, so
     * the collector may write to it before the constructor returns.
     */
    init {
        viewModelScope.launch {
            try {
                getLoggedUserUC.executeSuspend().collect {
                    user = it
                    userStateData.value = UCResultWrapper.success(it)
                }
            } catch (exception: BaseUCException) {
                user = null
                userStateData.value = UCResultWrapper.error(exception, null)
            }
            
        }
        
    }
    
}
