/*
 * Declares the server's REST endpoints as a Retrofit interface. Each method binds one HTTP verb
 * and path: @Path arguments are substituted into the URL, @Query arguments are appended to the
 * query string, and @Body objects are serialized as the request content. All methods but two
 * return void and run asynchronously, delivering the parsed response or the failure only through
 * the Callback2 passed last; getUserBoards and getUserGames also have Observable forms. Boards are
 * addressed on the server as tournaments, so board_id always fills a /tournaments path.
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

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * The Callback2 parameters carry no annotation because Retrofit recognizes the trailing callback
 * by its type, so it must stay the last parameter of any void method added here.
 */
public interface ApiServices {
    // BASE

    @POST("/session")
    void getAppToken(Callback2<GetAppTokenResponse> handler);

    /**
     * Takes no user id: the DELETE targets the fixed /session/user path, a sub-path of the
     * /session that getAppToken posts to.
     */
    @DELETE(value = "/session/user")
    void signOut(Callback2<DeleteSessionResponse> handler);

    // SOCIALS / AUTHORIZATION

    @POST("/session/user/facebook")
    void signInWithFacebook(
            @Query("access_token") String token,
            @Query("seize_user") boolean seize,
            Callback2<UserResponse> callback);

    /**
     * Omits seize_user entirely, so the request carries no value for it, while the overload below
     * always sends one.
     */
    @POST("/session/user/google")
    void signInWithGoogle(
            @Query("access_token") String token,
            Callback2<UserResponse> callback);

    /**
     * A primitive boolean cannot be null, so seize_user is always sent, as the text true or false.
     */
    @POST("/session/user/google")
    void signInWithGoogle(
            @Query("access_token") String token,
            @Query("seize_user") boolean seize,
            Callback2<UserResponse> callback);

    // EMAIL / PASSWORD

    @POST("/session/user/email")
    void signInWithEmail(@Body SignInWithEmailBody body, Callback2<UserResponse> callback);

    // USERS

    @POST("/users")
    void createUser(@Body CreateUserBody body, Callback2<CreateUserResponse> callback);

    /**
     * userId fills {user_id}, so updateUser(42, body, cb) sends PUT /users/42 with body as the
     * content.
     */
    @PUT("/users/{user_id}")
    void updateUser(@Path("user_id") long userId, @Body UpdateUserBody body, Callback2<UserResponse> callback);

    @GET(value = "/users")
    void getUsers(Callback2<UsersResponse> usersResponseHandler);

    /**
     * ApiServicesWrapper.getUser does not forward ids 0 or -1, so through the wrapper this request
     * never goes out for them.
     */
    @GET(value = "/users/{user_id}")
    void getUser(@Path("user_id") long userId, Callback2<UserResponse> response);

    @DELETE("/users/{user_id}")
    void deleteUser(@Path("user_id") long userId, Callback2<BaseResponse> callback);

    // APP INSTALLATION / DEVICE

    @POST("/apps/android/{version}/devices")
    void postDeviceInfo(@Path("version") String version, @Body PostDevicesBody body, Callback2<PostDeviceResponse> handler);

    // SPORT

    @GET(value = "/sports")
    void getSports(Callback2<SportsResponse> callback);

    /**
     * GET /tournaments is shared with getSportsBoards, getUsersBoards, getBoards, searchBoards and
     * the code/token getBoard. Only the query parameters differ, so the server tells these
     * requests apart by which ones are present.
     */
    @GET(value = "/tournaments")
    void getSportBoards(@Query("sport_ids") long sportId, Callback2<BoardsResponse> callback);

    /**
     * Each list element is sent as its own sport_ids pair, so [3, 7] gives
     * ?sport_ids=3&sport_ids=7, while the single-id overload above sends the name once.
     */
    @GET(value = "/tournaments")
    void getSportsBoards(@Query("sport_ids") List<Long> sportIds, Callback2<BoardsResponse> callback);

    // GAMES

    @GET("/games/{game_id}")
    void getGame(@Path("game_id") long gameId, Callback2<GameResponse> response);

    // GAME / MESSAGES

    @GET("/games/{game_id}/messages")
    public void getGameMessages(@Path("game_id") long gameId, Callback2<GameMessagesResponse> gameMessagesResponseCallback2);

    /**
     * The game id goes in the path and the content goes in a MessageBody; createBoardGame also
     * sends MessageBody objects, nested inside a CreateGameBody.
     */
    @POST("/games/{game_id}/messages")
    public void postGameMessage(@Path("game_id") long gameId, @Body MessageBody messageBody, Callback2<PostGameMessageResponse> postGameMessageResponseCallback2);

    // BOARD / MESSAGES

    @POST("/tournaments/{board_id}/games")
    void createBoardGame(@Path("board_id") long boardId, @Body CreateGameBody body, Callback2<GameResponse> response);

    // BOARDS

    @GET(value = "/users/{user_id}/tournaments")
    void getUserBoards(@Path("user_id") long userId, Callback2<BoardsResponse> boardsResponse);

    /**
     * Rx twin of the callback method above: same GET, but the request runs when the returned
     * Observable is subscribed to, and the result or error goes to the subscriber.
     */
    @GET(value = "/users/{user_id}/tournaments")
    Observable<BoardsResponse> getUserBoards(@Path("user_id") long userId);

    /**
     * Games come back typed only as BaseResponse, in both this form and the Observable form, with
     * no games-specific response class.
     */
    @GET(value = "/users/{user_id}/games")
    void getUserGames(@Path("user_id") long userId, Callback2<BaseResponse> gamesResponse);

    @GET(value = "/users/{user_id}/games")
    Observable<BaseResponse> getUserGames(@Path("user_id") long userId);

    @GET(value = "/users/{user_id}/notifications")
    void getUserNotifications(@Path("user_id") long userId, Callback2<NotificationsResponse> response);

    /**
     * The brackets are part of the parameter name, and each id in userIds is sent under it, so [5,
     * 9] gives user_ids[]=5 and user_ids[]=9.
     */
    @GET(value = "/tournaments")
    void getUsersBoards(@Query(value = "user_ids[]") List<Long> userIds, Callback2<BoardsResponse> response);

    // BOARDS / INVITES

    @POST("/users/invite")
    void inviteUserWithPreregistration(@Body UserInviteBody body, Callback2<InviteUserResponse> callback);

    /**
     * Invites to the board named in the path, whereas inviteUserWithPreregistration posts to
     * /users/invite with no board id at all.
     */
    @POST("/tournaments/{board_id}/tournament_invites")
    void createBoardInvite(@Path("board_id") long boardId, @Body BoardInviteBody body, Callback2<BaseResponse> callback);

    /**
     * Typed as Object, like getBoardInvite: no response class is declared, so callers must inspect
     * the parsed body themselves.
     */
    @GET(value = "/users/{user_id}/tournament_invites")
    void getUserBoardInvites(@Path("user_id") long userId, Callback2<Object> response);

    /**
     * Looks a board up by code and token through the list endpoint, so the reply is a
     * BoardsResponse rather than the single BoardResponse of the id-based getBoard overloads.
     */
    @GET(value = "/tournaments")
    void getBoard(@Query(value = "code") String code, @Query(value = "token") String token, Callback2<BoardsResponse> boardsResponse);

    // BOARDS / BOARD

    @GET(value = "/tournaments")
    void getBoards(Callback2<BoardsResponse> boardsResponse);

    /**
     * Free-text board search under the query parameter; searchUsers sends its text as q instead.
     */
    @GET(value = "/tournaments")
    void searchBoards(@Query(value = "query") String query, Callback2<BoardsResponse> boardsResponse);

    // BOARDS / GAMES

    @GET(value = "/tournaments/{board_id}/games")
    void getBoardGames(@Path("board_id") long boardId, @Query(value = "token") String token, Callback2<BaseResponse> boardGamesResponse);

    // BOARDS / TOURNAMENT_INVITES

    @GET(value = "/tournament_invites/{board_invite_id}")
    void getBoardInvite(@Path("board_invite_id") long boardInviteId, Callback2<Object> response);

    // BOARDS / USERS

    @GET(value = "/users/search")
    void searchUsers(@Query(value = "q") String query, @Query(value = "except_tournament_id") long exceptTournamentId, Callback2<UsersResponse> usersResponse);

    // BOARDS / PLAYERS

    @DELETE(value = "/players/{player_id}")
    void leaveBoard(@Path("player_id") long playerId, Callback2<BaseResponse> baseResponse);

    @PUT(value = "/players/{player_id}")
    void movePlayer(@Path("player_id") long playerId, @Body PlayerPosition playerPosition, Callback2<PlayerResponse> boardPlayerResponse);

    @GET(value = "/players/{player_id}")
    void getPlayer(@Path("player_id") long playerId, Callback2<PlayerResponse> playerResponse);

    // BOARDS / BOARD

    @POST(value = "/tournaments")
    void createBoard(@Body BoardBody boardBody, Callback2<BoardResponse> response);

    /**
     * Here the board password travels in a BoardPassword body, whereas joinBoard, getBoardPlayers
     * and getBoard pass it as the token query parameter.
     */
    @POST(value = "/tournaments/{board_id}/tournament_password")
    void enterBoardPassword(@Path("board_id") long boardId, @Body BoardPassword boardPassword, Callback2<BaseResponse> boardPasswordResponse);

    /**
     * POST to the board's players collection with tournamentPassword sent as token; a null value
     * leaves that parameter off the query string.
     */
    @POST(value = "/tournaments/{board_id}/players")
    void joinBoard(@Path("board_id") long boardId, @Query(value = "token") String tournamentPassword, Callback2<JoinBoardResponse> joinBoardResponse);

    @DELETE(value = "/tournaments/{board_id}")
    void deleteBoard(@Path("board_id") long boardId, Callback2<DeleteBoardResponse> response);

    @PUT(value = "/tournaments/{board_id}")
    void updateBoard(@Path("board_id") long boardId, @Body BoardBody boardBody, Callback2<BoardResponse> response);

    /**
     * Takes a boxed Long, unlike the primitive ids elsewhere; the overload below adds the board
     * password as the token query parameter.
     */
    @GET(value = "/tournaments/{board_id}")
    void getBoard(@Path("board_id") Long boardId, Callback2<BoardResponse> response);

    @GET(value = "/tournaments/{board_id}")
    void getBoard(@Path("board_id") Long boardId, @Query(value = "token") String password, Callback2<BoardResponse> response);

    // BOARDS / PLAYERS

    @GET(value = "/tournaments/{board_id}/players")
    void getBoardPlayers(@Path("board_id") long boardId, @Query(value = "token") String tournamentPassword, Callback2<PlayersResponse> playersResponse);

    // TOKENS

    @PUT("/access_tokens/{access_token}")
    public void putAccessToken(@Path("access_token") String accessToken, @Body AccessTokenBody body, Callback2<AccessTokenResponse> handler);

    /**
     * POSTs to the collection with no token in the path, while putAccessToken PUTs to
     * /access_tokens/{access_token}; both send an AccessTokenBody and expect an
     * AccessTokenResponse.
     */
    @POST("/access_tokens")
    public void putAccessTokens(@Body AccessTokenBody body, Callback2<AccessTokenResponse> handler);

    // MESSAGE / DELIVERY

    @PUT("/messages/{message_id}/delivered")
    public void putMessageDelivered(
        @Path("message_id") long messageId,
        Callback2<PushageDeliveredResponse> handler);

    // NOTIFICATION / DELIVERY

    @PUT("/notifications/{notification_id}/delivered")
    public void putNotificationDelivered(
        @Path("notification_id") long notificationId,
        Callback2<PushageDeliveredResponse> handler);

}
