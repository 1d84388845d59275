/*
 * Immutable sign-in request value carrying an optional token, email and password, a required login
 * type and locale, a create-account flag and an optional ad id. equals and hashCode both cover the
 * same six fields and leave mAdId out, so two requests that differ only in ad id are equal and
 * hash alike. The nullable string fields are compared and hashed null-tolerantly, while the locale
 * and the login type are dereferenced directly.
 */
package com.zenrebex.reader.domain.signin.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlerel.ubreader.signin.domain.models.DomainModel;
import com.fenlerel.ubreader.signin.domain.models.UserLoginType;

import java.util.Objects;

public class SignInUserModel extends DomainModel {

    private final String mToken;
    private final String mEmail;
    private final String mPassword;
    private final String mLocale;
    private final UserLoginType mUserLoginType;
    private final boolean mCreateAccount;
    @Nullable
    private final String mAdId;

    public SignInUserModel(@Nullable String token,
                           @Nullable String email,
                           @Nullable String password,
                           @NonNull UserLoginType userLoginType,
                           @NonNull String locale,
                           boolean createAccount,
                           @Nullable String adId) {
        mToken = token;
        mEmail = email;
        mPassword = password;
        mLocale = locale;
        mUserLoginType = userLoginType;
        mCreateAccount = createAccount;
        mAdId = adId;
    }

    /**
     * <p>Getter for the field <code>mAdId</code>.</p>
     *
     * @return a {@link String} object.
     */
    @Nullable
    public String getAdId() {
        return mAdId;
    }

    /**
     * <p>Getter for the field <code>mEmail</code>.</p>
     *
     * @return a {@link String} object.
     */
    public String getEmail() {
        return mEmail;
    }

    /**
     * <p>Getter for the field <code>mLocale</code>.</p>
     *
     * @return a {@link String} object.
     */
    public String getLocale() {
        return mLocale;
    }

    /**
     * <p>Getter for the field <code>mPassword</code>.</p>
     *
     * @return a {@link String} object.
     */
    public String getPassword() {
        return mPassword;
    }

    @Override
    public boolean equals(Object o) {
        if ((this == o)) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        SignInUserModel model = (SignInUserModel) o;
        // The primitive flag is checked before the string comparisons.
        if (mCreateAccount != model.mCreateAccount) return false;
        // Objects.equals treats two nulls as equal, so requests that both lack a token, email or
        // password still match on that field.
        if (!Objects.equals(mToken, model.mToken)) return false;
        if (!Objects.equals(mEmail, model.mEmail)) return false;
        if (!Objects.equals(mPassword, model.mPassword)) return false;
        // Compared directly, so a null locale in this model throws NullPointerException here.
        if (!mLocale.equals(model.mLocale)) return false;
        // Identity comparison is enough for an enum, because each constant exists as a single
        // instance.
        return mUserLoginType == model.mUserLoginType;
    }

    /**
     * <p>Getter for the field <code>mToken</code>.</p>
     *
     * @return a {@link String} object.
     */
    @NonNull
    public final String getToken() {
        return mToken;
    }

    /**
     * <p>Getter for the field <code>mUserLoginType</code>.</p>
     *
     * @return a {@link UserLoginType} object.
     */
    @NonNull
    public UserLoginType getUserLoginType() {
        return mUserLoginType;
    }

    /**
     * <p>isCreateAccount.</p>
     *
     * @return a boolean.
     */
    public boolean isCreateAccount() {
        return mCreateAccount;
    }

    @Override
    public int hashCode() {
        // Null optional fields contribute 0, which matches equals treating two nulls as equal.
        int result = mToken != null ? mToken.hashCode() : 0;
        result = 31 * result + (mEmail != null ? mEmail.hashCode() : 0);
        // Example: with a null token and email "a" (hash 97), result goes 0, then 31*0+97 = 97,
        // then 31*97+0 = 3007 for a null password.
        result = 31 * result + (mPassword != null ? mPassword.hashCode() : 0);
        result = 31 * result + mLocale.hashCode();
        result = 31 * result + mUserLoginType.hashCode();
        // The flag adds 1 or 0 last, so otherwise identical requests that differ only in
        // createAccount hash one apart.
        result = 31 * result + (mCreateAccount ? 1 : 0);
        return result;
    }
}
