/*
 * Single-player response; this player is not cached, unlike side-loaded players.
 */
package com.brilalia.api.response;

import com.brilalia.api.entity.Player;

public class PlayerResponse extends BaseResponse {

	public Player player;

	public PlayerResponse() {
	}

	public PlayerResponse(Player player) {
		this.player = player;
	}

}
