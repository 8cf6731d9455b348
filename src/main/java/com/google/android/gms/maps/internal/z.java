/*
 * Implements IMapFragmentDelegate as a Binder client. Each call packs its arguments into a Parcel
 * from u_() and sends it under a fixed integer code through a(...) or b(...), both inherited.
 * onCreateView and onSaveInstanceState use a(...), read the returned Parcel and then recycle it.
 * The other calls use b(...) and read nothing back. The descriptor string given to the base
 * constructor names the interface that these codes belong to.
 */
package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

public final class z extends com.google.android.gms.internal.c.a
	implements IMapFragmentDelegate
{
	/**
	 * Hands the binder and the interface descriptor to the base class, which the inherited calls
	 * below then rely on.
	 */
	z(IBinder binder)
	{
		super(binder, "com.google.android.gms.maps.internal.IMapFragmentDelegate");
	}

	@Override
	public final com.google.android.gms.dynamic.IObjectWrapper onCreateView(com.google.android.gms.dynamic.IObjectWrapper b1, com.google.android.gms.dynamic.IObjectWrapper b2, Bundle bundle)
		throws RemoteException
	{
		// The arguments are written in the order b1, b2, bundle, and the receiving side reads them
		// in that order, so reordering these writes would mismatch them.
		Parcel parcel = u_();
		com.google.android.gms.internal.c.h.a(parcel, b1);
		com.google.android.gms.internal.c.h.a(parcel, b2);
		com.google.android.gms.internal.c.h.a(parcel, bundle);
		parcel = a(4, parcel);
		// The reply's strong binder is wrapped with asInterface; reusing the b1 variable for the
		// result does not change the caller's object.
		b1 = com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
		// The Parcel is recycled only after the binder has been read from it.
		parcel.recycle();
		return b1;
	}

	@Override
	public final void onResume()
		throws RemoteException
	{
		// Lifecycle calls with no arguments send just the Parcel from u_() under their own code: 5
		// resume, 6 pause, 7 destroy view, 8 destroy, 9 low memory, 15 start, 16 stop.
		b(5, u_());
	}

	@Override
	public final void onCreate(Bundle bundle)
		throws RemoteException
	{
		Parcel parcel = u_();
		com.google.android.gms.internal.c.h.a(parcel, bundle);
		b(3, parcel);
	}

	@Override
	public final void onInflate(com.google.android.gms.dynamic.IObjectWrapper b1, GoogleMapOptions googlemapoptions, Bundle bundle)
		throws RemoteException
	{
		Parcel parcel = u_();
		com.google.android.gms.internal.c.h.a(parcel, b1);
		com.google.android.gms.internal.c.h.a(parcel, googlemapoptions);
		com.google.android.gms.internal.c.h.a(parcel, bundle);
		b(2, parcel);
	}

	@Override
	public final void getMapAsync(l l1)
		throws RemoteException
	{
		Parcel parcel = u_();
		com.google.android.gms.internal.c.h.a(parcel, l1);
		b(12, parcel);
	}

	@Override
	public final void onPause()
		throws RemoteException
	{
		b(6, u_());
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle)
		throws RemoteException
	{
		Parcel parcel = u_();
		com.google.android.gms.internal.c.h.a(parcel, bundle);
		parcel = a(10, parcel);
		// The reply starts with an int flag, and a non-zero value means a Bundle follows; it is
		// read into the caller's bundle, so the saved state comes back through the argument.
		if (parcel.readInt() != 0)
			bundle.readFromParcel(parcel);
		parcel.recycle();
	}

	@Override
	public final void onDestroyView()
		throws RemoteException
	{
		b(7, u_());
	}

	@Override
	public final void onDestroy()
		throws RemoteException
	{
		b(8, u_());
	}

	@Override
	public final void onLowMemory()
		throws RemoteException
	{
		b(9, u_());
	}

	@Override
	public final void onStart()
		throws RemoteException
	{
		b(15, u_());
	}

	@Override
	public final void onStop()
		throws RemoteException
	{
		b(16, u_());
	}
}
