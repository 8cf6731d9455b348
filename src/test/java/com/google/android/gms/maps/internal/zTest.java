/*
 * Tests z through a local Binder. The Binder's onTransact checks the interface token, records each
 * transaction code, and writes replies for codes 4 and 10. One test checks that each lifecycle
 * call causes exactly one transaction, with its fixed code, in call order. The other checks how
 * the reply to code 10 ends up in the caller's out-state bundle.
 */
package com.google.android.gms.maps.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class zTest {
	private final List<Integer> codes = new ArrayList<Integer>();
	/**
	 * This is written into the reply for code 4, and the first test expects onCreateView to return
	 * this exact object.
	 */
	private final IObjectWrapper.Stub view = new IObjectWrapper.Stub("map view");
	/**
	 * Sets the reply to code 10: when null, only a 0 flag is written; otherwise a 1 flag is
	 * written, followed by the bundle.
	 */
	private Bundle saved;

	/** A delegate that records each transaction and answers codes 4 and 10. */
	private final z proxy = new z(new Binder() {
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
			// The transaction fails unless the caller wrote this descriptor first, so every call
			// is checked for the interface token.
			data.enforceInterface("com.google.android.gms.maps.internal.IMapFragmentDelegate");
			codes.add(code);
			if (code == 4)
				reply.writeStrongBinder(view);
			if (code == 10) {
				reply.writeInt(saved == null ? 0 : 1);
				if (saved != null)
					saved.writeToParcel(reply, 0);
			}
			// Returning true marks every code as handled, including codes that get no reply data.
			return true;
		}
	});

	@Test
	public void eachCallIsOneTransactionWithItsCode() throws Exception {
		proxy.onInflate(null, new GoogleMapOptions(), null);
		proxy.onCreate(null);
		assertSame(view, proxy.onCreateView(null, null, null));
		proxy.onStart();
		proxy.onResume();
		proxy.getMapAsync(new l.a() {
			@Override
			public void a(com.google.android.gms.maps.GoogleMap map) {
			}
		});
		proxy.onSaveInstanceState(new Bundle());
		proxy.onPause();
		proxy.onStop();
		proxy.onDestroyView();
		proxy.onDestroy();
		proxy.onLowMemory();
		// The list follows call order; for example, getMapAsync is 12 and onSaveInstanceState is
		// 10. Reordering the calls above changes the expected list.
		assertEquals(Arrays.asList(2, 3, 4, 15, 5, 12, 10, 6, 16, 7, 8, 9), codes);
	}

	@Test
	public void savedStateIsReadOnlyWhenTheFlagSaysABundleFollows() throws Exception {
		Bundle outState = new Bundle();
		outState.putString("kept", "yes");
		proxy.onSaveInstanceState(outState);
		// With saved null the reply carries flag 0, so nothing is read back and the existing key
		// keeps its value.
		assertEquals("yes", outState.getString("kept"));

		saved = new Bundle();
		saved.putFloat("zoom", 13f);
		proxy.onSaveInstanceState(outState);
		// Now flag 1 and the bundle follow, and the zoom key appears in the same outState.
		assertEquals(13f, outState.getFloat("zoom"), 0f);
	}
}
