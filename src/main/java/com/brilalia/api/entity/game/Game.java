/*
 * Game between an attacker and a defender on a board, with status text, allowed message types, a
 * motivator, player stats at start, before and after, and its result, challenge, place-time and
 * stage parts.
 */
package com.brilalia.api.entity.game;

import com.google.gson.annotations.SerializedName;
import com.brilalia.api.entity.BaseDbEntity;
import com.brilalia.api.entity.Motivator;
import com.brilalia.api.entity.Player;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.message.MessageType;
import com.brilalia.api.entity.utils.GameUtils;

import java.util.List;

public class Game extends BaseDbEntity {

    /**
     * The JSON field tournament fills this board field.
     */
    @SerializedName("tournament")
    public Board board;

    public long tournamentId;

    public Player attacker;
    public Player defender;

    public String statusText;

    public List<MessageType> allowedMessages;

    public Motivator motivator;

    public PlayerStats initialPlayerStats;
    public PlayerStats beforePlayerStats;
    public PlayerStats afterPlayerStats;

    public Result result;
    public Challenge challenge;
    public Placetime placetime;
    public Stage stage;

    /**
     * Transient so Gson skips it; created on first use and reused for this game.
     */
    private transient GameUtils gameUtils;

    public GameUtils getGameUtils() {
        if (gameUtils == null) {
            gameUtils = new GameUtils(this);
        }

        return gameUtils;
    }
}
