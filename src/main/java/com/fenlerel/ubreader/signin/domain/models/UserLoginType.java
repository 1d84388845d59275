/*
 * Names the three sign-in methods a user model can record.
 */
package com.fenlerel.ubreader.signin.domain.models;

public enum UserLoginType {
	GOOGLE, FACEBOOK, EMAIL;
}
