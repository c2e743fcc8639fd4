package net.dalnebex.havana.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
    public void startService() throws RemoteException;
    public void stopService() throws RemoteException;
    public void setNotification(final int notificationId, final String message) throws RemoteException;
    public void clearNotification(final int notificationId, final String message) throws RemoteException;
    public void registerCallback(final RemoteServiceCallback callback) throws RemoteException;
    public void unregisterCallback(final RemoteServiceCallback callback) throws RemoteException;
}
