/*
 * Base for Binder stubs: the constructor registers the object as the local interface for a
 * descriptor, and onTransact passes system codes to Binder, checks the caller's descriptor on user
 * codes, and otherwise falls back to the overridable a method.
 */
package com.google.android.gms.internal.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseStub extends Binder implements IInterface
{
    protected BaseStub(String descriptor)
    {
        attachInterface(this, descriptor);
    }

    /**
     * Subclasses override this to handle user codes; the default reports every call as not
     * handled.
     */
    protected boolean a(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        return false;
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
        // Codes above the user range go to Binder; others are checked against the interface descriptor first.
        boolean consume;
        if (code > IBinder.LAST_CALL_TRANSACTION)
        {
            consume = super.onTransact(code, data, reply, flags);
        }
        else
        {
            data.enforceInterface(getInterfaceDescriptor());
            consume = false;
        }
        return consume ? true : a(code, data, reply, flags);
    }

    private static d a = null;
}
