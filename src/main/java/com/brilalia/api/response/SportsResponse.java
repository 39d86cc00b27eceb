/*
 * Sport-list response using the inherited sports list, cached through cacheData's side-loaded
 * pass.
 */
package com.brilalia.api.response;

import com.brilalia.api.entity.Sport;

import java.util.List;

public class SportsResponse extends BaseResponse {

	public SportsResponse() {
	}

	public SportsResponse(List<Sport> sports) {
		this.sports = sports;
	}

}
