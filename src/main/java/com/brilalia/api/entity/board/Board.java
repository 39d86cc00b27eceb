/*
 * Board record read from JSON, holding its sport, rule modes, counts, flags that block new games,
 * joins and draws, and the current user's player entry. Helpers report pending invites, cache one
 * BoardUtils for the board, and supply an access token that prefers the one received over a cached
 * one.
 */
package com.brilalia.api.entity.board;

import com.brilalia.api.EntitiesCache;
import com.brilalia.api.entity.BaseDbEntity;
import com.brilalia.api.entity.Player;
import com.brilalia.api.entity.PyramidExtraSettings;
import com.brilalia.api.entity.Sport;
import com.brilalia.api.entity.utils.BoardUtils;
import com.brilalia.util.gson.GsonUtils;

import java.util.List;

public class Board extends BaseDbEntity {

    public String title;
    public String topic;
    public String place;
    public Sport sport;
    public ResultMode resultMode;
    public AccessMode accessMode;
    public ChallengeMode challengeMode;
    public ResultUpdateMode resultUpdateMode;
    public String colorHex;
    public int gameCount;
    public int playerCount;
    public PyramidExtraSettings extraSettings;
    public Player player;
    public long inviteId;
    /**
     * The element type is left as Object; only the list's size is read here.
     */
    public List<Object> invites;
    public boolean playing;
    public String code;
    public String password;
    public boolean noNewGames;
    public boolean noGameActions;
    public boolean noJoins;
    public boolean noDraws;
    public boolean canEdit;
    public boolean canJoin;
    public boolean passwordPresent;
    public boolean canView;
    public String bgImageUrl;
    public String token;

    /**
     * Transient so Gson neither writes nor reads it.
     */
    private transient BoardUtils boardUtils;

    public static Board fromJson(String json) {
        return GsonUtils.gson.fromJson(json, Board.class);
    }

    /**
     * True when an inviteId is set or the invites list has items; a zero id together with a null
     * or empty list means none.
     */
    public boolean hasInvites() {
        return inviteId != 0L || (invites != null && invites.size() > 0);
    }

    public BoardUtils getBoardUtils() {
        if (boardUtils == null) {
            boardUtils = new BoardUtils(this);
        }

        return boardUtils;
    }

    /**
     * Falls back to the token EntitiesCache holds for this board's id when none came with the
     * JSON.
     */
    public String getToken() {
        return token != null ? token : EntitiesCache.getInstance().getTournamentToken(id);
    }

}
