/*
 * Single-game response; getGame prefers the game field, falls back to the first side-loaded game,
 * and otherwise returns null.
 */
package com.brilalia.api.response;

import com.brilalia.api.entity.game.Game;

public class GameResponse extends BaseResponse {

	public Game game;

	public GameResponse() {
	}

	public GameResponse(Game game) {
		this.game = game;
	}

	public Game getGame() {
		if (game != null) {
			return game;
		} else if (games != null && games.size() > 0) {
			return games.get(0);
		}
		return null;
	}

}
