/*
 * Creates its NetworkManager when the service is created and calls shutdown on it when the service
 * is destroyed, so clients must not use the manager after the service goes away.
 */
package com.fenlerel.ubreader.launcher.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.fenlerel.ubreader.launcher.network.NetworkManager;

/**
 * Keeps the one {@link NetworkManager} of the app's older screens; they bind to it through
 * {@link com.fenlerel.ubreader.launcher.network.NetworkServiceConnection}.
 */
public class NetworkService extends Service {
    private NetworkManager networkManager;

    public class NetworkBinder extends Binder {
        public NetworkManager getNetworkManager() {
            return networkManager;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        networkManager = new NetworkManager(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder reads the same field, so all bound clients
        // share one manager.
        return new NetworkBinder();
    }

    @Override
    public void onDestroy() {
        networkManager.shutdown();
        super.onDestroy();
    }
}
