/*
 * Holds one user's identity, session, login and license data as an immutable record for the
 * repository layer. Its toString replaces the data class default with a multi-line dump that puts
 * each field on its own line.
 */
package model.user

import app.repo.model.BaseRepoModel
import com.zenrebex.common.enums.LicenseLevel

data class UserRepoModel(
    val userId: Long,
    val serverUuid: String?,
    val firstName: String,
    val lastName: String?,
    val email: String?,
    val isVerified: Boolean,
    val sessionToken: String,
    val fbAccessToken: String?,
    val profilePictureUrl: String?,
    val isLogged: Boolean,
    val loginType: String?,
    val licenseLevel: LicenseLevel?
) : BaseRepoModel() {

    /**
     * Labels keep prefixed names such as _id and mServerUUID. String fields are wrapped in single
     * quotes, so a null shows as 'null', while the id, booleans and licenseLevel print without
     * quotes.
     */
    override fun toString(): String {
        return "UserRepoModel{" +
                "\n\t_id=" + userId +
                "\n\t, mServerUUID='" + serverUuid + '\'' +
                "\n\t, mFirstName='" + firstName + '\'' +
                "\n\t, mLastName='" + lastName + '\'' +
                "\n\t, mEmail='" + email + '\'' +
                "\n\t, mIsVerified=" + isVerified +
                "\n\t, mSessionToken='" + sessionToken + '\'' +
                "\n\t, mFBAccessToken='" + fbAccessToken + '\'' +
                "\n\t, mProfilePictureUrl='" + profilePictureUrl + '\'' +
                "\n\t, mIsLogged=" + isLogged +
                "\n\t, mLoginType='" + loginType + '\'' +
                "\n\t, licenseLevel=" + licenseLevel + '}'
    }

}
