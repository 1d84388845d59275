/*
 * An immutable value made of an email and a locale, compared by both fields. equals accepts only
 * exact ResetPasswordModel instances, and hashCode mixes the two strings with a multiplier of 31,
 * so equal models always hash alike.
 */
package com.fenlerel.ubreader.signin.domain.models;

import androidx.annotation.NonNull;

public class ResetPasswordModel extends DomainModel {
    private final String mEmail;
    private final String mLocale;

    public ResetPasswordModel(@NonNull String email,
                              @NonNull String locale) {
        mEmail = email;
        mLocale = locale;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getLocale() {
        return mLocale;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null || ResetPasswordModel.class != obj.getClass()) return false;

        ResetPasswordModel otherSignInModel = (ResetPasswordModel) obj;

        // Both fields are dereferenced without null checks, which relies on the @NonNull
        // constructor contract.
        if (!mEmail.equals(otherSignInModel.mEmail)) return false;

        return mLocale.equals(otherSignInModel.mLocale);
    }

    @Override
    public int hashCode() {
        final int prime = 31;

        // The email hash is multiplied by 31 and the locale hash is added. Swapping the two values
        // therefore changes the result.
        int result = mEmail.hashCode();
        result = prime * result + mLocale.hashCode();
        return result;
    }
}
