/*
 * Holds one helper that challenges a player on a board. It builds a game-creation request
 * addressed to the opponent, carrying a single set_challenge message, and sends it through
 * MainApp.apiServices. On success it posts the returned GameResponse on MainApp.bus for whichever
 * listeners are registered.
 */
package com.brilalia.api;

import com.google.common.collect.Lists;
import com.brilalia.MainApp;
import com.brilalia.api.entity.Player;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.message.MessageType;
import com.brilalia.api.request.body.CreateGameBody;
import com.brilalia.api.request.body.MessageBody;
import com.brilalia.api.response.GameResponse;
import com.brilalia.util.DateTimeUtils;

import java.util.Date;

import retrofit.client.Response;

public class ApiUtils {

    /**
     * Posts a challenge to target player.
     */
    public static void postChallenge(final Board board, Player opponent) {
        // The challenge message is stamped five minutes after the current time.
        Date inFiveMinutes = DateTimeUtils.getTimeAfterMinutes(5);

        CreateGameBody createGameBody = new CreateGameBody(
                opponent.id,
                Lists.newArrayList(new MessageBody(
                        null,
                        inFiveMinutes,
                        board.place,
                        MessageType.set_challenge)));


        MainApp.apiServices.createBoardGame(board.id, createGameBody, new Callback2<GameResponse>(true) {
            @Override
            public void success2(GameResponse gameResponse, Response response) {
                // Only success is handled in this override, and the response object itself is the
                // bus event.
                MainApp.bus.post(gameResponse);
            }
        });
    }

}
