package consent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.UserPreferences
import com.zenrebex.common.enums.AdConsentStatus
import com.zenrebex.reader.domain.consent.usecases.AcceptAdConsentUseCase
import com.zenrebex.reader.domain.consent.usecases.UpdateAdConsentUseCase
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The consent screens' state: records that the consent form was put before the user, and keeps the
 * consent status read from the form's answers, reporting a change first.
 */
class ConsentViewModel @Inject constructor(
    private val acceptAdConsentUseCase: AcceptAdConsentUseCase,
    private val updateAdConsentUseCase: UpdateAdConsentUseCase,
    private val prefsRepository: UserPreferences,
) : ViewModel() {

    fun onConsentFormShowing() {
        viewModelScope.launch {
            try {
                acceptAdConsentUseCase.executeSuspend()
            } catch (e: Exception) {
                Timber.w(e, "onConsentFormShowing")
            }
        }
    }

    fun setConsentStatus(status: AdConsentStatus) {
        viewModelScope.launch {
            try {
                updateAdConsentUseCase.executeSuspend(status)
            } catch (e: Exception) {
                Timber.w(e, "setConsentStatus")
            }
            prefsRepository.setAdConsent(status)
        }
    }
}
