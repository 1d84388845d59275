package com.fenlerel.ubreader.account

import android.app.Application

import org.robolectric.annotation.Config

import com.fenlerel.ubreader.account.presentation.AccountViewModel
import com.zenrebex.reader.domain.answering
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.library.usecases.ObserveUserUseCase
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.domain.signin.usecases.SignOutUC
import com.zenrebex.reader.domain.signin.usecases.StoreUserUC
import com.zenrebex.reader.domain.signin.usecases.UpdateUserUC
import com.zenrebex.reader.presentation.common.AppExecutors
import com.zenrebex.reader.presentation.common.awaitResult
import com.zenrebex.reader.presentation.utility.viewmodels.LoggedUserViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import signin.UserAuthService
import signin.UserSessionRepository
import java.util.UUID

/**
 * The account page's sign-out (AccountViewModel over the logged user and SignOutUC): nothing is
 * signed out before the page has a user; then the server session is ended and the page shows no user.
 */
// A rule below the screens: a plain Application, so that the app's own start does not open the database beside this test's.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountSignOutTest {

    @Test
    fun signOutWaitsForTheShownUserThenEndsItsSession() {
        val user = UserModel(1, UUID.randomUUID(), "Ann", "Lee", "ann@example.org", true, "session-1",
            null, null, true, null, null)
        // The stored session answers only once the test lets it, so that the first sign-out surely comes before the user.
        val current = MutableSharedFlow<UserModel?>(replay = 1)
        var endedSession: String? = null
        val users = answering(UserSessionRepository::class.java,
            "observeCurrentUser" to { current },
            "saveUser" to { a -> val saved = a[0] as UserModel; current.tryEmit(saved.takeIf { it.isLogged }); null })
        val auth = answering(UserAuthService::class.java, "deleteUser" to { a -> endedSession = a[0] as String; null })
        val loggedUser = LoggedUserViewModel(ObserveUserUseCase(users),
            UpdateUserUC(auth, StoreUserUC(users), ClearSessionUseCase(users)), AppExecutors())
        val account = AccountViewModel(loggedUser, SignOutUC(users, auth), AppExecutors())

        account.signOut()
        current.tryEmit(user)
        assertEquals(user, awaitResult(account.userLiveData).data)
        assertNull(endedSession)

        account.signOut()
        val deadline = System.currentTimeMillis() + 20_000
        while (account.userLiveData.value?.data != null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertNull(account.userLiveData.value!!.data)
        assertEquals("session-1", endedSession)
        assertFalse(user.isLogged)
    }
}
