/*
 * Room access to the User table. upsert rewrites the row matching the entity's server UUID and
 * returns that row's id. observeLoggedUser and observeHasLicense expose login and license state as
 * flows, and clearLoggedIn logs everyone out. The license level is stored as a string through
 * BookConverters.licenseLevelToString.
 */
package com.zenrebex.reader.datasources.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.conversion.BookConverters
import app.data.entity.UserEntity
import kotlinx.coroutines.flow.Flow

@Dao
abstract class UserDao : BaseDao<UserEntity> {
	/**
	 * The update and the id lookup run in one transaction, so the id read belongs to the row just
	 * written. When no row has the UUID, nothing is written and 0 is returned.
	 */
	@Transaction
	open fun upsert(userEntity: UserEntity): Long {
		if (updateUser(
				userEntity.serverUuid,
				userEntity.firstName,
				userEntity.lastName,
				userEntity.email,
				userEntity.isVerified,
				userEntity.sessionToken,
				userEntity.fbAccessToken,
				userEntity.profilePictureUrl,
				userEntity.isLogged,
				userEntity.loginType,
				BookConverters.licenseLevelToString(userEntity.licenseLevel)
			) > 0
		) {
			return this.getUserIdByServerUuid(userEntity.serverUuid)
		}
		return 0
	}

	/**
	 * Emits null when no row has isLogged set.
	 */
	@Query("SELECT * FROM User WHERE isLogged = 1 LIMIT 1")
	abstract fun observeLoggedUser(): Flow<UserEntity?>

	@Query("UPDATE User SET firstName = :firstName, lastName= :lastName, email= :email, isVerified= :isVerified, sessionToken= :sessionToken, fbAccessToken= :fbAccessToken, profilePictureUrl= :profilePictureUrl, isLogged= :isLogged, loginType= :loginType, license_level= :licenseLevel WHERE serverUUID= :serverUUID")
	abstract fun updateUser(
		serverUUID: String?, firstName: String?, lastName: String?, email: String?,
		isVerified: Boolean, sessionToken: String?, fbAccessToken: String?, profilePictureUrl: String?,
		isLogged: Boolean, loginType: String?, licenseLevel: String?
	): Int

	@Query("SELECT _id FROM User WHERE serverUUID= :serverUUID")
	abstract fun getUserIdByServerUuid(serverUUID: String?): Long

	/**
	 * Counts logged-in rows with a non-empty license level. Room turns the count into a Boolean,
	 * so any nonzero count is true.
	 */
	@Query("SELECT COUNT(*) FROM User WHERE license_level <> '' AND license_level IS NOT NULL AND isLogged <> 0")
	abstract fun observeHasLicense(): Flow<Boolean>

	/**
	 * Clears the flag on every row, after which observeLoggedUser emits null.
	 */
	@Query("UPDATE User SET isLogged = 0")
	abstract fun clearLoggedIn()
}
