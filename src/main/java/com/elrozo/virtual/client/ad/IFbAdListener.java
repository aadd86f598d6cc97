/*
 * Binder interface, laid out like AIDL-generated code, through which ad events for a posId and
 * scene pair are sent back to a client. Stub is the receiving side: it unmarshals each transaction
 * and calls the matching abstract method. Stub.Proxy is the sending side: it writes the interface
 * token and the arguments into a Parcel and performs a synchronous transact. Both sides must agree
 * on transaction codes and argument order, so changing a method means changing its constant, its
 * Proxy method and its onTransact case together.
 */
package com.elrozo.virtual.client.ad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IFbAdListener extends IInterface{

	void onInterstitialDisplayed(String posId, String scene) throws RemoteException;
	void onInterstitialDismissed(String posId, String scene) throws RemoteException;
	/**
	 * FbAdItem sends either 9999 with a timeout message or the SDK's own error code and message.
	 */
	void onError(String posId, String scene, int code, String msg)throws RemoteException;
	void onAdLoaded(String posId, String scene)throws RemoteException;
	void onAdClicked(String posId, String scene)throws RemoteException;
	void onLoggingImpression(String posId, String scene)throws RemoteException;
	void onStartLoad(String posId, String scene)throws RemoteException;
	void onShowFailed(String posId, String scene)throws RemoteException;

	/**
	 * Subclassed in the receiving process; incoming transactions are dispatched to the subclass's
	 * implementations.
	 */
	abstract class Stub extends Binder implements IFbAdListener
	{
		/**
		 * Written first by every Proxy call and checked by enforceInterface, so both processes
		 * must use the identical string.
		 */
		private static final String DESCRIPTOR = "com.elrozo.virtual.client.ad.IFbAdListener";
		/**
		 * Codes count up from FIRST_CALL_TRANSACTION; their values, not the order of the method
		 * declarations, route each call.
		 */
		static final int TRANSACTION_onInterstitialDisplayed = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_onInterstitialDismissed = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_onAdLoaded = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_onAdClicked = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_onLoggingImpression = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_onStartLoad = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_onShowFailed = IBinder.FIRST_CALL_TRANSACTION + 7;

		/**
		 * Construct the stub and attach it to the interface.
		 */
		public Stub() {
			// Registering this object lets queryLocalInterface find it, so same-process callers
			// get the object itself and skip marshalling.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an IFbAdListener interface, generating a proxy
		 * if needed.
		 */
		public static IFbAdListener asInterface(android.os.IBinder obj) {
			if ((obj==null)) {
				// A null binder yields a null listener, which FbAdItem treats as a dead client.
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin!=null)&&(iin instanceof IFbAdListener))) {
				// Same process: the Stub itself is returned and its methods are called directly.
				return ((IFbAdListener)iin);
			}
			// Other process: calls are marshalled through a new Proxy over the remote binder.
			return new Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Caller-side stub; each method blocks until the receiving process has run the matching
		 * method.
		 */
		private static class Proxy implements IFbAdListener {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				// Returns the remote binder, so liveness checks such as isBinderAlive and
				// pingBinder probe the receiving process.
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public void onInterstitialDisplayed(String posId, String scene) throws RemoteException {
				// Parcels come from a pool and are recycled in finally, so they are returned even
				// when transact throws.
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(posId);
					_data.writeString(scene);
					// Flags 0 make the call synchronous; readException then rethrows any exception
					// the receiver wrote into the reply.
					mRemote.transact(Stub.TRANSACTION_onInterstitialDisplayed, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onInterstitialDismissed(String posId, String scene) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(posId);
					_data.writeString(scene);
					mRemote.transact(TRANSACTION_onInterstitialDismissed, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onError(String posId, String scene, int code, String msg) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(posId);
					_data.writeString(scene);
					// The int sits between the two leading strings and the message, matching the
					// read order in onTransact.
					_data.writeInt(code);
					_data.writeString(msg);
					mRemote.transact(TRANSACTION_onError, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onAdLoaded(String posId, String scene) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(posId);
					_data.writeString(scene);
					mRemote.transact(TRANSACTION_onAdLoaded, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onAdClicked(String posId, String scene) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(posId);
					_data.writeString(scene);
					mRemote.transact(TRANSACTION_onAdClicked, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onLoggingImpression(String posId, String scene) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(posId);
					_data.writeString(scene);
					mRemote.transact(TRANSACTION_onLoggingImpression, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onStartLoad(String posId, String scene) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(posId);
					_data.writeString(scene);
					mRemote.transact(TRANSACTION_onStartLoad, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onShowFailed(String posId, String scene) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(posId);
					_data.writeString(scene);
					mRemote.transact(TRANSACTION_onShowFailed, _data, _reply, 0);
					_reply.readException();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}

		/**
		 * Runs on a binder thread of the receiving process and reads the arguments in exactly the
		 * order the Proxy wrote them.
		 */
		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
				// Answers the framework's descriptor query with the interface name.
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}

				case TRANSACTION_onInterstitialDisplayed: {
					// Rejects a parcel whose interface token differs from DESCRIPTOR by throwing
					// SecurityException.
					data.enforceInterface(DESCRIPTOR);
					String posId = data.readString();
					String scene = data.readString();
					onInterstitialDisplayed(posId, scene);
					// Tells the Proxy that the call succeeded, so readException returns normally.
					reply.writeNoException();
					return true;
				}

				case TRANSACTION_onInterstitialDismissed: {
					data.enforceInterface(DESCRIPTOR);
					String posId = data.readString();
					String scene = data.readString();
					onInterstitialDismissed(posId, scene);
					reply.writeNoException();
					return true;
				}

				case TRANSACTION_onError: {
					data.enforceInterface(DESCRIPTOR);
					String posId = data.readString();
					String scene = data.readString();
					// Named code2 so it does not shadow the transaction code parameter.
					int code2 = data.readInt();
					String msg = data.readString();
					onError(posId, scene, code2, msg);
					reply.writeNoException();
					return true;
				}

				case TRANSACTION_onAdLoaded: {
					data.enforceInterface(DESCRIPTOR);
					String posId = data.readString();
					String scene = data.readString();
					onAdLoaded(posId, scene);
					reply.writeNoException();
					return true;
				}

				case TRANSACTION_onAdClicked: {
					data.enforceInterface(DESCRIPTOR);
					String posId = data.readString();
					String scene = data.readString();
					onAdClicked(posId, scene);
					reply.writeNoException();
					return true;
				}

				case TRANSACTION_onLoggingImpression: {
					data.enforceInterface(DESCRIPTOR);
					String posId = data.readString();
					String scene = data.readString();
					onLoggingImpression(posId, scene);
					reply.writeNoException();
					return true;
				}

				case TRANSACTION_onStartLoad: {
					data.enforceInterface(DESCRIPTOR);
					String posId = data.readString();
					String scene = data.readString();
					onStartLoad(posId, scene);
					reply.writeNoException();
					return true;
				}

				case TRANSACTION_onShowFailed: {
					data.enforceInterface(DESCRIPTOR);
					String posId = data.readString();
					String scene = data.readString();
					onShowFailed(posId, scene);
					reply.writeNoException();
					return true;
				}

			}
			// Unknown codes go to Binder's default handling, which covers framework codes such as
			// ping and dump and returns false for anything else.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
