/*
 * Turns each RemoteService method into a Binder transaction on the wrapped IBinder. obtain starts
 * a parcel with the interface token, the method writes its arguments, and call sends the parcel
 * under that method's code, waits for the reply and rethrows any exception the other side wrote.
 * call recycles both parcels, so no caller may touch data after passing it in.
 */
package net.dalnebex.havana.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of RemoteService across processes. The transaction codes match RemoteServiceStub.
 */
class RemoteServiceProxy implements RemoteService {

    /**
     * The binder of the other process; asBinder hands it back unchanged.
     */
    private IBinder remote;

    RemoteServiceProxy(final IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return remote;
    }

    private void call(final int code, final Parcel data) throws RemoteException {
        final Parcel reply = Parcel.obtain();

        try {
            // Flags 0 makes this a two-way call that blocks until the other side replies.
            remote.transact(code, data, reply, 0);
            // Throws if the other side wrote an exception into the reply, and returns normally
            // otherwise.
            reply.readException();

        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private Parcel obtain() {
        final Parcel data = Parcel.obtain();
        // The receiving side can check this token before reading arguments, so it must equal the
        // descriptor that side expects.
        data.writeInterfaceToken("net.dalnebex.havana.aidl.RemoteService");
        return data;
    }

    @Override
    public void registerCallback(final RemoteServiceCallback callback) throws RemoteException {
        final Parcel data = obtain();
        // A null callback is sent as a null binder rather than skipped, so the transaction happens
        // either way.
        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
        // Each method has its own fixed code, 1 to 6; changing one makes the other side run a
        // different method.
        call(1, data);
    }

    @Override
    public void unregisterCallback(final RemoteServiceCallback callback) throws RemoteException {
        final Parcel data = obtain();
        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
        call(2, data);
    }

    @Override
    public void notifyAdItemsLoaded() throws RemoteException {
        call(3, obtain());
    }

    @Override
    public void notifyAdItemsFailed(final int errorCode, final String message) throws RemoteException {
        final Parcel data = obtain();
        // errorCode is written before message, and the other side must read them in that order.
        data.writeInt(errorCode);
        data.writeString(message);
        call(4, data);
    }

    @Override
    public void notifyUpdateRequired(final int errorCode, final String message) throws RemoteException {
        final Parcel data = obtain();
        data.writeInt(errorCode);
        data.writeString(message);
        call(5, data);
    }

    @Override
    public void notifyAdItemsRemoved() throws RemoteException {
        call(6, obtain());
    }
}
