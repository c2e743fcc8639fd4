/*
 * Receives callback transactions in the process that implements RemoteServiceCallback and turns
 * each one into a call on the subclass. The constructor attaches this object under the interface
 * descriptor. asInterface can then return the object itself when caller and callee share a
 * process, and otherwise wraps the binder in RemoteServiceCallbackProxy. onTransact checks the
 * token on each parcel, reads the arguments in the order the proxy wrote them, and returns true
 * for every code it handles.
 */
package net.dalnebex.havana.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceCallbackStub extends Binder implements RemoteServiceCallback {

    public RemoteServiceCallbackStub() {
        this.attachInterface(this, "net.dalnebex.havana.aidl.RemoteServiceCallback");
    }

    /**
     * Returns null for a null binder, so a missing callback stays null instead of becoming a
     * proxy.
     */
    public static RemoteServiceCallback asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInPlace = binder.queryLocalInterface("net.dalnebex.havana.aidl.RemoteServiceCallback");
        if (iInPlace != null && iInPlace instanceof RemoteServiceCallback) {
            return (RemoteServiceCallback) iInPlace;
        }
        return new RemoteServiceCallbackProxy(binder);
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(final int code, final Parcel in, final Parcel out, final int flags) throws RemoteException {
        switch (code)
        {
        case IBinder.INTERFACE_TRANSACTION:
            // Answers the framework's descriptor query. This is the only case that writes to out,
            // since the other codes arrive oneway with no reply.
            out.writeString("net.dalnebex.havana.aidl.RemoteServiceCallback");
            return true;
        case 1:
            // enforceInterface throws SecurityException when the token differs, before any handler
            // runs.
            in.enforceInterface("net.dalnebex.havana.aidl.RemoteServiceCallback");
            onAdItemsLoaded();
            return true;
        case 4:
            in.enforceInterface("net.dalnebex.havana.aidl.RemoteServiceCallback");
            onAdItemsRemoved();
            break;
        case 2:
            in.enforceInterface("net.dalnebex.havana.aidl.RemoteServiceCallback");
            // Arguments are evaluated left to right, so readInt consumes the code before
            // readString takes the message.
            onAdItemsFailed(in.readInt(), in.readString());
            break;
        case 3:
            in.enforceInterface("net.dalnebex.havana.aidl.RemoteServiceCallback");
            onUpdateRequired(in.readInt(), in.readString());
            break;
        default:
            // Unknown codes go to Binder, which handles its own system codes and otherwise returns
            // false.
            return super.onTransact(code, in, out, flags);
        }
        return true;
    }
}
