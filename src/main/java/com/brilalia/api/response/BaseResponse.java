/*
 * Common shape of API responses filled by Gson: an error, an app action, current user and device
 * ids, and side-loaded lists of boards, games, players, sports and users. cacheData pushes the
 * side-loaded lists into the shared EntitiesCache, then calls cacheResponseData, the hook
 * subclasses override to cache their own main payload. Null lists are skipped.
 */
package com.brilalia.api.response;

import com.google.gson.annotations.SerializedName;
import com.brilalia.api.EntitiesCache;
import com.brilalia.api.entity.AppAction;
import com.brilalia.api.entity.Player;
import com.brilalia.api.entity.Sport;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.game.Game;
import com.brilalia.util.gson.GsonUtils;

import java.util.List;

import timber.log.Timber;

public class BaseResponse {

    /**
     * transient keeps this flag out of Gson serialization and parsing, so it stays at its default
     * true after a response is read.
     */
    public transient boolean cached = true;

    public com.brilalia.api.entity.Error error;

    public AppAction appAction;

    public Long currentUserId;
    public Long currentDeviceId;

    @SerializedName("tournaments")
    public List<Board> boards;

    public List<Game> games;
    public List<Player> players;
    public List<Sport> sports;
    public List<User> users;

    public BaseResponse() {
    }

    public String toString() {
        return toJson();
    }

    public String toJson() {
        // Runtime failures from Gson are logged and give an empty string, so toString does not
        // throw them.
        String json = "";
        try {
            json = GsonUtils.gson.toJson(this);
        } catch (RuntimeException runtimeException) {
            Timber.e(runtimeException, "");
        }
        return json;
    }

    /**
     * final fixes the order: side-loaded entities are cached before the subclass payload.
     */
    public final void cacheData() {
        EntitiesCache entitiesCache = EntitiesCache.getInstance();
        cacheSideLoadedContent(entitiesCache);
        cacheResponseData(entitiesCache);
    }

    private void cacheSideLoadedContent(EntitiesCache entitiesCache) {
        if (boards != null) {
            for (Board board : boards) {
                entitiesCache.addTournament(board);
            }
        }
        if (games != null) {
            for (Game game : games) {
                entitiesCache.addGame(game);
            }
        }
        if (players != null) {
            for (Player player : players) {
                entitiesCache.addPlayer(player);
            }
        }
        if (sports != null) {
            for (Sport sport : sports) {
                entitiesCache.addSport(sport);
            }
        }
        if (users != null) {
            for (User user : users) {
                entitiesCache.addUser(user);
            }
        }
    }

    public void cacheResponseData(EntitiesCache entitiesCache) {

    }

}
