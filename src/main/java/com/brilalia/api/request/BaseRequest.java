/*
 * Adds listener fan-out and a fixed queue to BaseJsonRequest. At construction it turns off Volley
 * caching and registers a logger, an error listener and a time tracker. Each hook passes the
 * caller saved by execute to every listener in registration order. A failure calls each onFailure,
 * then onFinish for all, then each onAnyError.
 */
package com.brilalia.api.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.brilalia.api.BrilaliaApi;
import com.brilalia.api.request.listener.BaseRequestListener;
import com.brilalia.api.request.listener.RequestErrorsListener;
import com.brilalia.api.request.listener.RequestLoggerListener;
import com.brilalia.api.request.listener.RequestTimeTracker;
import com.brilalia.api.response.BaseResponse;
import com.brilalia.util.NetworkUtils;
import com.brilalia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRequest<T extends BaseResponse> extends BaseJsonRequest<T> {

	private Object caller;

	public BaseRequest(int method, String url, BaseBody requestBody) {
		super(method, url, requestBody);
		
		setShouldCache(false);
		
		// Runs from the constructor, before any subclass field initializers, so an override must
		// not use subclass fields.
		this.registerRequestListeners();
	}
	
	protected void registerRequestListeners() {
		this.registerRequestListener(new RequestLoggerListener(this));
		this.registerRequestListener(new RequestErrorsListener(this));
		this.registerRequestListener(new RequestTimeTracker(this));
	}
	
	/**
	 * Its initializer runs before the constructor body, so the list exists when
	 * registerRequestListeners is called.
	 */
	private List<BaseRequestListener> requestListeners = new ArrayList<BaseRequestListener>();
	
	public void registerRequestListener(BaseRequestListener l) {
		this.requestListeners.add(l);
	}

	@Override
	public void execute(Object tag) {
		// Saved before super.execute, so the listeners' onStart, called from there, receives it.
		this.caller = tag;
		super.execute(tag);
	}

	@Override
	protected RequestQueue getQueue() {
		return BrilaliaApi.getInstance().getRequestQueue();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		for (BaseRequestListener l : this.requestListeners) l.onStart(this.caller);
	}
	
	@Override
	protected void onFailure(VolleyError e) {
		for (BaseRequestListener l : this.requestListeners) l.onFailure(this.caller, e);
		onAnyError();
	}
	
	@Override
	protected Cache.Entry parseHeaders(NetworkResponse response) {		
		// GET responses go through NetworkUtils.parseIgnoreCacheHeaders; other methods keep the
		// default header parsing.
		return getMethod() == Method.GET ? 
			NetworkUtils.parseIgnoreCacheHeaders(response) :
			super.parseHeaders(response);
	}
	
	@Override
	protected void onFinish() {
		super.onFinish();
		
		for (BaseRequestListener l : this.requestListeners) {
			l.onFinish(this.caller);
		}
	}
	
	protected void onAnyError() {
		onFinish();
		
		for (BaseRequestListener l : this.requestListeners) {
			l.onAnyError(this.caller);
		}
	}

	public String getTag() {
		return Utils.getTag(this);
	}
}
