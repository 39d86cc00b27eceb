/*
 * Decorates another ApiServices: every method hands its arguments unchanged to the wrapped
 * instance and returns whatever it returns, so callbacks and Observables behave as the wrapped
 * service makes them. Several methods that take a user id check it first; most log an error for 0
 * but still send the request, while getUser sends nothing for 0 or -1. No code in this class reads
 * the HTTP annotations repeated here, so the request each call makes is decided by the wrapped
 * instance.
 */
package com.brilalia.api;

import com.brilalia.api.entity.PlayerPosition;
import com.brilalia.api.request.body.AccessTokenBody;
import com.brilalia.api.request.body.BoardBody;
import com.brilalia.api.request.body.BoardInviteBody;
import com.brilalia.api.request.body.BoardPassword;
import com.brilalia.api.request.body.CreateGameBody;
import com.brilalia.api.request.body.CreateUserBody;
import com.brilalia.api.request.body.MessageBody;
import com.brilalia.api.request.body.PostDevicesBody;
import com.brilalia.api.request.body.SignInWithEmailBody;
import com.brilalia.api.request.body.UpdateUserBody;
import com.brilalia.api.request.body.UserInviteBody;
import com.brilalia.api.response.AccessTokenResponse;
import com.brilalia.api.response.BaseResponse;
import com.brilalia.api.response.BoardResponse;
import com.brilalia.api.response.BoardsResponse;
import com.brilalia.api.response.CreateUserResponse;
import com.brilalia.api.response.DeleteBoardResponse;
import com.brilalia.api.response.DeleteSessionResponse;
import com.brilalia.api.response.GameMessagesResponse;
import com.brilalia.api.response.GameResponse;
import com.brilalia.api.response.GetAppTokenResponse;
import com.brilalia.api.response.InviteUserResponse;
import com.brilalia.api.response.JoinBoardResponse;
import com.brilalia.api.response.NotificationsResponse;
import com.brilalia.api.response.PlayerResponse;
import com.brilalia.api.response.PlayersResponse;
import com.brilalia.api.response.PostDeviceResponse;
import com.brilalia.api.response.PostGameMessageResponse;
import com.brilalia.api.response.PushageDeliveredResponse;
import com.brilalia.api.response.SportsResponse;
import com.brilalia.api.response.UserResponse;
import com.brilalia.api.response.UsersResponse;
import com.brilalia.util.L;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

import timber.log.Timber;

public class ApiServicesWrapper implements ApiServices {

    /**
     * Target of every call; it is set once in the constructor and never replaced, and the wrapper
     * keeps no other state.
     */
    private final ApiServices api;

    /**
     * A null baseApiServices is stored as is and only fails, with a NullPointerException, at the
     * first forwarded call.
     */
    public ApiServicesWrapper(ApiServices baseApiServices) {
        this.api = baseApiServices;
    }

    @POST("/session")
    @Override
    public void getAppToken(Callback2<GetAppTokenResponse> handler) {
        // Plain pass-through, like most methods below: the handler object itself is handed on, so
        // its callbacks are invoked by the wrapped service.
        api.getAppToken(handler);
    }

    @DELETE(value = "/session/user")
    @Override
    public void signOut(Callback2<DeleteSessionResponse> handler) {
        api.signOut(handler);
    }

    @POST("/session/user/facebook")
    @Override
    public void signInWithFacebook(@Query("access_token") String token, @Query("seize_user") boolean seize, Callback2<UserResponse> callback) {
        this.api.signInWithFacebook(token, seize, callback);
    }

    @POST("/session/user/google")
    @Override
    public void signInWithGoogle(@Query("access_token") String token, Callback2<UserResponse> callback) {
        // The one-argument call stays one-argument when forwarded, so seize_user is still left off
        // this request.
        this.api.signInWithGoogle(token, callback);
    }

    @POST("/session/user/google")
    @Override
    public void signInWithGoogle(@Query("access_token") String token, @Query("seize_user") boolean seize, Callback2<UserResponse> callback) {
        this.api.signInWithGoogle(token, seize, callback);
    }

    // EMAIL / PASSWORD

    @POST("/session/user/email")
    @Override
    public void signInWithEmail(@Body SignInWithEmailBody body, Callback2<UserResponse> callback) {
        this.api.signInWithEmail(body, callback);
    }

    // USERS

    @PUT("/users/{user_id}")
    @Override
    public void updateUser(@Path("user_id") long userId, @Body UpdateUserBody body, Callback2<UserResponse> callback) {
        // An id of 0 is only logged, with a Throwable capturing the stack at this point; the next
        // line still sends the PUT for user 0.
        if (userId == 0) Timber.e(new Throwable("User ID should be present."), null);
        this.api.updateUser(userId, body, callback);
    }

    @POST("/apps/android/{version}/devices")
    @Override
    public void postDeviceInfo(@Path("version") String version, @Body PostDevicesBody postDevicesBody, Callback2<PostDeviceResponse> handler) {
        api.postDeviceInfo(version, postDevicesBody, handler);
    }

    @GET(value = "/sports")
    @Override
    public void getSports(Callback2<SportsResponse> callback) {
        api.getSports(callback);
    }

    @GET(value = "/boards")
    @Override
    public void getSportBoards(@Query("sport_ids") long sportId, Callback2<BoardsResponse> callback) {
        // The single sport id goes to the delegate unchanged, as does the list in the overload
        // below, even when that list is empty.
        api.getSportBoards(sportId, callback);
    }

    @GET(value = "/boards")
    @Override
    public void getSportsBoards(@Query("sport_ids") List<Long> sportIds, Callback2<BoardsResponse> callback) {
        api.getSportsBoards(sportIds, callback);
    }

    @GET("/games/{game_id}")
    @Override
    public void getGame(@Path("game_id") long gameId, Callback2<GameResponse> response) {
        api.getGame(gameId, response);
    }

    // BOARDS / PLAYERS

    @DELETE(value = "/players/{player_id}")
    @Override
    public void leaveBoard(@Path("player_id") long playerId, Callback2<BaseResponse> baseResponse) {
        api.leaveBoard(playerId, baseResponse);
    }

    @Override
    public void getPlayer(@Path("player_id") long playerId, Callback2<PlayerResponse> playerResponse) {
        api.getPlayer(playerId, playerResponse);
    }

    /**
     * The PlayerPosition object is passed by reference, and nothing here validates it before the
     * delegate sends it.
     */
    @Override
    public void movePlayer(@Path("player_id") long playerId, @Body PlayerPosition playerPosition, Callback2<PlayerResponse> boardPlayerResponse) {
        api.movePlayer(playerId, playerPosition, boardPlayerResponse);
    }

    // GAME MESSAGES

    @GET(value = "/games/{game_id}/messages")
    @Override
    public void getGameMessages(@Path("game_id") long gameId, Callback2<GameMessagesResponse> gameMessagesResponseCallback2) {
        api.getGameMessages(gameId, gameMessagesResponseCallback2);
    }

    @POST("/games/{game_id}/messages")
    @Override
    public void postGameMessage(@Path("game_id") long gameId, @Body MessageBody messageBody, Callback2<PostGameMessageResponse> postGameMessageResponseCallback2) {
        api.postGameMessage(gameId, messageBody, postGameMessageResponseCallback2);
    }

    @PUT("/messages/{message_id}/delivered")
    @Override
    public void putMessageDelivered(@Path("message_id") long messageId, Callback2<PushageDeliveredResponse> handler) {
        // Message and notification delivery receipts differ only in path: both forward a bare id
        // and expect a PushageDeliveredResponse.
        api.putMessageDelivered(messageId, handler);
    }

    @PUT("/notifications/{notification_id}/delivered")
    @Override
    public void putNotificationDelivered(@Path("notification_id") long notificationId, Callback2<PushageDeliveredResponse> handler) {
        api.putNotificationDelivered(notificationId, handler);
    }

    @POST(value = "/boards/{board_id}/games")
    @Override
    public void createBoardGame(@Path("board_id") long boardId, @Body CreateGameBody createGameBody, Callback2<GameResponse> response) {
        // boardId and the CreateGameBody are forwarded unchanged; ApiUtils.postChallenge builds
        // such a body to issue a challenge.
        api.createBoardGame(boardId, createGameBody, response);
    }

    // BOARDS / USERS

    @POST(value = "/users")
    @Override
    public void createUser(@Body CreateUserBody userBody, Callback2<CreateUserResponse> response) {
        api.createUser(userBody, response);
    }

    @DELETE("/users/{user_id}")
    @Override
    public void deleteUser(@Path("user_id") long userId, Callback2<BaseResponse> callback) {
        // Same check as updateUser: 0 is logged and the DELETE still goes out.
        if (userId == 0) Timber.e(new Throwable("User ID should be present."), null);
        api.deleteUser(userId, callback);
    }

    @PUT("/access_tokens/{access_token}")
    @Override
    public void putAccessToken(@Path("access_token") String accessToken, @Body AccessTokenBody body, Callback2<AccessTokenResponse> handler) {
        api.putAccessToken(accessToken, body, handler);
    }

    @POST("/access_tokens")
    @Override
    public void putAccessTokens(@Body AccessTokenBody body, Callback2<AccessTokenResponse> handler) {
        api.putAccessTokens(body, handler);
    }

    @GET(value = "/users")
    @Override
    public void getUsers(Callback2<UsersResponse> usersResponseHandler) {
        api.getUsers(usersResponseHandler);
    }

    @GET(value = "/users/{user_id}")
    @Override
    public void getUser(@Path("user_id") long userId, Callback2<UserResponse> response) {
        // Unlike the other id checks, this one guards the call. For 0 or -1 no request is made and
        // response is never invoked, so a caller waiting on it gets neither success nor failure.
        // Any other value, including other negatives, is forwarded.
        if (userId != 0 && userId != -1) api.getUser(userId, response);
        else L.e(new Throwable("User ID should be present! " + userId), null);
    }

    @GET(value = "/users/search")
    @Override
    public void searchUsers(@Query(value = "q") String query, @Query(value = "except_tournament_id") long exceptTournamentId, Callback2<UsersResponse> usersResponse) {
        // exceptTournamentId is a primitive, so a number is always forwarded, even from a caller
        // with no board to exclude, for example 0.
        api.searchUsers(query, exceptTournamentId, usersResponse);
    }

    @GET(value = "/users/{user_id}/tournament_invites")
    @Override
    public void getUserBoardInvites(@Path("user_id") long userId, Callback2<Object> response) {
        // Logs for 0 but still requests the invites of user 0.
        if (userId == 0) Timber.e(new Throwable("User ID should be present."), null);
        api.getUserBoardInvites(userId, response);
    }

    @POST("/users/invite")
    @Override
    public void inviteUserWithPreregistration(@Body UserInviteBody body, Callback2<InviteUserResponse> callback) {
        api.inviteUserWithPreregistration(body, callback);
    }

    @GET(value = "/users/{user_id}/boards")
    @Override
    public void getUserBoards(@Path("user_id") long userId, Callback2<BoardsResponse> response) {
        if (userId == 0) Timber.e(new Throwable("User ID should be present."), null);
        // The Observable overload below repeats this check, so both forms log the same way.
        api.getUserBoards(userId, response);
    }

    @GET(value = "/boards")
    @Override
    public void getUsersBoards (@Query(value = "user_ids[]") List<Long> userIds, Callback2<BoardsResponse> response) {
        // The list of user ids is forwarded as is; unlike the single-id methods, no entry is
        // checked for 0.
        api.getUsersBoards(userIds, response);
    }

    @GET(value = "/users/{user_id}/boards")
    @Override
    public Observable<BoardsResponse> getUserBoards(@Path("user_id") long userId) {
        if (userId == 0) Timber.e(new Throwable("User ID should be present."), null);
        // The check runs when this method is called, not when the returned Observable is
        // subscribed to, because the delegate's Observable is returned unchanged.
        return api.getUserBoards(userId);
    }

    @GET(value = "/users/{user_id}/notifications")
    @Override
    public void getUserNotifications(@Path("user_id") long userId, Callback2<NotificationsResponse> response) {
        if (userId == 0) Timber.e(new Throwable("User ID should be present."), null);
        // The id is logged but not blocked, as in getUserBoards.
        api.getUserNotifications(userId, response);
    }

    @GET(value = "/users/{user_id}/games")
    @Override
    public void getUserGames(@Path("user_id") long userId, Callback2<BaseResponse> response) {
        if (userId == 0) Timber.e(new Throwable("User ID should be present."), null);
        api.getUserGames(userId, response);
    }

    @GET(value = "/users/{user_id}/games")
    @Override
    public Observable<BaseResponse> getUserGames(@Path("user_id") long userId) {
        if (userId == 0) Timber.e(new Throwable("User ID should be present."), null);
        // As in the Observable getUserBoards, the check runs at call time and the delegate's
        // Observable is returned unchanged.
        return api.getUserGames(userId);
    }

    @GET(value = "/boards")
    @Override
    public void getBoard(@Query(value = "code") String code, @Query(value = "token") String token, Callback2<BoardsResponse> boardsResponse) {
        // Both strings are forwarded as given, null included.
        api.getBoard(code, token, boardsResponse);
    }

    // BOARDS / BOARD

    @GET(value = "/boards/{board_id}")
    @Override
    public void getBoard(@Path("board_id") Long boardId, Callback2<BoardResponse> response) {
        // The boxed boardId is forwarded without unboxing, so a null reaches the delegate
        // unchanged.
        api.getBoard(boardId, response);
    }

    @Override
    public void getBoard(@Path("board_id") Long boardId, @Query(value = "token") String password, Callback2<BoardResponse> response) {
        // Password variant of the id lookup; password becomes the token parameter of the
        // interface's declaration.
        api.getBoard(boardId, password, response);
    }

    @GET(value = "/boards")
    @Override
    public void getBoards(Callback2<BoardsResponse> response) {
        api.getBoards(response);
    }

    @Override
    public void searchBoards(@Query(value = "query") String query, Callback2<BoardsResponse> response) {
        // The query text is forwarded untouched, and any encoding is left to the delegate.
        api.searchBoards(query, response);
    }

    // BOARDS / INVITES

    @POST("/boards/{board_id}/tournament_invites")
    @Override
    public void createBoardInvite(@Path("board_id") long boardId, @Body BoardInviteBody body, Callback2<BaseResponse> callback) {
        api.createBoardInvite(boardId, body, callback);
    }

    // BOARDS / BOARD

    @DELETE(value = "/boards/{board_id}")
    @Override
    public void deleteBoard(@Path("board_id") long boardId, Callback2<DeleteBoardResponse> response) {
        api.deleteBoard(boardId, response);
    }

    // BOARDS / GAMES

    @GET(value = "/boards/{board_id}/games")
    @Override
    public void getBoardGames(@Path("board_id") long boardId, @Query(value = "token") String token, Callback2<BaseResponse> boardGamesResponse) {
        // token is forwarded even when it is null; whether it is sent depends on the delegate.
        api.getBoardGames(boardId, token, boardGamesResponse);
    }

    @GET(value = "/boards/{board_id}/players")
    @Override
    public void getBoardPlayers(@Path("board_id") long boardId, @Query(value = "token") String token, Callback2<PlayersResponse> response) {
        api.getBoardPlayers(boardId, token, response);
    }

    @POST(value = "/boards/{board_id}/players")
    @Override
    public void joinBoard(@Path("board_id") long boardId, @Query(value = "token") String tournamentPassword, Callback2<JoinBoardResponse> joinBoardResponse) {
        // tournamentPassword is forwarded unchecked; the interface declares it as the token query
        // parameter.
        api.joinBoard(boardId, tournamentPassword, joinBoardResponse);
    }

    @POST(value = "/boards")
    @Override
    public void createBoard(@Body BoardBody boardBody, Callback2<BoardResponse> response) {
        api.createBoard(boardBody, response);
    }

    @POST(value = "/boards/{board_id}/tournament_password")
    @Override
    public void enterBoardPassword(@Path("board_id") long boardId, @Body BoardPassword password, Callback2<BaseResponse> response) {
        // The password goes in a BoardPassword body here, not as a token query value as in
        // joinBoard.
        api.enterBoardPassword(boardId, password, response);
    }

    @PUT(value = "/boards/{board_id}")
    @Override
    public void updateBoard(@Path("board_id") long boardId, @Body BoardBody boardBody, Callback2<BoardResponse> response) {
        // Shares the BoardBody type with createBoard; only the target id and the verb differ.
        api.updateBoard(boardId, boardBody, response);
    }

    @GET(value = "/tournament_invites/{board_invite_id}")
    @Override
    public void getBoardInvite(@Path("board_invite_id") long boardInviteId, Callback2<Object> response) {
        // Invite details come back as a plain Object, as the interface declares, with no
        // conversion here.
        api.getBoardInvite(boardInviteId, response);
    }
}
