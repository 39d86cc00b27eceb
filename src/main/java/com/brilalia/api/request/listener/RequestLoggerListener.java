/*
 * Logs every lifecycle event through Timber: verbose lines for construction, start, finish and
 * generic errors, and two error-level entries carrying the Volley error on failure.
 */
package com.brilalia.api.request.listener;

import com.android.volley.VolleyError;
import com.brilalia.api.request.BaseRequest;

import timber.log.Timber;

public class RequestLoggerListener extends BaseRequestListener {

	public RequestLoggerListener(BaseRequest baseRequest) {
		super(baseRequest);
		// Logs this listener's own toString, not the request's.
		Timber.v(toString());
	}

	public void onStart(Object caller) {
		Timber.v(caller.toString());
	}

	public void onFinish(Object caller) {
		Timber.v(caller.toString());
	}

	public void onFailure(Object caller, VolleyError volleyError) {
		Timber.e(volleyError, String.format("%s failed:", baseRequest.toString()));
		Timber.e(volleyError, String.format("%s failed\n%s", baseRequest.getClass().getSimpleName(), toString()));
	}

	public void onAnyError(Object caller) {
		Timber.v(baseRequest.toString());
	}

}
