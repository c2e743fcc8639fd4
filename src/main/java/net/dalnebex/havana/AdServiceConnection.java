package net.dalnebex.havana;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import net.dalnebex.havana.aidl.RemoteServiceStub;

/**
 * On connect, stores the remote interface and registers the app's response listener with it. Both
 * connect and disconnect then schedule the bind check.
 */
class AdServiceConnection implements ServiceConnection {

	final AdpocketApp app;

	AdServiceConnection(AdpocketApp app) {
		this.app = app;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		app.adManager = RemoteServiceStub.asInterface(service);
		try {
			app.adManager.registerCallback(app.responseListener);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		app.scheduleBindCheck();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Cleared so that ServiceBindChecker reports the bind as failed.
		app.adManager = null;
		app.scheduleBindCheck();
	}

}
