/*
 * Click handler that submits the user's result for a game. It creates a new game carrying the
 * result message when none exists, or posts the message to the existing game. Either way the
 * resulting game goes to the listener. The clicked flag blocks repeat submissions and is cleared
 * only on failure, so after a success the handler stays inert.
 */
package com.brilalia.util;

import android.view.View;

import com.brilalia.MainApp;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.game.Game;
import com.brilalia.api.entity.utils.GameUtils;
import com.brilalia.api.request.body.CreateGameBody;
import com.brilalia.api.request.body.MessageBody;
import com.brilalia.api.response.GameResponse;
import com.brilalia.api.response.PostGameMessageResponse;

import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class EnterResultClickListener implements View.OnClickListener {
	private final long tournamentId;
	private final long defenderId;
	private final GameUtils.MyResult myResult;
	private final Game game;
	private final GameCreatedListener listener;
	boolean clicked;

	public EnterResultClickListener(long tournamentId,
	                                long defenderId,
	                                GameUtils.MyResult myResult,
	                                Game game,
	                                GameCreatedListener listener) {
		this.tournamentId = tournamentId;
		this.defenderId = defenderId;
		this.myResult = myResult;
		this.game = game;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// Repeated taps while a request is pending, or after one succeeded, are ignored.
		if (clicked) {
			return;
		}
		clicked = true;

		MessageBody messageBody = GameUtils.getSetResultMessageBody(game, myResult);
		if (game == null) {
			createGameWithResult(messageBody);
		} else {
			enterGameResult(messageBody, game);
		}
	}

	private void createGameWithResult(MessageBody messageBody) {
		// The new game is against defenderId in tournamentId, with the result as its only initial
		// message.
		CreateGameBody createGameBody =
				new CreateGameBody(defenderId, Collections.singletonList(messageBody));
		MainApp.apiServices.createBoardGame(tournamentId, createGameBody, new Callback2<GameResponse>(true) {
			@Override
			public void success2(GameResponse gameResponse, Response response) {
				listener.onGameCreated(gameResponse.getGame());
			}

			@Override
			public void failure(RetrofitError error) {
				super.failure(error);
				// Re-enables the handler so the user can retry.
				clicked = false;
			}
		});
	}

	private void enterGameResult(MessageBody messageBody, final Game userGame) {
		messageBody.setGame(userGame);

		MainApp.apiServices.postGameMessage(userGame.id,
				messageBody, new Callback2<PostGameMessageResponse>(true) {
					@Override
					public void success2(PostGameMessageResponse postGameMessageResponse, Response response) {
						// Only the first game in the response is passed to the listener.
						Game game = postGameMessageResponse.games.get(0);
						// The entered result dialog shows the motivator; the answer then reaches
						// the bus without it, so no second dialog repeats it.
						if (game.getGameUtils().shouldShowResultConfirmationDialog()) {
							postGameMessageResponse.motivator = null;
						}
						listener.onGameCreated(game);
					}

					@Override
					public void failure(RetrofitError error) {
						super.failure(error);
						clicked = false;
					}
				});
	}

	public interface GameCreatedListener {
		void onGameCreated(Game game);
	}
}
