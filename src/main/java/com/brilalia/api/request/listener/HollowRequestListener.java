/*
 * Gives empty bodies to all four lifecycle callbacks, so a subclass overrides only the events it
 * needs; the class stays abstract.
 */
package com.brilalia.api.request.listener;

import com.android.volley.VolleyError;
import com.brilalia.api.request.BaseRequest;

public abstract class HollowRequestListener extends BaseRequestListener {

	protected HollowRequestListener(BaseRequest baseRequest) {
		super(baseRequest);
	}

	public void onStart(Object caller) {

	}

	public void onFinish(Object caller) {

	}

	public void onFailure(Object caller, VolleyError volleyError) {

	}

	public void onAnyError(Object caller) {

	}

}
