/*
 * An empty final class with no declared fields, methods or constructors.
 */
package com.zenrebex.reader.datasources.signin;

public final class SignInHelper {
}
