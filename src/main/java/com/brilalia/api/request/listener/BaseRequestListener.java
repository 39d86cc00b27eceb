/*
 * Abstract callbacks for one request's lifecycle: start, finish, Volley failure and generic error,
 * each given the calling object, with the request kept for subclasses.
 */
package com.brilalia.api.request.listener;

import com.android.volley.VolleyError;
import com.brilalia.api.request.BaseRequest;

public abstract class BaseRequestListener {

	protected BaseRequest baseRequest;

	protected BaseRequestListener(BaseRequest baseRequest) {
		this.baseRequest = baseRequest;
	}

	public abstract void onFinish(Object caller);

	public abstract void onFailure(Object caller, VolleyError volleyError);

	public abstract void onStart(Object caller);

	public abstract void onAnyError(Object caller);

}
