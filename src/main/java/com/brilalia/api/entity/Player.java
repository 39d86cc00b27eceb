/*
 * Player entry on a board with position, wins, losses, draws, best position and rating, and
 * pending game.
 */
package com.brilalia.api.entity;

import com.google.gson.annotations.SerializedName;
import com.brilalia.util.PlayerUtils;

public class Player extends BaseDbEntity {

    public User user;
    public int position;
    public int wins;
    public int loses;
    public int draws;
    public int highestPosition;
    public String highestRating;
    public long pendingGameId;

    /**
     * The JSON field can_be_challenged maps to this name.
     */
    @SerializedName("can_be_challenged")
    public boolean canCreateGame;

    /**
     * Transient so Gson skips it; built on first use and reused for this player.
     */
    private transient PlayerUtils playerUtils;

    public PlayerUtils getPlayerUtils() {
        if (playerUtils == null) {
            playerUtils = new PlayerUtils(this);
        }

        return playerUtils;
    }

}
