// Stand-in for Google Play services' Binder proxy base: parcels that start with the interface token,
// and the transactions that send them.
package com.google.android.gms.internal.c;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a implements IInterface {
	private final IBinder remote;
	private final String descriptor;

	protected a(IBinder remote, String descriptor) {
		this.remote = remote;
		this.descriptor = descriptor;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	protected final Parcel u_() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(descriptor);
		return data;
	}

	/** Sends a call that returns data; the caller reads the reply and recycles it. */
	protected final Parcel a(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			// Skips reply.readException(), unlike the library's proxies, so remote exceptions are
			// not rethrown.
			remote.transact(code, data, reply, 0);
		} finally {
			data.recycle();
		}
		return reply;
	}

	protected final void b(int code, Parcel data) throws RemoteException {
		a(code, data).recycle();
	}
}
