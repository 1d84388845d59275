package datasources

import com.zenrebex.reader.repositories.common.exceptions.BaseRepoException
import kotlinx.coroutines.flow.Flow
import model.user.UserRepoModel

/**
 * The signed-in user as the local database keeps it (written from its callers: UserRepositoryImpl
 * takes it, UserLocalDSImpl implements it over UserDao).
 */
interface UserLocalStorage {
    /** The new row id, or -1 when the user is stored already. */
    @Throws(BaseRepoException::class)
    fun insertUser(user: UserRepoModel): Long

    /** Updates the user with this server UUID; its row id, or 0 when none matches. */
    @Throws(BaseRepoException::class)
    fun updateUser(user: UserRepoModel): Long

    /** Whether a logged-in user holds a licence. */
    fun observeHasLicense(): Flow<Boolean>

    /** The logged-in user, or null. */
    fun observeLoggedUser(): Flow<UserRepoModel?>

    /** Logs every user out. */
    @Throws(BaseRepoException::class)
    fun clearLoggedIn()
}
