package net.dalnebex.havana.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteServiceCallback extends IInterface {
    public void onStarted() throws RemoteException;
    public void onStopped() throws RemoteException;
    public void onNotificationSet(final int notificationId, final String message) throws RemoteException;
    public void onNotificationCleared(final int notificationId, final String message) throws RemoteException;
}
