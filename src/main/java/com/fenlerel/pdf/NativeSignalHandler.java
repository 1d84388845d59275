/*
 * Runs a one-time native setup with a temporary directory path, guarded by a static flag under the
 * class lock.
 */
package com.fenlerel.pdf;

public class NativeSignalHandler {

    public static synchronized void init(String tempDir) {
        if (!mIsInitialized) {
            mIsInitialized = true;
            if (tempDir.isEmpty())
                throw new IllegalArgumentException();
            // Any nonzero native status is reported as an OutOfMemoryError.
            if (initNative(tempDir) != 0)
                throw new OutOfMemoryError();
        }
    }

    private static boolean mIsInitialized;

    private native static int initNative(String tempDir);

}
