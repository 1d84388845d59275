package com.fenlerel.ubreader.signin.domain.models;

/**
 * Wraps a sign-in token; the flags passed are false then true, opposite to GoogleUserModel.
 */
public class FacebookUserModel extends SignInUserModel {
    public FacebookUserModel(String token) {
        super(token, false, true);
    }
}
