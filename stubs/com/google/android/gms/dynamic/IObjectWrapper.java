// Stand-in for Google Play services' object wrapper: hands an object of this process across a Binder.
package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
	String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

	class Stub extends Binder implements IObjectWrapper {
		public final Object object;

		public Stub(Object object) {
			this.object = object;
			attachInterface(this, DESCRIPTOR);
		}

		public static IObjectWrapper asInterface(IBinder binder) {
			// Finds only local wrappers; the library proxies remote Binders.
			return binder == null ? null : (IObjectWrapper) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
