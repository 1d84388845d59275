package com.fenlerel.ubreader.signin.repositories.implementations

import com.zenrebex.reader.domain.common.exceptions.BaseUCException
import com.zenrebex.reader.domain.signin.models.UserModel
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException
import datasources.UserLocalStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import signin.UserSessionRepository
import transformers.RepoModelTransformers
import javax.inject.Inject

/**
 * The signed-in user for the use cases (written from UserRepositoryImplFactory, which builds it from
 * UserLocalStorage, and the use cases that call UserSessionRepository). Models go through
 * RepoModelTransformers; BaseRepoException reaches the use cases as BaseUCException.
 */
class UserRepositoryImpl @Inject constructor(private val mLocalStorage: UserLocalStorage) : UserSessionRepository {

    private inline fun <T> local(block: () -> T): T {
        try {
            return block()
        } catch (e: BaseRepoException) {
            throw BaseUCException(e)
        }
    }

    override fun insertUser(user: UserModel): Long = local { mLocalStorage.insertUser(RepoModelTransformers.toUserRepo(user)) }

    override fun updateUser(user: UserModel): Long = local { mLocalStorage.updateUser(RepoModelTransformers.toUserRepo(user)) }

    override fun saveUser(user: UserModel) {
        updateUser(user)
    }

    // IsSubscribedUC reads this: a logged-in user counts only with the licence the server gave.
    override fun observeLoggedIn(): Flow<Boolean> = mLocalStorage.observeHasLicense()

    override fun observeCurrentUser(): Flow<UserModel?> =
        mLocalStorage.observeLoggedUser().map { RepoModelTransformers.toUserModel(it) }

    override fun clearSession() = local { mLocalStorage.clearLoggedIn() }
}
