/*
 * Single-board response read from the JSON key "tournament"; its board is added to the cache after
 * the base side-loaded lists.
 */
package com.brilalia.api.response;

import com.google.gson.annotations.SerializedName;
import com.brilalia.api.EntitiesCache;
import com.brilalia.api.entity.board.Board;

public class BoardResponse extends BaseResponse {

	@SerializedName("tournament")
	public Board board;

	public BoardResponse() {
	}

	public BoardResponse(Board board) {
		this.board = board;
	}

	@Override
	public void cacheResponseData(EntitiesCache entitiesCache) {
		super.cacheResponseData(entitiesCache);
		entitiesCache.addTournament(board);
	}

}
