package net.dalnebex.havana.service;

import android.os.RemoteException;

import net.dalnebex.havana.aidl.RemoteServiceCallback;
import net.dalnebex.havana.aidl.RemoteServiceStub;

class ServiceCallbackStub extends RemoteServiceStub {

	final AdpocketManagerService service;

	ServiceCallbackStub(AdpocketManagerService service) {
		this.service = service;
	}

	@Override
	public void startService() throws RemoteException {
		service.broadcastAdItemsUpdated();
	}

	@Override
	public void setNotification(int errorCode, String errorMsg)
			throws RemoteException {
		service.broadcastError(errorCode, errorMsg);
	}

	@Override
	public void registerCallback(RemoteServiceCallback callback) throws RemoteException {
		service.callbacks.register(callback);
	}

	@Override
	public void stopService() throws RemoteException {
		service.broadcastRefresh();
	}

	@Override
	public void clearNotification(int errorCode, String errorMsg)
			throws RemoteException {
		service.broadcastErrorMessage(errorCode, errorMsg);
	}

	@Override
	public void unregisterCallback(RemoteServiceCallback callback)
			throws RemoteException {
		service.callbacks.unregister(callback);
	}

}
