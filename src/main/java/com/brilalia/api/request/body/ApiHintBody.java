/*
 * Supplies a hint's ready-made body text as the request body instead of serializing its own
 * fields.
 */
package com.brilalia.api.request.body;

import com.brilalia.api.entity.ApiHint;
import com.brilalia.api.request.BaseJsonRequest;

public class ApiHintBody extends BaseJsonRequest.BaseBody {
	
	private final ApiHint apiHint;
	
	public ApiHintBody(ApiHint apiHint) {
		this.apiHint = apiHint;
	}
	
	@Override
	public String build() {
		return this.apiHint.body;
	}
}
