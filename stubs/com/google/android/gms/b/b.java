// Stand-in for Google Play services' object wrapper: hands an object of this process across a Binder.
package com.google.android.gms.b;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface b extends IInterface {
	String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

	class a extends Binder implements b {
		public final Object object;

		public a(Object object) {
			this.object = object;
			attachInterface(this, DESCRIPTOR);
		}

		public static b a(IBinder binder) {
			return binder == null ? null : (b) binder.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
