/*
 * Decides whether the device can reach the internet in two steps: the active network must report
 * connected, and a DNS lookup on a background thread must succeed while the caller waits up to one
 * second.
 */
package com.fenlerel.ubreader.launcher.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;

public final class NetworkUtils {
    public static final int timeoutMs = 20000;
    private static final Object lock = new Object();

    private NetworkUtils() {
        // intentionally blank
    }

    public static boolean hasInternetConnection(Context appContext) {
        ConnectivityManager connMgr = (ConnectivityManager)
                appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // A lambda cannot assign a captured local, so the worker writes its result into this
            // one-element array and wakes the waiting caller through the local lock.
            final boolean[] threadSuccess = {false};
            final Object lock = new Object();

            Thread thread = new Thread(() -> {
                try {
                    // InetAddress.toString has the form "host/address" and is never empty, so this
                    // is true whenever the lookup does not throw.
                    threadSuccess[0] =
                            !(InetAddress.getByName("google.com").toString().equals(""));
                } catch (Exception e) {
                    threadSuccess[0] = false;
                } finally {
                    synchronized (lock) {
                        lock.notify();
                    }
                }
            });
            thread.start();
            try {
                synchronized (lock) {
                    // Bounds the wait to about one second; if the lookup has not finished by then,
                    // the result read below is still false.
                    lock.wait(1000);
                }
            } catch (InterruptedException e) {
                return threadSuccess[0];
            }
            return threadSuccess[0];
        } else {
            return false;
        }
    }
}
