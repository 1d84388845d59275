package com.zenrebex.reader.domain.signin.models

import com.fenlerel.ubreader.signin.domain.models.UserLoginType
import com.zenrebex.common.enums.LicenseLevel
import com.fenlerel.ubreader.signin.domain.models.DomainModel
import java.util.UUID

data class UserModel(

    // Internal id
    var id: Long,
    // Server side use UUID to identify user
    val serverUUID: UUID,
    //User first name
    var firstName: String,
    // User last name
    var lastName: String?,
    // User current email
    var email: String?,
    // User verified or not status
    var isVerified: Boolean,
    // User session token on server
    var sessionToken: String,
    // User Facebook access token
    var fbAccessToken: String?,
    // User profile picture URL
    var profilePictureUrl: String?,
    // Is User profile is already logged in application
    var isLogged: Boolean,
    // User's login type
    var loginType: UserLoginType?,
    // User current licence type
    // It can be null if user don't subscribe
    val licenseLevel: LicenseLevel?

) :
    DomainModel() {
    /**
     * Any non-null licence level counts as subscribed, and only null means no subscription.
     */
    val isSubscribed: Boolean
        get() = licenseLevel != null
    /**
     * Joined with one space, so "Ann" and "Lee" give "Ann Lee"; a null lastName gives firstName
     * alone.
     */
    val fullName: String get() = if (lastName == null) firstName else firstName + " " + lastName

    /** Callers read the session token under this name. */
    val session: String get() = sessionToken

    override fun toString(): String {
        return "UserModel{\n" +
                "\t_id=" + id +
                "\n\t, serverUUID='" + serverUUID + '\''.toString() +
                "\n\t, firstName='" + firstName + '\''.toString() +
                "\n\t, lastName='" + lastName + '\''.toString() +
                "\n\t, email='" + email + '\''.toString() +
                "\n\t, isVerified=" + isVerified +
                "\n\t, sessionToken='" + sessionToken + '\''.toString() +
                "\n\t, fbAccessToken='" + fbAccessToken + '\''.toString() +
                "\n\t, profilePictureUrl='" + profilePictureUrl + '\''.toString() +
                "\n\t, isLogged=" + isLogged +
                "\n\t, loginType=" + loginType +
                "\n\t, licenseLevel=" + licenseLevel +
                '}'.toString()
    }
}
