/*
 * Message data that can carry a snapshot of a game's statuses along with text, type, placetime and
 * result; every constructor calls setLocationMetadata.
 */
package com.brilalia.api.request.body;

import com.brilalia.api.entity.BaseDbEntity;
import com.brilalia.api.entity.game.Challenge;
import com.brilalia.api.entity.game.Game;
import com.brilalia.api.entity.game.GameResult;
import com.brilalia.api.entity.game.Placetime;
import com.brilalia.api.entity.game.Result;
import com.brilalia.api.entity.game.Stage;
import com.brilalia.api.entity.message.MessageType;

import java.util.Date;

import timber.log.Timber;

public class MessageBody extends BaseDbEntity {
	
	public Stage.Status gameStatus;
	public Challenge.Status gameChallengeStatus;
	public GameResult gameResultAccounted;
	public Result.Status gameResultStatus;
	public Placetime placetime;
	public Placetime.Status gamePlacetimeStatus;
	
	public Result result;
	public MessageType type;
	public String text;
	
	public void setGame(Game game) {
		// Reads game.stage, challenge, placetime and result directly, so a game with any of these
		// null throws NullPointerException.
		gameStatus = game.stage.status;
		gameChallengeStatus = game.challenge.status;
		gamePlacetimeStatus = game.placetime.status;
		gameResultStatus = game.result.status;
		gameResultAccounted = game.result.accounted;
	}
	
	public MessageBody(Game game) {
		super();

		if (game != null) {
			setGame(game);
		} else {
			// A null game is logged with a stack trace, and the status fields stay null.
			Timber.e(new Exception("game was null"), "");
		}
		
		setLocationMetadata();
	}

	public MessageBody() {
		super();
		setLocationMetadata();
	}

	public MessageBody(String text, Date date, String place, MessageType type) {
		// No game statuses are set here; the given place and date form a new Placetime.
		this.text = text;
		this.placetime = new Placetime(place, date);
		this.type = type;
		
		setLocationMetadata();
	}
}
