package com.fenlerel.ubreader.launcher.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenlerel.ubreader.MSReaderApp;
import com.fenlerel.ubreader.utils.network.ConnectionUtils;
import com.fenlerel.ubreader.launcher.service.NetworkService;
import com.fenlerel.ubreader.sqlite.dao.UserDao;
import com.fenlerel.ubreader.sqlite.entity.UserEntity;

import common.util.log.Logger;

/**
 * When a broadcast arrives while the network is available and the stored user is temporary and
 * unregistered, it starts and binds NetworkService.
 */
public class NetworkStateReceiver extends BroadcastReceiver implements NetworkServiceListener {

	private NetworkServiceConnection serviceConnection;
	private Context context;
	private UserDao userAccess;

	@Override
	public void onEvent() {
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
	public void stopConnection(NetworkServiceBinder binder) {
		// The binder's work runs first. The unbind then uses the context saved in onReceive.
		binder.execute();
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
				userAccess = new UserDao(MSReaderApp.getContext());
			final UserEntity user = userAccess.getUser();

			if (ConnectionUtils.isNetworkAvailable(context) && user != null
					&& user.isTempUser() && !user.isRegistered()) {
				// Saved for the unbind in stopConnection.
				this.context = context;
				bindNetworkService(context);
			}
		} catch (final NullPointerException npe) {
		}
	}

}
