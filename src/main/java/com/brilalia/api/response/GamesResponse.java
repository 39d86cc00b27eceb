/*
 * Game-list response backed by the inherited games list, filled by the constructor.
 */
package com.brilalia.api.response;

import com.brilalia.api.entity.game.Game;

import java.util.List;

public class GamesResponse extends BaseResponse {

	public GamesResponse() {
	}

	public GamesResponse(List<Game> games) {
		this.games = games;
	}

}
