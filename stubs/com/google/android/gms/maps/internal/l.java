// Stand-in for Google Play services' map-ready callback, handed to the map delegate across a Binder.
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;

public interface l extends IInterface {
	String DESCRIPTOR = "com.google.android.gms.maps.internal.IOnMapReadyCallback";

	void a(GoogleMap map) throws RemoteException;

	/**
	 * Lacks the library's onTransact; only local callers reach a.
	 */
	abstract class a extends Binder implements l {
		public a() {
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
