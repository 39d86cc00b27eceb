/*
 * Volley request that sends an optional JSON body and maps the JSON reply onto the class from
 * getType. execute tags the request with its caller, adds it to the queue from getQueue and then
 * calls onStart. On the network side getHeaders adds the app token and user agent, and
 * parseNetworkResponse decodes the body. Volley then calls the final deliverResponse, which runs
 * onResponseSuccess and onFinish, or deliverError, which runs onFailure.
 */
package com.brilalia.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.common.collect.Maps;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.brilalia.api.BrilaliaApi;
import com.brilalia.api.RetryPolicyImpl;
import com.brilalia.api.response.BaseResponse;
import com.brilalia.session.AppSession;
import com.brilalia.util.L;
import com.brilalia.util.gson.GsonUtils;

import java.util.Map;

/**
 * A canned request for getting Json at a given URL and converting Json to
 * specified class.
 * 
 * @see JsonRequest
 */

public abstract class BaseJsonRequest<T extends BaseResponse> extends JsonRequest<T> {

	/**
	 * Serializes its own public fields with the shared Gson instance; subclasses add fields, or
	 * override build to supply other text.
	 */
	public static class BaseBody {
		public String build() {
			return GsonUtils.gson.toJson(this);
		}
	}

	/**
	 * Kept apart from getUrl so toString and the parse error log show the URL as passed, even
	 * where a subclass overrides getUrl.
	 */
	private final String url;

	protected abstract RequestQueue getQueue();
	protected abstract void onFailure(VolleyError e);
	protected abstract void onResponseSuccess(T response);
	protected abstract Class<T> getType();
	
	private final int method;
	
	private final BaseBody requestParamBuilder;
	
	private String responseJson;

	/**
	 * Subclasses fill this map; getParams returns the live map, and execute logs it when it is not
	 * empty.
	 */
	protected Map<String, String> postParams = Maps.newHashMap();
	
	/**
	 * Field initializers run after the superclass constructor, so this captures Volley's default
	 * priority, which getPriority then returns.
	 */
	private Request.Priority priority = super.getPriority();

	public BaseJsonRequest(int method, String url, BaseJsonRequest.BaseBody requestParamBuilder) {
		// The body text is built once here; null listeners are passed because deliverResponse and
		// deliverError are overridden.
		super(method, url, requestParamBuilder==null?null:requestParamBuilder.build(), null, null);
		this.requestParamBuilder = requestParamBuilder;
		this.method = method;
		this.url = url;
		
		RetryPolicyImpl retryPolicy = new RetryPolicyImpl(method);
		setRetryPolicy(retryPolicy);
	}
	
	public void execute(Object caller) {
		setTag(caller);
		getQueue().add(this);
		
		if (postParams.isEmpty()) {
			// getSuperclass goes one level up, so an anonymous subclass is logged under the
			// request class it extends.
			VolleyLog.d("%s[%s] added to queue.", getClass().getSuperclass().getSimpleName(), getUrl());
		} else {
			VolleyLog.d("%s[%s] with parameters %s added to queue.", 
				getClass().getSuperclass().getSimpleName(), getUrl(), postParams.toString());
		}
		
		// toString reads the headers, which wait for the app token, so it runs only when logged.
		if (VolleyLog.DEBUG) VolleyLog.d("Starting %s", toString());
		// Runs after the request is already queued, so network work may begin before onStart has
		// finished.
		onStart();
	}
	
	protected void onStart() {}
	
	private String methodToString() {
		switch (method) {
			case Method.GET:    return "GET";
			case Method.POST:   return "POST";
			case Method.PUT:    return "PUT";
			case Method.DELETE: return "DELETE";
		}
		return String.valueOf(method);
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A new map is built on each call, so the token is read again every time headers are
		// requested.
		Map<String, String> headers = Maps.newHashMapWithExpectedSize(2);

		headers.put("X-App-Token", AppSession.getAppSession().blockingGetAppToken());
		headers.put("User-Agent", BrilaliaApi.httpUserAgentString());

		return headers;
	}

	/**
	 * Returns the parameters collected in {@link #postParams}.
	 */
	@Override
	final protected Map<String, String> getParams() throws AuthFailureError {
		return this.postParams;
	}

	@Override
	public Request.Priority getPriority() {
		return this.priority;
	}

	@Override
	final protected VolleyError parseNetworkError(VolleyError volleyError) {
		return volleyError;
	}

	@Override
	final public void deliverError(VolleyError error) {
		// Every failure ends here, including a ParseError from parseNetworkResponse.
		onFailure(error);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append(methodToString()).append(" ");
		sb.append(url).append("\n");
		if (requestParamBuilder != null) sb.append(requestParamBuilder.build()).append("\n");

		try {
			for (Map.Entry<String, String> h : getHeaders().entrySet()) {
				// the app token is masked, since this text is written to the log
				String value = "X-App-Token".equals(h.getKey()) ? "***" : h.getValue();
				sb.append(h.getKey()).append(": ").append(value).append("\n");
			}
		} catch (AuthFailureError e) {
			// On this error the text ends after the body line, with no headers.
			e.printStackTrace();
		}

		return sb.toString();
	}

	@Override
	final protected void deliverResponse(T response) {
		// In this class onFinish runs only on success; deliverError does not call it.
		this.onResponseSuccess(response);
		this.onFinish();
	}

	/**
	 * Parses the response body as JSON into an instance of {@link #getType()}.
	 */
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the Content-Type header; Volley falls back to ISO-8859-1 when
			// none is given.
			responseJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			
			JsonParser parser = new JsonParser();
			JsonElement parsedJson = null;
			
			try {
				// This parse only checks that the text is JSON and feeds the debug log; the typed
				// object is parsed again from the string below.
				parsedJson = parser.parse(responseJson); 			
			} catch (Exception e) {
				L.e(String.format("Failed to parse response of `%s`.\n" + 
					"Length of response is: %d (%d bytes).\nContent:\n%s", this.url, 
					responseJson.length(), response.data.length, responseJson));
				throw new Exception("Server communication error.", e);
			}

			VolleyLog.d("Completed %s %s:\n%s", methodToString(), getUrl(), GsonUtils.gson.toJson(parsedJson));
			
			return Response.success(
				GsonUtils.gson.fromJson(responseJson, getType()), 
				parseHeaders(response)
			);
		} catch (Exception e) {
			// Any exception, including a Gson mapping error, becomes a ParseError that Volley
			// hands to deliverError.
			return Response.error(new ParseError(e));
		}
	}

	protected Cache.Entry parseHeaders(NetworkResponse response) {
		return HttpHeaderParser.parseCacheHeaders(response);
	}
	
	protected void onFinish() {}
}
