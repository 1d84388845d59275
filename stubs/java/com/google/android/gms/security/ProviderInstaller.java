/*
 * Stand-in for Google Play services (not on this machine): the security provider cannot be
 * installed, because the service is missing.
 */
package com.google.android.gms.security;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public final class ProviderInstaller {
    private ProviderInstaller() {
    }

    /** Reports the failure on the main thread, as the service reports its result. */
    public static void installIfNeededAsync(Context context, ProviderInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onProviderInstallFailed(ConnectionResult.SERVICE_MISSING, null));
    }

    public interface ProviderInstallListener {
        void onProviderInstalled();

        void onProviderInstallFailed(int errorCode, Intent recoveryIntent);
    }
}
