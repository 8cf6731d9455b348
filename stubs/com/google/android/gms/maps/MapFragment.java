// Stand-in for Google Play services' MapFragment: drives its map delegate only through the proxy z,
// one transaction for each lifecycle call and for getMapAsync.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.internal.MapDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.l;

public class MapFragment extends Fragment {
	private final IMapFragmentDelegate delegate = MapDelegate.create();

	private interface Call {
		void run() throws RemoteException;
	}

	/**
	 * Rethrows as IllegalStateException; the library uses RuntimeRemoteException.
	 */
	private static void call(Call call) {
		try {
			call.run();
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
		super.onInflate(context, attrs, savedInstanceState);
		call(() -> delegate.onInflate(new IObjectWrapper.Stub(context), new GoogleMapOptions(), savedInstanceState));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		call(() -> delegate.onCreate(savedInstanceState));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			return (View) ((IObjectWrapper.Stub) delegate.onCreateView(new IObjectWrapper.Stub(inflater), new IObjectWrapper.Stub(container), savedInstanceState)).object;
		} catch (RemoteException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		call(delegate::onStart);
	}

	@Override
	public void onResume() {
		super.onResume();
		call(delegate::onResume);
	}

	@Override
	public void onPause() {
		call(delegate::onPause);
		super.onPause();
	}

	@Override
	public void onStop() {
		call(delegate::onStop);
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		call(delegate::onDestroyView);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		call(delegate::onDestroy);
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		call(delegate::onLowMemory);
		super.onLowMemory();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		call(() -> delegate.onSaveInstanceState(outState));
	}

	/**
	 * No main-thread check, unlike the library, which throws IllegalStateException off the main
	 * thread.
	 */
	public void getMapAsync(final OnMapReadyCallback callback) {
		call(() -> delegate.getMapAsync(new l.a() {
			@Override
			public void a(GoogleMap map) {
				callback.onMapReady(map);
			}
		}));
	}
}
