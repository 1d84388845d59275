/*
 * Holds no members: a final class with an empty body.
 */
package com.fenlerel.ubreader.launcher.fragment.dialog;

public final class DialogConstants {
}
