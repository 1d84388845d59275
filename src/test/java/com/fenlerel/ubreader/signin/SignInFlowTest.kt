package com.fenlerel.ubreader.signin

import android.app.Application

import org.robolectric.annotation.Config

import androidx.work.Configuration
import androidx.work.WorkManager
import app.callbacks.BookRepository
import app.callbacks.PurchaseListener
import app.callbacks.PurchaseSource
import app.callbacks.PurchaseUseCases
import app.callbacks.UserPreferences
import app.signin.viewmodel.SignInViewModel
import auth.LoginCheckAPI
import billing.PurchaseVerifier
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import com.fenlerel.ubreader.signin.presentation.viewmodels.JsonWebTokenViewModelFactory
import com.fenlerel.ubreader.signin.repositories.implementations.NetworkUserRepositoryFactory
import com.zenrebex.reader.datasources.apis.AuthApi
import com.zenrebex.reader.datasources.signin.AuthRepositoryImpl
import com.zenrebex.reader.datasources.signin.SignOutWorker
import com.zenrebex.reader.di.datasource.modules.BookServiceRetrofit
import com.zenrebex.reader.domain.answering
import com.zenrebex.reader.domain.billing.usecases.AcknowledgePurchaseUC
import com.zenrebex.reader.domain.billing.usecases.ConfirmBookPurchaseUC
import com.zenrebex.reader.domain.billing.usecases.ConnectSubscriptionToAccountUC
import com.zenrebex.reader.domain.billing.usecases.LoadCachedPurchasesUC
import com.zenrebex.reader.domain.billing.usecases.StoreSubscriptionsUC
import com.zenrebex.reader.domain.common.models.Media365BookInfo
import com.zenrebex.reader.domain.common.usecases.ClearSessionUseCase
import com.zenrebex.reader.domain.library.usecases.AddBookUC
import com.zenrebex.reader.domain.library.usecases.BookInfoByUuidUseCaseFactory
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.domain.signin.usecases.ConnectStoredSubscriptionsUC
import com.zenrebex.reader.domain.signin.usecases.GetJwtTokenUC
import com.zenrebex.reader.domain.signin.usecases.ResetPasswordUC
import com.zenrebex.reader.domain.signin.usecases.SignInUC
import com.zenrebex.reader.domain.signin.usecases.SignOutUC
import com.zenrebex.reader.domain.signin.usecases.StoreUserUC
import com.zenrebex.reader.presentation.common.AppExecutors
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import com.zenrebex.reader.presentation.common.awaitResult
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import repository.BookInfoRepository
import signin.UserAuthService
import signin.UserSessionRepository

/**
 * The sign-in form's view model against the book service stand-in: SignInUC, UserAuthService
 * (NetworkUserRepository) and AuthRepositoryImpl as their factories join them; the local stores
 * the data layer does not implement yet are answered in memory.
 */
// A rule below the screens: a plain Application, so that the app's own start does not open the database beside this test's.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInFlowTest {
    private val stored = mutableListOf<UserModel>()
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
                if (stored.any { it.serverUUID == user.serverUUID }) 0L else { stored.add(user); stored.size.toLong() }
            },
            "updateUser" to { a ->
                val user = a[0] as UserModel
                stored.replaceAll { if (it.serverUUID == user.serverUUID) user else it }
                stored.indexOfFirst { it.serverUUID == user.serverUUID } + 1L
            },
            "saveUser" to { a -> loggedUser = a[0] as UserModel; null },
            "observeCurrentUser" to { flowOf(loggedUser) },
            "clearSession" to { loggedUser = null; null })
    }

    private fun signInViewModel(): SignInViewModel {
        val books = answering(BookRepository::class.java, "getBooksForUser" to { emptyList<Media365BookInfo>() })
        val bookInfos = answering(BookInfoRepository::class.java, "getLocalBooks" to { emptyList<Media365BookInfo>() })
        val prefs = answering(UserPreferences::class.java, "setUser" to { a -> loggedUser = a[0] as UserModel; null })
        val clearSession = ClearSessionUseCase(users)
        val storeUser = StoreUserUC(users)
        val connectSubscription = ConnectSubscriptionToAccountUC(answering(PurchaseUseCases::class.java), storeUser,
            StoreSubscriptionsUC(answering(PurchaseListener::class.java)), AcknowledgePurchaseUC(answering(PurchaseVerifier::class.java)))
        val storedSubscriptions = ConnectStoredSubscriptionsUC(
            LoadCachedPurchasesUC(answering(PurchaseSource::class.java, "getPurchases" to { emptyList<Any>() })),
            connectSubscription, clearSession)
        val signIn = SignInUC(auth, books, bookInfos, prefs, ConfirmBookPurchaseUC(books, clearSession, AddBookUC(bookInfos)),
            storeUser, storedSubscriptions)
        return SignInViewModel(signIn, ResetPasswordUC(auth), BookInfoByUuidUseCaseFactory.newInstance(books),
            null, AppExecutors())
    }

    @Test
    fun newAccountSignsUpSignsInIsRememberedAndSignsOut_wrongPasswordIsRefused() {
        val email = "reader" + System.nanoTime() + "@example.org"
        val signUpForm = signInViewModel()
        signUpForm.signInResult.observeForever { }
        signUpForm.email.value = " $email "
        signUpForm.password.value = "secret-1"
        signUpForm.signUpSubscribed("en", null)
        val signedUp = awaitResult(signUpForm.signInResult)
        assertEquals(UCExecutionStatus.SUCCESS, signedUp.status)
        assertEquals(email, signedUp.data!!.email)

        val signInForm = signInViewModel()
        signInForm.signInResult.observeForever { }
        signInForm.email.value = email
        signInForm.password.value = "secret-1"
        signInForm.signUp("en", null)
        val signedIn = awaitResult(signInForm.signInResult)
        assertEquals(UCExecutionStatus.SUCCESS, signedIn.status)
        assertEquals(signedUp.data!!.serverUUID, signedIn.data!!.serverUUID)
        assertTrue(loggedUser!!.isLogged)
        assertEquals(1, stored.size)

        val wrongPassword = signInViewModel()
        wrongPassword.signInResult.observeForever { }
        wrongPassword.email.value = email
        wrongPassword.password.value = "wrong-password"
        wrongPassword.signUp("en", null)
        val refused = awaitResult(wrongPassword.signInResult)
        assertEquals(UCExecutionStatus.ERROR, refused.status)
        assertNotNull(refused.exception!!.message)

        WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build())
        runBlocking { SignOutUC(users, auth).executeSuspend(null) }
        assertFalse(loggedUser!!.isLogged)
        val signOuts = WorkManager.getInstance(RuntimeEnvironment.getApplication())
            .getWorkInfosByTag(SignOutWorker::class.java.name).get()
        assertEquals(1, signOuts.size)
    }

    @Test
    fun webSingleSignOnGetsATokenForTheSignedInUser_aRefusedSessionIsCleared() {
        val user = auth.registerUser("reader" + System.nanoTime() + "@example.org", "secret-1", "en")
        val jwt = JsonWebTokenViewModelFactory.newInstance(AppExecutors(), GetJwtTokenUC(auth, ClearSessionUseCase(users)))
        val nextUrl = "http://127.0.0.1:18765/user/account"

        val token = awaitResult(jwt.requestJsonWebToken(user, nextUrl))
        assertEquals(UCExecutionStatus.SUCCESS, token.status)
        assertTrue(token.data!!.isNotEmpty())

        loggedUser = user
        user.sessionToken = "not-a-session"
        assertEquals(UCExecutionStatus.ERROR, awaitResult(jwt.requestJsonWebToken(user, nextUrl)).status)
        assertEquals(null, loggedUser)
    }
}
