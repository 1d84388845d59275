/*
 * A mutable record of a user's profile and session: a local id, a fixed server UUID, names, email,
 * verification and logged-in flags, session and Facebook tokens, a picture URL, a login type and a
 * license level. Every field except the server UUID and the license level has a setter, so most
 * state can change after construction. getFullName builds a display name from the two name parts,
 * and toString prints every field.
 */
package com.fenlerel.ubreader.signin.domain.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrebex.common.enums.LicenseLevel;


import java.util.UUID;

public class UserModel extends DomainModel {
    /**
     * This is a local identifier kept apart from mServerUUID; setId can replace it after
     * construction.
     */
    private long _id;
    @NonNull
    private final UUID mServerUUID;
    @NonNull
    private String mFirstName;
    @Nullable
    private String mLastName;
    @NonNull
    private String mEmail;
    private boolean mIsVerified;
    @NonNull
    private String mSessionToken;
    @Nullable
    private String mFBAccessToken;
    @Nullable
    private String mProfilePictureUrl;
    private boolean mIsLogged;
    @Nullable
    private UserLoginType mLoginType;
    /**
     * May be null; hasLicenseLevel reports whether it is set. With no setter, its value is fixed
     * by the constructor.
     */
    private LicenseLevel mLicenseLevel;

    public UserModel(long id,
                     @NonNull UUID serverUUID,
                     @NonNull String firstName,
                     @Nullable String lastName,
                     @NonNull String email,
                     boolean isVerified,
                     @NonNull String sessionToken,
                     @Nullable String fbAccessToken,
                     @Nullable String profilePictureUrl,
                     boolean isLogged,
                     @Nullable UserLoginType loginType, LicenseLevel licenseLevel) {
        _id = id;
        mServerUUID = serverUUID;
        mFirstName = firstName;
        mLastName = lastName;
        mEmail = email;
        mIsVerified = isVerified;
        mSessionToken = sessionToken;
        mFBAccessToken = fbAccessToken;
        mProfilePictureUrl = profilePictureUrl;
        mIsLogged = isLogged;
        mLoginType = loginType;
        mLicenseLevel = licenseLevel;
    }

    public void setProfilePictureUrl(@Nullable String imageUrl) {
        mProfilePictureUrl = imageUrl;
    }

    public void setSessionToken(@NonNull String pSessionToken) {
        mSessionToken = pSessionToken;
    }

    public boolean hasLicenseLevel() {
        return mLicenseLevel != null;
    }

    public void setLogged(boolean logged) {
        mIsLogged = logged;
    }

    public void setVerified(boolean verified) {
        mIsVerified = verified;
    }

    @NonNull
    public String getFirstName() {
        return mFirstName;
    }

    @Nullable
    public String getLastName() {
        return mLastName;
    }

    public void setLoginType(@NonNull final UserLoginType loginType) {
        mLoginType = loginType;
    }

    public LicenseLevel getLicenseLevel() {
        return mLicenseLevel;
    }

    @NonNull
    public String getEmail() {
        return mEmail;
    }

    public long getId() {
        return _id;
    }

    @NonNull
    public String getSessionToken() {
        return mSessionToken;
    }

    @Nullable
    public UserLoginType getLoginType() {
        return mLoginType;
    }

    @Nullable
    public String getProfilePictureUrl() {
        return mProfilePictureUrl;
    }

    public boolean isLogged() {
        return mIsLogged;
    }

    @NonNull
    public UUID getServerUUID() {
        return mServerUUID;
    }

    public boolean isVerified() {
        return mIsVerified;
    }

    public void setId(long id) {
        _id = id;
    }

    @NonNull
    @Override
    public String toString() {
        // Each field goes on its own tab-indented line. String fields are wrapped in single
        // quotes, so a null appears as 'null'.
        return "UserModel{" +
                "\n\t_id=" + _id +
                "\n\t mServerUUID=" + mServerUUID +
                "\n\t mFirstName='" + mFirstName + '\'' +
                "\n\t mLastName='" + mLastName + '\'' +
                "\n\t mEmail='" + mEmail + '\'' +
                "\n\t mIsVerified=" + mIsVerified +
                "\n\t mSessionToken='" + mSessionToken + '\'' +
                "\n\t mFBAccessToken='" + mFBAccessToken + '\'' +
                "\n\t mProfilePictureUrl='" + mProfilePictureUrl + '\'' +
                "\n\t mIsLogged=" + mIsLogged +
                "\n\t mLoginType=" + mLoginType +
                "\n\t mLicenseLevel=" + mLicenseLevel +
                '}';
    }

    @Nullable
    public String getFBAccessToken() {
        return mFBAccessToken;
    }

    public void setEmail(@NonNull String email) {
        this.mEmail = email;
    }

    /**
     * Uses the first name alone when the last name is null. For example, "Ana" with null gives
     * "Ana", and with "Ruiz" gives "Ana Ruiz". An empty last name is not null, so it yields "Ana "
     * with a trailing space.
     */
    public String getFullName() {
        return mLastName == null ? mFirstName : mFirstName + " " + mLastName;
    }

    public void setFBAccessToken(@Nullable final String FBAccessToken) {
        this.mFBAccessToken = FBAccessToken;
    }

    public void setFirstName(@NonNull String firstName) {
        this.mFirstName = firstName;
    }

    public void setLastName(@NonNull String lastName) {
        this.mLastName = lastName;
    }
}
