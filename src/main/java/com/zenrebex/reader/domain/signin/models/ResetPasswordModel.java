/*
 * Immutable value holding the email and locale of a password reset request, with equals and
 * hashCode both built over the two fields so equal models hash alike.
 */
package com.zenrebex.reader.domain.signin.models;

import androidx.annotation.NonNull;

import com.fenlerel.ubreader.signin.domain.models.DomainModel;

public class ResetPasswordModel extends DomainModel {

    private final String mEmail;
    private final String mLocale;

    /**
     * <p>Constructor for ResetPasswordModel.</p>
     *
     * @param email a {@link String} object.
     */
    public ResetPasswordModel(@NonNull String email, @NonNull String locale) {
        mEmail = email;
        mLocale = locale;
    }

    /**
     * <p>Getter for the field <code>mEmail</code>.</p>
     *
     * @return a {@link String} object.
     */
    public String getEmail() {
        return mEmail;
    }

    public String getLocale() {
        return mLocale;
    }

    @Override
    public boolean equals(Object o) {
        if ((this == o)) return true;
        if ((o == null) || (getClass() != o.getClass())) return false;

        ResetPasswordModel model = (ResetPasswordModel) o;

        // Both fields are dereferenced without null checks, so equals and hashCode rely on the
        // NonNull constructor contract and throw NullPointerException if it is broken.
        if (!mEmail.equals(model.mEmail)) return false;
        return mLocale.equals(model.mLocale);
    }

    @Override
    public int hashCode() {
        int result = mEmail.hashCode();
        // Order matters: with email "a" (hash 97) and locale "b" (hash 98) the result is 31*97+98
        // = 3105, while swapping the values gives 31*98+97 = 3135.
        result = 31 * result + mLocale.hashCode();
        return result;
    }
}
