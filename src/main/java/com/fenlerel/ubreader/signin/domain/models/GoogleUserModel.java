package com.fenlerel.ubreader.signin.domain.models;

import java.util.Locale;

/**
 * Wraps a Google sign-in token: a Google login (not an account to create) in the device's language.
 */
public class GoogleUserModel extends SignInUserModel {

    public GoogleUserModel(String token) {
        super(token, null, null, UserLoginType.GOOGLE, Locale.getDefault().getLanguage(), false);
    }
}
