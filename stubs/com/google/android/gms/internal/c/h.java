// Stand-in for Google Play services' parcel helper: writes Binder interfaces and parcelables.
package com.google.android.gms.internal.c;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public class h {
	public static void a(Parcel parcel, IInterface value) {
		parcel.writeStrongBinder(value == null ? null : value.asBinder());
	}

	/** A flag int, then the parcelable when there is one. */
	public static void a(Parcel parcel, Parcelable value) {
		if (value == null) {
			parcel.writeInt(0);
		} else {
			parcel.writeInt(1);
			value.writeToParcel(parcel, 0);
		}
	}
}
