// Stand-in for Google Play services' map fragment delegate (a renderer): the Binder that answers
// the transactions of its proxy z. Its map draws nothing: the view lists markers and camera as text.
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.c.h;
import com.google.android.gms.maps.GoogleMap;

public class MapDelegate extends Binder {
	private final GoogleMap map = new GoogleMap();

	/** A new delegate, as a map fragment drives it: through z. */
	public static IMapFragmentDelegate create() {
		return new z(new MapDelegate());
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		data.enforceInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
		// No writeNoException header is written, unlike generated AIDL stubs; replies hold only
		// results.
		switch (code) {
		case 4: // onCreateView: the map's view, made with the inflater's context
			LayoutInflater inflater = (LayoutInflater) ((IObjectWrapper.Stub) IObjectWrapper.Stub.asInterface(data.readStrongBinder())).object;
			h.a(reply, new IObjectWrapper.Stub(map.createView(inflater.getContext())));
			break;
		case 10: // onSaveInstanceState: the map keeps no state, so no bundle follows the flag
			reply.writeInt(0);
			break;
		case 12: // getMapAsync
			((l) data.readStrongBinder().queryLocalInterface(l.DESCRIPTOR)).a(map);
			break;
		default: // onInflate, onCreate and the other lifecycle calls: nothing to do for a map that draws nothing
			break;
		}
		return true;
	}
}
