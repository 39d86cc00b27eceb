/*
 * Player-list response stored in the inherited players list, which cacheData adds to the cache.
 */
package com.brilalia.api.response;

import com.brilalia.api.entity.Player;

import java.util.List;

public class PlayersResponse extends BaseResponse {

	public PlayersResponse() {
	}

	public PlayersResponse(List<Player> players) {
		this.players = players;
	}

}
