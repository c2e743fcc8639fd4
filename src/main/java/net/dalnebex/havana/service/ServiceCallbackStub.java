/*
 * Binder stub through which callers drive the service. Each notify method forwards to the matching
 * broadcast method on the service. Register and unregister add or remove RemoteServiceCallback
 * listeners in the service's callbacks collection.
 */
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
	public void notifyAdItemsLoaded() throws RemoteException {
		service.broadcastAdItemsUpdated();
	}

	@Override
	public void notifyAdItemsFailed(int errorCode, String errorMsg)
			throws RemoteException {
		service.broadcastError(errorCode, errorMsg);
	}

	@Override
	public void registerCallback(RemoteServiceCallback callback) throws RemoteException {
		service.callbacks.register(callback);
	}

	@Override
	public void notifyAdItemsRemoved() throws RemoteException {
		// A removal notice triggers broadcastRefresh rather than a broadcast of its own.
		service.broadcastRefresh();
	}

	@Override
	public void notifyUpdateRequired(int errorCode, String errorMsg)
			throws RemoteException {
		service.broadcastUpdateRequired(errorCode, errorMsg);
	}

	@Override
	public void unregisterCallback(RemoteServiceCallback callback)
			throws RemoteException {
		service.callbacks.unregister(callback);
	}

}
