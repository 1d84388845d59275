package com.fenlerel.ubreader.signin.domain.models;

/**
 * Wraps a sign-in token; the flags passed are true then false, opposite to FacebookUserModel.
 */
public class GoogleUserModel extends SignInUserModel {

    public GoogleUserModel(String token) {
        super(token, true, false);
    }
}
