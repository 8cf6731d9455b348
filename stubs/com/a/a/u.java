// Stand-in for the image loader that FullAd calls: hands each call on to Picasso 2.5.2.
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class u {
	private final Picasso picasso;
	private RequestCreator request;

	private u(Picasso picasso) {
		this.picasso = picasso;
	}

	public static u a(Context context) {
		return new u(Picasso.with(context));
	}

	/** Loads the image at this address. */
	public u a(String path) {
		request = picasso.load(path);
		return this;
	}

	/** Shows the loaded image in the view. */
	public void a(ImageView view) {
		request.into(view);
	}
}
