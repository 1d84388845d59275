/*
 * Final class with no members; it holds no state or behavior.
 */
package com.fenlerel.ubreader.util;

public final class EmptyUtilityD {
}
