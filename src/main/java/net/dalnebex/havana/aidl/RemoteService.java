/*
 * Declares the binder interface a service exposes so clients can raise ad-item events and
 * subscribe to them with callbacks. RemoteServiceStub dispatches incoming transactions to these
 * methods, and each method may throw RemoteException across the process boundary.
 */
package net.dalnebex.havana.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
    public void notifyAdItemsLoaded() throws RemoteException;
    public void notifyAdItemsRemoved() throws RemoteException;
    public void notifyAdItemsFailed(final int errorCode, final String message) throws RemoteException;
    public void notifyUpdateRequired(final int errorCode, final String message) throws RemoteException;
    public void registerCallback(final RemoteServiceCallback callback) throws RemoteException;
    public void unregisterCallback(final RemoteServiceCallback callback) throws RemoteException;
}
