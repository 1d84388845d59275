package com.fenlerel.ubreader.signin.domain.models;

import java.util.Locale;

/**
 * Wraps a Facebook sign-in token: a Facebook login (not an account to create) in the device's
 * language.
 */
public class FacebookUserModel extends SignInUserModel {
    public FacebookUserModel(String token) {
        super(token, null, null, UserLoginType.FACEBOOK, Locale.getDefault().getLanguage(), false);
    }
}
