/*
 * Sends callback events to another process by packing each call into a Parcel and transacting it
 * on the wrapped IBinder. RemoteServiceCallbackStub.asInterface creates this proxy when the binder
 * is not local, and the stub on the far side unpacks the same parcels. Every call writes the
 * interface token first and then its arguments in a fixed order. It uses FLAG_ONEWAY with no reply
 * parcel, so the caller does not wait and the receiver's exceptions never come back.
 */
package net.dalnebex.havana.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RemoteServiceCallbackProxy implements RemoteServiceCallback {

    private IBinder remote;

    RemoteServiceCallbackProxy(final IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onAdItemsLoaded() throws RemoteException {

        final Parcel data = Parcel.obtain();

        try {
            data.writeInterfaceToken("net.dalnebex.havana.aidl.RemoteServiceCallback");

            // Code 1 must match case 1 in RemoteServiceCallbackStub.onTransact. Because the call
            // is oneway, it returns once the data is handed off.
            remote.transact(1, data, null, IBinder.FLAG_ONEWAY);

        } finally {
            // Recycling in finally returns the parcel to the pool even when transact throws.
            data.recycle();
        }

    }

    @Override
    public void onAdItemsRemoved() throws RemoteException {

        final Parcel data = Parcel.obtain();

        try {
            data.writeInterfaceToken("net.dalnebex.havana.aidl.RemoteServiceCallback");

            // Codes are not in declaration order: removed is 4 and failed is 2. Each code must
            // stay paired with its case in the stub's switch.
            remote.transact(4, data, null, IBinder.FLAG_ONEWAY);

        } finally {
            data.recycle();
        }
    }

    @Override
    public void onAdItemsFailed(final int errorCode, final String message) throws RemoteException {

        final Parcel data = Parcel.obtain();

        try {
            data.writeInterfaceToken("net.dalnebex.havana.aidl.RemoteServiceCallback");
            // The code is written before the message, the order in which the stub reads them back
            // with readInt and then readString. Changing the order on only one side would misread
            // the parcel.
            data.writeInt(errorCode);
            data.writeString(message);

            remote.transact(2, data, null, IBinder.FLAG_ONEWAY);

        } finally {
            data.recycle();
        }
    }

    @Override
    public void onUpdateRequired(final int errorCode, final String message) throws RemoteException {

        final Parcel data = Parcel.obtain();

        try {
            data.writeInterfaceToken("net.dalnebex.havana.aidl.RemoteServiceCallback");
            data.writeInt(errorCode);
            data.writeString(message);

            // Code 3 pairs with the stub's onUpdateRequired case.
            remote.transact(3, data, null, IBinder.FLAG_ONEWAY);

        } finally {
            data.recycle();
        }
    }
}
