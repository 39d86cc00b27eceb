package com.brilalia.api.request;

import com.brilalia.api.entity.ApiHint;
import com.brilalia.api.request.body.ApiHintBody;
import com.brilalia.api.response.PostApiHintResponse;

/**
 * Request described by an {@link ApiHint}: method, path and body are taken
 * from the hint.
 */

public abstract class PostApiHint extends BaseRequest<PostApiHintResponse> {

	public PostApiHint(ApiHint apiHint) {
		// The hint's path is passed as the URL unchanged, and its body text is sent as is.
		super(apiHint.getMethod(), apiHint.path, new ApiHintBody(apiHint));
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
