/*
 * Publishes whether the user is subscribed as LiveData for a fragment. On construction it starts a
 * coroutine that collects the use case's flow and wraps each Boolean as a success result. A
 * BaseUCException ends the collection and is published as an error result instead.
 */
package com.zenrebex.reader.presentation.billing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.di.scope.FragmentScope
import com.zenrebex.reader.domain.billing.usecases.IsSubscribedUC
import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.UCResultWrapper
import com.zenrebex.reader.presentation.common.viewmodels.UCExecutorViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@FragmentScope
class IsSubscribedViewModel @Inject constructor(
    appExecutors: AppExecutors?,
    private val isSubscribedUC: IsSubscribedUC
) : UCExecutorViewModel(appExecutors!!) {

    val subscriptionState: MutableLiveData<UCResultWrapper<Boolean>> = MutableLiveData()

    init {
        // viewModelScope cancels this collection when the view model is cleared, and its main
        // dispatcher is why `value` can be assigned directly rather than posted.
        viewModelScope.launch {
            try {
                isSubscribedUC.executeSuspend().collect { result: Boolean ->
                    subscriptionState.value = UCResultWrapper.success(result)
                }
            } catch (e: BaseUCException) {
                subscriptionState.value = UCResultWrapper.error(e, null)
            }
        }
    }

    override fun onViewModelCleared() {}
}
