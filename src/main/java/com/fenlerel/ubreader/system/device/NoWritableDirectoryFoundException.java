/*
 * Unchecked exception with no members of its own, so callers need not declare it.
 */
package com.fenlerel.ubreader.system.device;

public class NoWritableDirectoryFoundException extends RuntimeException {
}
