/*
 * Declares the events sent back to a listener over binder: items loaded, items removed, a failure
 * with a code and message, and a required update with a code and message.
 */
package net.dalnebex.havana.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteServiceCallback extends IInterface {
    public void onAdItemsLoaded() throws RemoteException;
    public void onAdItemsRemoved() throws RemoteException;
    public void onAdItemsFailed(final int errorCode, final String message) throws RemoteException;
    public void onUpdateRequired(final int errorCode, final String message) throws RemoteException;
}
