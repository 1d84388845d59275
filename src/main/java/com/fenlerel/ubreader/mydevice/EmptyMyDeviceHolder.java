/*
 * An empty, final class with no members or behaviour.
 */
package com.fenlerel.ubreader.mydevice;

public final class EmptyMyDeviceHolder {
}
