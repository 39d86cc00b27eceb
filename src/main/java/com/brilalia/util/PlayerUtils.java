/*
 * Derived views of a Player: win and loss percentages, total games, display name and whether it is
 * the signed-in user.
 */
package com.brilalia.util;

import com.brilalia.api.entity.Player;
import com.brilalia.session.UserSession;

public class PlayerUtils {
    private final Player player;


    public PlayerUtils(Player player) {
        this.player = player;
    }


    public boolean hasPendingGame() {
        return player.pendingGameId != 0;
    }


    public String getFirstAndLastNames() {
        return player.user != null ? player.user.getUserUtils().getFirstAndLastNames(): "";
    }


    public int getWinsPercentage() {
        int gamesCount = getGamesCount();
        // Rounds up: 1 win out of 3 games is 33.3, shown as 34; no games gives 0.
        return gamesCount == 0 ? 0 : (int)Math.ceil((player.wins * 100f) / gamesCount);
    }


    public int getGamesCount() {
        return player.draws + player.wins + player.loses;
    }


    public int getLosesPercentage() {
        // Rounds down, so 1 loss out of 3 gives 33; with no games 0f/0f is NaN, which casts to 0.
        return (int) Math.floor((player.loses * 100f) / getGamesCount());
    }


    public boolean isCurrentUser() {
        return player.user != null && UserSession.getUserSession().isCurrentUser(player.user.id);
    }
}
