package com.brilalia.api.request;

import com.brilalia.api.BrilaliaApi;
import com.brilalia.api.entity.ApiHint;
import com.brilalia.api.request.body.ApiHintBody;
import com.brilalia.api.response.PostApiHintResponse;

import java.net.URI;

/**
 * Request described by an {@link ApiHint}: method, path and body are taken
 * from the hint.
 */

public abstract class PostApiHint extends BaseRequest<PostApiHintResponse> {

	public PostApiHint(ApiHint apiHint) {
		// The hint's path is resolved against the API root in getUrl, and its body text is sent as is.
		super(apiHint.getMethod(), apiHint.path, new ApiHintBody(apiHint));
	}

	/**
	 * A path relative to the API root (e.g. "games/5/messages") is resolved against it; an absolute URL stays as it
	 * is.
	 */
	@Override
	public String getUrl() {
		return URI.create(BrilaliaApi.API_URL).resolve(super.getUrl()).toString();
	}

	@Override
	protected Class<PostApiHintResponse> getType() {
		return PostApiHintResponse.class;
	}

	@Override
	public String getTag() {
		return PostApiHint.class.getSimpleName();
	}
}
