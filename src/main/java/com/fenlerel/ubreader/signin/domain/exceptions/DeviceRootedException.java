/*
 * A use-case failure carrying no message or cause, built only through its default constructor.
 */
package com.fenlerel.ubreader.signin.domain.exceptions;

public class DeviceRootedException extends UseCaseException {
}
