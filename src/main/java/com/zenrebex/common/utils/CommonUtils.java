/*
 * Final class with no members; it cannot be subclassed.
 */
package com.zenrebex.common.utils;

public final class CommonUtils {
}
