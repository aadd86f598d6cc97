/*
 * Defines a binder interface with a single call, a(), which yields an Account. Its Stub serves the
 * call in the owning process, and a Proxy forwards it from other processes. asInterface chooses
 * between the local object and a Proxy. The Proxy sends GET_ACCOUNT with the descriptor token.
 * BaseStub.onTransact checks that token, and the Stub's handler then replies with the account as a
 * parcelable.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Hands out the account that a request is made for, across processes when needed.
 */
public interface IAccountAccessor extends IInterface {
    Account a() throws RemoteException;

    /**
     * Binder side of the accessor: an implementation extends it and answers a().
     */
    abstract class Stub extends com.google.android.gms.internal.base.BaseStub implements IAccountAccessor {
        static final String DESCRIPTOR = "com.google.android.gms.common.internal.IAccountAccessor";
        /**
         * Proxy and Stub must agree on this code; the Stub's handler reports any other code as
         * unhandled.
         */
        static final int GET_ACCOUNT = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            super(DESCRIPTOR);
        }

        /**
         * Null for null, the object itself in its own process, else a proxy that calls through the
         * binder.
         */
        public static IAccountAccessor asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns the object only in the process where the Stub attached
            // the descriptor, so same-process calls skip parceling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAccountAccessor ? (IAccountAccessor) local : new Proxy(binder);
        }

        @Override
        protected boolean a(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != GET_ACCOUNT) {
                return false;
            }
            Account account = a();
            // The exception marker must come before the result, because the Proxy calls
            // readException before readParcelable.
            reply.writeNoException();
            reply.writeParcelable(account, 0);
            return true;
        }

        private static final class Proxy implements IAccountAccessor {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public Account a() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(GET_ACCOUNT, data, reply, 0);
                    reply.readException();
                    // A null account is written as a null parcelable and reads back as null.
                    return reply.readParcelable(Account.class.getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
