/*
 * Implements UserLocalStorage on top of UserDao, using ModelMapper to map between repository and
 * database user models. The insert, update and clearLoggedIn calls go through dao, which rewraps
 * any Exception as BaseRepoException. The two observe methods return DAO flows directly, so their
 * errors reach the collector unwrapped.
 */
package com.zenrebex.reader.datasources.signin

import com.zenrebex.reader.datasources.db.dao.UserDao
import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException
import datamapping.ModelMapper
import datasources.UserLocalStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import model.user.UserRepoModel
import javax.inject.Inject

/**
 * UserLocalStorage over the User table (written from UserLocalDSFactory, which builds it from
 * UserDao, and UserLocalBindingsModule, which binds it). DAO failures come out as BaseRepoException.
 */
class UserLocalDSImpl @Inject constructor(private val userDAO: UserDao) : UserLocalStorage {

    /**
     * Inline, so the lambda body runs in place and its value is returned directly; only Exception
     * is caught, so an Error passes through unchanged.
     */
    private inline fun <T> dao(block: () -> T): T {
        try {
            return block()
        } catch (e: Exception) {
            throw BaseRepoException(e)
        }
    }

    /**
     * A one-element list goes in, so index 0 is the id for this user.
     */
    override fun insertUser(user: UserRepoModel): Long =
        dao { userDAO.insertOrIgnoreList(listOf(ModelMapper.toUserDs(user)))[0] }

    override fun updateUser(user: UserRepoModel): Long = dao { userDAO.upsert(ModelMapper.toUserDs(user)) }

    override fun observeHasLicense(): Flow<Boolean> = userDAO.observeHasLicense()

    override fun observeLoggedUser(): Flow<UserRepoModel?> =
        userDAO.observeLoggedUser().map { ModelMapper.toUserModel(it) }

    override fun clearLoggedIn() = dao { userDAO.clearLoggedIn() }
}
