// Stand-in for Google Play services' Task: an already finished task that calls the listener it is given.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {
	private final TResult result;
	private final Exception exception;

	public Task(TResult result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	/**
	 * Calls back before returning; the library posts listeners to the main thread.
	 */
	public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
		if (exception == null)
			listener.onSuccess(result);
		return this;
	}

	public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
		if (exception != null)
			listener.onFailure(exception);
		return this;
	}

	public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
		listener.onComplete(this);
		return this;
	}
}
