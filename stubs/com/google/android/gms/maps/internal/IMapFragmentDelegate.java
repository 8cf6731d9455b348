// Stand-in for Google Play services' map fragment delegate interface, as its proxy z implements it.
package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

public interface IMapFragmentDelegate extends IInterface {
	IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper container, Bundle savedInstanceState) throws RemoteException;

	void onResume() throws RemoteException;

	void onCreate(Bundle savedInstanceState) throws RemoteException;

	void onInflate(IObjectWrapper activity, GoogleMapOptions options, Bundle savedInstanceState) throws RemoteException;

	void getMapAsync(l callback) throws RemoteException;

	void onPause() throws RemoteException;

	void onSaveInstanceState(Bundle outState) throws RemoteException;

	void onDestroyView() throws RemoteException;

	void onDestroy() throws RemoteException;

	void onLowMemory() throws RemoteException;

	void onStart() throws RemoteException;

	void onStop() throws RemoteException;
}
