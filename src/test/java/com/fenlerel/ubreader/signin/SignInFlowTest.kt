/*
 * Checks that a signed-in user gets a web token, and that a refused session token ends the local
 * session. setUp joins the network auth service, built over Retrofit, to an in-memory session
 * repository made from lambdas named after its methods. Those lambdas share two pieces of state:
 * the `stored` list and the `loggedUser` field. The test first asks for a token for a freshly
 * registered user. It then sets `loggedUser` and spoils the session token, so a cleared session
 * shows up as `loggedUser` going back to null.
 */
package com.fenlerel.ubreader.signin

import android.app.Application

import org.robolectric.annotation.Config

import auth.LoginCheckAPI
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.fenlerel.ubreader.signin.presentation.viewmodels.JsonWebTokenViewModelFactory
import com.fenlerel.ubreader.signin.repositories.implementations.NetworkUserRepositoryFactory
import com.zenrebex.reader.datasources.apis.AuthApi
import com.zenrebex.reader.datasources.signin.AuthRepositoryImpl
import com.zenrebex.reader.di.datasource.modules.BookServiceRetrofit
import com.zenrebex.reader.domain.answering
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.domain.signin.usecases.GetJwtTokenUC
import com.zenrebex.reader.presentation.common.AppExecutors
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import com.zenrebex.reader.presentation.common.awaitResult
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import signin.UserAuthService
import signin.UserSessionRepository

/**
 * Web single sign-on's token rules against the book service stand-in: UserAuthService
 * (NetworkUserRepository) and AuthRepositoryImpl as their factories join them; the local stores
 * are answered in memory. (The sign-in jobs themselves run from the screens: SignInActivityTest,
 * AccountTabTest.)
 */
// A rule below the screens: a plain Application, so that the app's own start does not open the database beside this test's.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInFlowTest {
    /**
     * Users kept by insertUser and updateUser, matched on serverUUID.
     */
    private val stored = mutableListOf<UserModel>()
    /**
     * The session's user: saveUser sets it, clearSession nulls it, and observeCurrentUser emits
     * it.
     */
    private var loggedUser: UserModel? = null
    private lateinit var auth: UserAuthService
    private lateinit var users: UserSessionRepository

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        val retrofit = BookServiceRetrofit.start(app)
        auth = NetworkUserRepositoryFactory.newInstance(
            AuthRepositoryImpl(retrofit.create(LoginCheckAPI::class.java), retrofit.create(AuthApi::class.java)))
        users = answering(UserSessionRepository::class.java,
            "insertUser" to { a ->
                val user = a[0] as UserModel
                // A duplicate serverUUID is refused with 0; otherwise the 1-based position comes
                // back, so the first insert returns 1.
                if (stored.any { it.serverUUID == user.serverUUID }) 0L else { stored.add(user); stored.size.toLong() }
            },
            "updateUser" to { a ->
                val user = a[0] as UserModel
                stored.replaceAll { if (it.serverUUID == user.serverUUID) user else it }
                // Returns the 1-based position of the replaced user, or 0 when none matched, since
                // indexOfFirst gives -1.
                stored.indexOfFirst { it.serverUUID == user.serverUUID } + 1L
            },
            "saveUser" to { a -> loggedUser = a[0] as UserModel; null },
            "observeCurrentUser" to { flowOf(loggedUser) },
            "clearSession" to { loggedUser = null; null })
    }

    @Test
    fun webSingleSignOnGetsATokenForTheSignedInUser_aRefusedSessionIsCleared() {
        // The nanoTime suffix keeps each run's address new, so registering does not clash with an
        // account made by an earlier run.
        val user = auth.registerUser("reader" + System.nanoTime() + "@example.org", "secret-1", "en")
        val jwt = JsonWebTokenViewModelFactory.newInstance(AppExecutors(), GetJwtTokenUC(auth, ClearSessionUseCase(users)))
        val nextUrl = "http://127.0.0.1:18765/user/account"

        val token = awaitResult(jwt.requestJsonWebToken(user, nextUrl))
        assertEquals(UCExecutionStatus.SUCCESS, token.status)
        assertTrue(token.data!!.isNotEmpty())

        // Must be set before the refused request; otherwise the null check below would pass
        // without clearSession ever running.
        loggedUser = user
        // A token the service will not accept, so GetJwtTokenUC takes its error path.
        user.sessionToken = "not-a-session"
        assertEquals(UCExecutionStatus.ERROR, awaitResult(jwt.requestJsonWebToken(user, nextUrl)).status)
        assertEquals(null, loggedUser)
    }
}
