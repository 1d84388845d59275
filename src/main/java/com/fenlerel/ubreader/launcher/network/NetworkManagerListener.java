package com.fenlerel.ubreader.launcher.network;

/**
 * Told by {@link NetworkServiceConnection} when the network service hands out its
 * {@link NetworkManager} and when it goes away.
 */
public interface NetworkManagerListener {
    void onNetworkManagerConnected(NetworkManager networkManager);

    void onNetworkDisconnected();

    default void onNetworkChanged() {
    }
}
