package com.fenlerel.ubreader.launcher.network;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenlerel.ubreader.launcher.service.NetworkService;

/**
 * Binds a {@link NetworkManagerListener} to the {@link NetworkService}: the service's manager is
 * handed on when the binding is made, and its loss reported when the service goes away.
 */
public class NetworkServiceConnection implements ServiceConnection {
    private final NetworkManagerListener listener;

    public NetworkServiceConnection(NetworkManagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        listener.onNetworkManagerConnected(((NetworkService.NetworkBinder) service).getNetworkManager());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        listener.onNetworkDisconnected();
    }
}
