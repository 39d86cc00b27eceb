/*
 * Wraps an API service so that read calls also return data already held in the shared entity
 * cache, while the network request still goes out. Each method first issues the request through
 * the wrapped service. Then, if the cache holds the entity, it calls success2 on the caller's
 * callback right away with a null Response. A caller can therefore get two success2 calls: one
 * from the cache and one when the server replies. For list endpoints the callback is wrapped, so
 * the fresh list is stored in the cache after the caller's own success2 has run.
 */
package com.brilalia.api;

import com.brilalia.api.response.BaseResponse;
import com.brilalia.api.response.BoardResponse;
import com.brilalia.api.response.BoardsResponse;
import com.brilalia.api.response.GameMessagesResponse;
import com.brilalia.api.response.GameResponse;
import com.brilalia.api.response.GamesResponse;
import com.brilalia.api.response.PlayerResponse;
import com.brilalia.api.response.PlayersResponse;
import com.brilalia.api.response.UserResponse;

import retrofit.client.Response;
import retrofit.http.Path;
import retrofit.http.Query;

public class CachedApiServices extends ApiServicesWrapper {
    /**
     * The same singleton that the rest of the app reads and writes through
     * EntitiesCache.getInstance.
     */
    private final EntitiesCache cache = EntitiesCache.getInstance();

    public CachedApiServices(ApiServices api) {
        super(api);
    }

    @Override
    public void getGame(@Path("game_id") long game_id, Callback2<GameResponse> callback) {
        super.getGame(game_id, callback);
        // The cached reply goes straight to success2, so the steps in Callback2.success do not run
        // for it: closing the progress dialog, the bus post, and the session and device checks.
        // Those steps run only for the server reply.
        if (cache.hasGame(game_id)) {
            callback.success2(new GameResponse(cache.getGame(game_id)), null);
        }
    }

    @Override
    public void getPlayer(@Path("player_id") long player_id, Callback2<PlayerResponse> callback) {
        super.getPlayer(player_id, callback);
        if (cache.hasPlayer(player_id)) {
            callback.success2(new PlayerResponse(cache.getPlayer(player_id)), null);
        }
    }

    @Override
    public void getGameMessages(@Path("game_id") long game_id, Callback2<GameMessagesResponse> callback) {
        super.getGameMessages(game_id, callback);
        if (cache.hasGameMessages(game_id)) {
            callback.success2(new GameMessagesResponse(cache.getGameMessages(game_id)), null);
        }
    }

    @Override
    public void getUser(@Path("user_id") long user_id, Callback2<UserResponse> callback) {
        super.getUser(user_id, callback);
        if (cache.hasUser(user_id)) {
            callback.success2(new UserResponse(cache.getUser(user_id)), null);
        }
    }

    @Override
    public void getUserBoards(@Path("user_id") final long user_id, final Callback2<BoardsResponse> callback) {
        // The wrapper's success2 first forwards to the caller and then stores the server's boards
        // under this user. Callback2Wrapper passes false to its parent, so it opens no second
        // progress dialog.
        super.getUserBoards(user_id, new Callback2Wrapper<BoardsResponse>(callback) {
            @Override
            public void success2(BoardsResponse boardsResponse, Response response) {
                super.success2(boardsResponse, response);
                cache.addUserBoards(user_id, boardsResponse.boards);
            }
        });
        // A list exists here only after an earlier successful server reply for this user. The
        // first call for a user therefore gets only the server reply.
        if (cache.hasUserBoards(user_id)) {
            callback.success2(new BoardsResponse(cache.getUserBoards(user_id)), null);
        }
    }

    @Override
    public void getUserGames(@Path("user_id") final long user_id, final Callback2<BaseResponse> callback) {
        super.getUserGames(user_id, new Callback2Wrapper<BaseResponse>(callback) {
            @Override
            public void success2(BaseResponse gamesResponse, Response response) {
                super.success2(gamesResponse, response);
                cache.addUserGames(user_id, gamesResponse.games);
            }
        });
        if (cache.hasUserGames(user_id)) {
            // The callback is typed BaseResponse, and the cached list is wrapped in GamesResponse,
            // which is accepted as a BaseResponse.
            callback.success2(new GamesResponse(cache.getUserGames(user_id)), null);
        }
    }

    @Override
    public void getBoard(@Path("board_id") final Long board_id, Callback2<BoardResponse> callback) {
        super.getBoard(board_id, callback);
        if (cache.hasBoard(board_id)) {
            callback.success2(new BoardResponse(cache.getBoard(board_id)), null);
        }
    }

    @Override
    public void getBoard(@Path("board_id") final Long board_id, @Query("token") String token, Callback2<BoardResponse> callback) {
        super.getBoard(board_id, token, callback);
        // The token goes only to the server; the cached board is looked up by id alone.
        if (cache.hasBoard(board_id)) {
            callback.success2(new BoardResponse(cache.getBoard(board_id)), null);
        }
    }

    @Override
    public void getBoards(final Callback2<BoardsResponse> callback) {
        super.getBoards(new Callback2Wrapper<BoardsResponse>(callback) {
            @Override
            public void success2(BoardsResponse boardsResponse, Response response) {
                super.success2(boardsResponse, response);
                cache.addAllBoards(boardsResponse.boards);
            }
        });
        // hasAllBoards is false for an empty stored list, so a server reply with zero boards is
        // never replayed from the cache.
        if (cache.hasAllBoards()) {
            callback.success2(new BoardsResponse(cache.getAllBoards()), null);
        }
    }

    @Override
    public void getBoardGames(@Path("board_id") final long board_id, @Query("token") String token, final Callback2<BaseResponse> callback) {
        super.getBoardGames(board_id, token, new Callback2Wrapper<BaseResponse>(callback) {
            @Override
            public void success2(BaseResponse gamesResponse, Response response) {
                super.success2(gamesResponse, response);
                cache.addBoardGames(board_id, gamesResponse.games);
            }
        });
        if (cache.hasBoardGames(board_id)) {
            callback.success2(new GamesResponse(cache.getBoardGames(board_id)), null);
        }
    }

    @Override
    public void getBoardPlayers(@Path("board_id") final long board_id, @Query("token") String token, final Callback2<PlayersResponse> callback) {
        super.getBoardPlayers(board_id, token, new Callback2Wrapper<PlayersResponse>(callback) {
            @Override
            public void success2(PlayersResponse playersResponse, Response response) {
                super.success2(playersResponse, response);
                cache.addBoardPlayers(board_id, playersResponse.players);
            }
        });
        if (cache.hasBoardPlayers(board_id)) {
            callback.success2(new PlayersResponse(cache.getBoardPlayers(board_id)), null);
        }
    }
}
