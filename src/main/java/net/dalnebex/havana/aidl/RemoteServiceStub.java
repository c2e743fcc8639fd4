/*
 * Receives service calls in the process that implements RemoteService and dispatches them to the
 * subclass. asInterface returns the local object when the binder was attached in this process, and
 * otherwise wraps it in RemoteServiceProxy. Unlike the callback stub, these calls are two-way:
 * after each handler returns, writeNoException marks the reply as successful for the caller.
 * Register and unregister unwrap the received binder through
 * RemoteServiceCallbackStub.asInterface, so the implementation gets either the local callback
 * object or a RemoteServiceCallbackProxy.
 */
package net.dalnebex.havana.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceStub extends Binder implements RemoteService {

    public RemoteServiceStub() {
        this.attachInterface(this, "net.dalnebex.havana.aidl.RemoteService");
    }

    public static RemoteService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInPlace = binder.queryLocalInterface("net.dalnebex.havana.aidl.RemoteService");
        if (iInPlace != null && iInPlace instanceof RemoteService) {
            return (RemoteService) iInPlace;
        }
        return new RemoteServiceProxy(binder);
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(final int code, final Parcel in, final Parcel out, final int flags) throws RemoteException {
        switch (code)
        {
        case IBinder.INTERFACE_TRANSACTION:
            out.writeString("net.dalnebex.havana.aidl.RemoteService");
            return true;
        case 1:
            in.enforceInterface("net.dalnebex.havana.aidl.RemoteService");
            // The callback arrives as a strong binder, and a null binder reaches registerCallback
            // as null.
            registerCallback(RemoteServiceCallbackStub.asInterface(in.readStrongBinder()));
            // writeNoException comes after the handler, so the reply is only marked successful
            // once the handler has returned.
            out.writeNoException();
            return true;
        case 2:
            in.enforceInterface("net.dalnebex.havana.aidl.RemoteService");
            // For a remote client each call builds a new proxy object. An implementation matching
            // this one to the registered callback therefore cannot rely on object identity.
            unregisterCallback(RemoteServiceCallbackStub.asInterface(in.readStrongBinder()));
            out.writeNoException();
            return true;
        case 3:
            in.enforceInterface("net.dalnebex.havana.aidl.RemoteService");
            notifyAdItemsLoaded();
            out.writeNoException();
            return true;
        case 4:
            in.enforceInterface("net.dalnebex.havana.aidl.RemoteService");
            // Here code 4 is notifyAdItemsFailed and 6 is removed. This numbering is separate from
            // the callback interface's codes.
            notifyAdItemsFailed(in.readInt(), in.readString());
            out.writeNoException();
            return true;
        case 5:
            in.enforceInterface("net.dalnebex.havana.aidl.RemoteService");
            notifyUpdateRequired(in.readInt(), in.readString());
            out.writeNoException();
            return true;
        case 6:
            in.enforceInterface("net.dalnebex.havana.aidl.RemoteService");
            notifyAdItemsRemoved();
            out.writeNoException();
            return true;
        }

        // Unknown codes fall through to Binder's own handling.
        return super.onTransact(code, in, out, flags);
    }
}
