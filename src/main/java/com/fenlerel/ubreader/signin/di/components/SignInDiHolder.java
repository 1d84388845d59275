/*
 * Declares an empty, final holder class with no fields or methods.
 */
package com.fenlerel.ubreader.signin.di.components;

public final class SignInDiHolder {
}
