/*
 * An immutable sign-in request: an optional token, email and password, plus a required login type,
 * locale and create-account flag. Equality covers all six fields, with the nullable strings
 * compared null-safely. hashCode mixes the same six fields in the same order, so equal requests
 * hash alike.
 */
package com.fenlerel.ubreader.signin.domain.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


public class SignInUserModel extends DomainModel {
	private final String mToken;
	private final String mEmail;
	private final String mPassword;
	private final UserLoginType mUserLoginType;
	private final String mLocale;
	private final boolean mCreateAccount;

	public SignInUserModel(@Nullable String token,
						   @Nullable String email,
						   @Nullable String password,
						   @NonNull UserLoginType userLoginType,
						   @NonNull String locale, boolean createAccount) {
		mToken = token;
		mEmail = email;
		mPassword = password;
		mLocale = locale;
		mUserLoginType = userLoginType;
		mCreateAccount = createAccount;
	}

	@NonNull
	public final String getToken() {
		return mToken;
	}

	public String getEmail() {
		return mEmail;
	}

	public String getPassword() {
		return mPassword;
	}

	public String getLocale() {
		return mLocale;
	}

	public boolean isCreateAccount() {
		return mCreateAccount;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;

		if (obj == null || SignInUserModel.class != obj.getClass()) return false;

		SignInUserModel otherSignInModel = (SignInUserModel) obj;

		// The cheap boolean check runs first. The three nullable strings follow with a pattern
		// where two nulls count as equal and one null against a value does not.
		if (mCreateAccount != otherSignInModel.mCreateAccount) return false;

		if (mToken != null ? !mToken.equals(otherSignInModel.mToken) : otherSignInModel.mToken != null) {
			return false;
		}

		if (mEmail != null ? !mEmail.equals(otherSignInModel.mEmail) : otherSignInModel.mEmail != null) {
			return false;
		}

		if (mPassword != null ? !mPassword.equals(otherSignInModel.mPassword) : otherSignInModel.mPassword != null) {
			return false;
		}

		// Locale is compared without a null check, relying on its @NonNull parameter. The enum is
		// compared by identity, which is exact for enum constants.
		if (!mLocale.equals(otherSignInModel.mLocale)) return false;
		return mUserLoginType == otherSignInModel.mUserLoginType;

	}

	@Override
	public int hashCode() {
		final int prime = 31;

		// A null field contributes 0, and each later step multiplies the running value by 31
		// before adding. The flag adds 1 when true and 0 when false. For example, all-null strings
		// give 0, then 0, then 0, before the locale hash is added.
		int result = mToken != null ? mToken.hashCode() : 0;
		result = prime * result + (mEmail != null ? mEmail.hashCode() : 0);
		result = prime * result + (mPassword != null ? mPassword.hashCode() : 0);
		result = prime * result + mLocale.hashCode();
		result = prime * result + mUserLoginType.hashCode();
		result = prime * result + (mCreateAccount ? 1 : 0);

		return result;
	}

	public UserLoginType getUserLoginType() {
		return mUserLoginType;
	}
}
