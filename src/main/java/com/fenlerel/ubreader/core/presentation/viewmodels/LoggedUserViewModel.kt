/*
 * Keeps the signed-in user for views, both as a LiveData of results and as the plain loggedUser
 * property. loadLoggedUser starts collecting the user use case's flow in viewModelScope. Each user
 * the flow emits is stored and posted as a success. An exception clears the user and posts an
 * error with no data.
 */
package com.fenlerel.ubreader.core.presentation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenrebex.reader.domain.library.usecases.ObserveUserUseCase
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.presentation.common.UCResultWrapper
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The signed-in user as the older viewers' base reads it: the stored session's user (null when signed out). */
class LoggedUserViewModel @Inject constructor(
    private val observeUserUseCase: ObserveUserUseCase
) : ViewModel() {
    var loggedUser: UserModel? = null
        private set
    private val userState = MutableLiveData<UCResultWrapper<UserModel>>()

    /**
     * Returns the same LiveData on every call. Its value arrives later, once the launched
     * collection emits.
     */
    fun loadLoggedUser(): LiveData<UCResultWrapper<UserModel>> {
        viewModelScope.launch {
            try {
                observeUserUseCase.executeSuspend().collect {
                    loggedUser = it
                    // Assigning value directly works because viewModelScope runs on the main
                    // dispatcher.
                    userState.value = UCResultWrapper.success(it)
                }
            } catch (exception: Exception) {
                // Observers can tell a failure from a signed-out user only by the error status,
                // since both leave loggedUser null.
                loggedUser = null
                userState.value = UCResultWrapper.error(null, null)
            }
        }
        return userState
    }
}
