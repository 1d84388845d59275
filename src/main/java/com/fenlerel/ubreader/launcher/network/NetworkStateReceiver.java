package com.fenlerel.ubreader.launcher.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlerel.ubreader.launcher.service.BookInfoManager;
import com.fenlerel.ubreader.launcher.utils.NetworkUtils;
import com.fenlerel.ubreader.launcher.service.NetworkService;
import com.fenlerel.ubreader.sqlite.entity.UserEntity;

import common.base.utils.Logger;

/**
 * When a broadcast arrives while the network is available and the stored user is temporary and
 * unregistered, it starts and binds NetworkService, which logs in again with the kept session.
 */
public class NetworkStateReceiver extends BroadcastReceiver implements NetworkManagerListener {

	private NetworkServiceConnection serviceConnection;
	private Context context;
	private BookInfoManager userAccess;

	@Override
	public void onNetworkDisconnected() {
	}

	private void bindNetworkService(Context context) {
		serviceConnection = new NetworkServiceConnection(this);
		Intent serviceIntent = new Intent(context, NetworkService.class);
		// The service is started before binding, so it outlives the binding until it is stopped.
		context.startService(serviceIntent);

		try {
			context.bindService(serviceIntent, serviceConnection,
					Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			Logger.error("Error", e);
		}
	}

	@Override
	public void onNetworkManagerConnected(NetworkManager networkManager) {
		// The manager's work runs first. The unbind then uses the context saved in onReceive.
		networkManager.autoLogin();
		try {
			context.unbindService(serviceConnection);
		} catch (Exception e) {
			Logger.error("Error", e);
		}
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		try {
			if (userAccess == null)
				userAccess = BookInfoManager.getInstance();
			final UserEntity user = userAccess.getUser();

			if (NetworkUtils.hasInternetConnection(context) && user != null
					&& user.isTempUser() && !user.isRegistered()) {
				// Saved for the unbind in onNetworkManagerConnected.
				this.context = context;
				bindNetworkService(context);
			}
		} catch (final NullPointerException npe) {
		}
	}

}
