/*
 * Binder interface the client uses to drive the ad process: register a listener, preload, show,
 * and ask whether a fresh interstitial is cached. It follows the same layout as IFbAdListener,
 * with Stub unmarshalling on the service side and Stub.Proxy marshalling on the caller side.
 * preLoad is one-way, show and init block until the service returns, and isInsertEnable blocks and
 * returns a boolean encoded as an int.
 */
package com.elrozo.virtual.client.ad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IFbAdManager extends IInterface{

	boolean isInsertEnable(String posId, String scene) throws RemoteException;

	void preLoad(String posId, String scene) throws RemoteException;
	void show(String posId, String scene, boolean bPreload) throws RemoteException;

	void init(IFbAdListener listener) throws RemoteException;

	abstract class Stub extends Binder implements IFbAdManager
	{
		private static final String DESCRIPTOR = "com.elrozo.virtual.client.ad.IFbAdManager";
		/**
		 * These codes are assigned independently of the interface's declaration order; only the
		 * constants themselves must match on both ends.
		 */
		static final int TRANSACTION_preLoad = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_show = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_isInsertEnable = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_init = IBinder.FIRST_CALL_TRANSACTION + 3;

		/**
		 * Construct the stub and attach it to the interface.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IFbAdManager interface, generating a proxy
		 * if needed.
		 */
		public static IFbAdManager asInterface(android.os.IBinder obj) {
			if ((obj==null)) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin!=null)&&(iin instanceof IFbAdManager))) {
				return ((IFbAdManager)iin);
			}
			return new Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class Proxy implements IFbAdManager {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public boolean isInsertEnable(String posId, String scene) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(posId);
					_data.writeString(scene);
					mRemote.transact(Stub.TRANSACTION_isInsertEnable, _data, _reply, 0);
					_reply.readException();
					// A boolean travels as an int where any nonzero value is true, matching the
					// 1/0 written in onTransact.
					return _reply.readInt() != 0;
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void preLoad(String posId, String scene) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(posId);
					_data.writeString(scene);
					// FLAG_ONEWAY with no reply parcel: the caller does not wait, and exceptions
					// in the service are not reported back.
					mRemote.transact(Stub.TRANSACTION_preLoad, _data, null, IBinder.FLAG_ONEWAY);
				}
				finally {
					_data.recycle();
				}
			}

			@Override
			public void show(String posId, String scene, boolean bPreload) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(posId);
					_data.writeString(scene);
					// Encoded as 1 or 0 and decoded with != 0 on the receiving side.
					_data.writeInt(bPreload ? 1 : 0);
					mRemote.transact(Stub.TRANSACTION_show, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void init(IFbAdListener listener) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// The listener travels as a binder object or null; the service rebuilds it
					// with IFbAdListener.Stub.asInterface.
					_data.writeStrongBinder((listener!=null)?listener.asBinder():null);
					mRemote.transact(Stub.TRANSACTION_init, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}

				case TRANSACTION_preLoad: {
					data.enforceInterface(DESCRIPTOR);
					String posId = data.readString();
					String scene = data.readString();
					// No writeNoException here, because a one-way call has no reply for the Proxy
					// to read.
					preLoad(posId, scene);
					return true;
				}

				case TRANSACTION_show: {
					data.enforceInterface(DESCRIPTOR);
					String posId = data.readString();
					String scene = data.readString();
					boolean bPreload = data.readInt() != 0;
					show(posId, scene, bPreload);
					reply.writeNoException();
					return true;
				}

				case TRANSACTION_isInsertEnable: {
					data.enforceInterface(DESCRIPTOR);
					String posId = data.readString();
					String scene = data.readString();
					boolean bRet = isInsertEnable(posId, scene);
					reply.writeNoException();
					// The status goes first because the Proxy calls readException before readInt.
					reply.writeInt(bRet ? 1 : 0);
					return true;
				}

				case TRANSACTION_init: {
					data.enforceInterface(DESCRIPTOR);
					// Across processes this yields an IFbAdListener Proxy, so the service's event
					// calls become transactions back into the client.
					IFbAdListener listener = IFbAdListener.Stub.asInterface(data.readStrongBinder());
					init(listener);
					reply.writeNoException();
					return true;
				}

			}
			return super.onTransact(code, data, reply, flags);
		}
	}
}
