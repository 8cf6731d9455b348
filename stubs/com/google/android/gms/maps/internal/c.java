// Stand-in for Google Play services' map fragment delegate interface, as its proxy z implements it.
package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.b.b;
import com.google.android.gms.maps.GoogleMapOptions;

public interface c extends IInterface {
	b a(b inflater, b container, Bundle savedInstanceState) throws RemoteException;

	void a() throws RemoteException;

	void a(Bundle savedInstanceState) throws RemoteException;

	void a(b activity, GoogleMapOptions options, Bundle savedInstanceState) throws RemoteException;

	void a(l callback) throws RemoteException;

	void b() throws RemoteException;

	void b(Bundle outState) throws RemoteException;

	void c() throws RemoteException;

	void d() throws RemoteException;

	void e() throws RemoteException;

	void f() throws RemoteException;

	void g() throws RemoteException;
}
