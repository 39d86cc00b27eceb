/*
 * Wraps one Game so that questions can be asked from the logged-in user's point of view, and turns
 * its result, placetime and ladder-position data into UI actions, strings, colours and icons. Most
 * methods read the game field directly. The current user comes from UserSession, and the user's
 * side is found by comparing user ids with game.attacker.user and game.defender.user. Results flow
 * both ways: MyResult (won, lost or draw as the current user sees it) maps to a side-based
 * GameResult for sending, and entered or accounted GameResults map back to MyResult for display. A
 * missing attacker, board or sport is logged through L and answered with null, -1 or "" instead of
 * an exception.
 */
package com.brilalia.api.entity.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.common.base.Strings;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.entity.Player;
import com.brilalia.api.entity.Sport;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.game.Game;
import com.brilalia.api.entity.game.GameResult;
import com.brilalia.api.entity.game.Placetime;
import com.brilalia.api.entity.game.PlayerStats;
import com.brilalia.api.entity.game.Result;
import com.brilalia.api.entity.game.Stage;
import com.brilalia.api.entity.message.MessageType;
import com.brilalia.api.request.body.MessageBody;
import com.brilalia.session.UserSession;
import com.brilalia.util.DateTimeUtils;
import com.brilalia.util.L;

public class GameUtils {

    /**
     * May be null. The constructor only logs that case, so any method that dereferences game
     * without its own check throws NullPointerException.
     */
    final Game game;

    public GameUtils(Game game) {
        this.game = game;
        if (game == null) L.e("game==null");
    }

    /**
     * Picks the side mapping for the current user and wraps the result in a set_result MessageBody
     * under result.entered. When game is null the attacker mapping is used, so I_WON becomes
     * attacker_won; for a defender, I_WON becomes defender_won. Any MyResult other than I_WON and
     * I_LOST gives draw.
     */
    public static MessageBody getSetResultMessageBody(Game game, MyResult result) {
        GameResult gameResult = (game == null || game.getGameUtils().isAttacker()) ? getAttackerGameResult(result) : getDefenderGameResult(result);
        MessageBody setResultMessage = new MessageBody();
        setResultMessage.type = MessageType.set_result;
        setResultMessage.result = new Result();
        setResultMessage.result.entered = gameResult;
        return setResultMessage;
    }

    /**
     * Unlike getCurrentUserId, this dereferences the session user with no null guard, so it needs
     * a logged-in session.
     */
    public boolean isAttacker() {
        return isAttacker(UserSession.getUserSession().getUser().id);
    }

    private static GameResult getAttackerGameResult(MyResult result) {
        GameResult gameResult;
        switch (result) {
            case I_WON:
                gameResult = GameResult.attacker_won;
                break;
            case I_LOST:
                gameResult = GameResult.defender_won;
                break;
            default:
                gameResult = GameResult.draw;
        }
        return gameResult;
    }

    private static GameResult getDefenderGameResult(MyResult result) {
        GameResult gameResult;
        switch (result) {
            case I_WON:
                gameResult = GameResult.defender_won;
                break;
            case I_LOST:
                gameResult = GameResult.attacker_won;
                break;
            default:
                gameResult = GameResult.draw;
        }
        return gameResult;
    }

    /**
     * Returns false after logging when the attacker user cannot be found, so a missing attacker
     * reads as "not the attacker" and raises no error.
     */
    public boolean isAttacker(long userId) {
        boolean isAttacker = false;
        User user = getAttackerUser();
        if (user == null) {
            L.e(new Exception("user==null"), String.valueOf(game));
        } else {
            if (user.id == userId) {
                isAttacker = true;
            }
        }
        return isAttacker;
    }

    public User getAttackerUser() {
        if (game == null || game.attacker == null) {
            L.e(new Exception("game || attacker==null"), String.valueOf(game));
            return null;
        }
        return game.attacker.user;
    }

    /**
     * Both views are made visible first. An accounted draw gives both the draw icon; otherwise the
     * winner gets won and the other gets lost. Any accounted value other than draw and
     * attacker_won, including null, takes the else branch: the attacker is shown as lost and the
     * defender as won.
     */
    public void setWinDrawsLostIcons(ImageView attackerImg, ImageView defenderImg) {
        Drawable won = MainApp.resources.getDrawable(R.drawable.won);
        Drawable draw = MainApp.resources.getDrawable(R.drawable.draw);
        Drawable lost = MainApp.resources.getDrawable(R.drawable.lost);
        attackerImg.setVisibility(View.VISIBLE);
        defenderImg.setVisibility(View.VISIBLE);
        if (isDraws()) {
            attackerImg.setImageDrawable(draw);
            defenderImg.setImageDrawable(draw);
        } else {
            attackerImg.setImageDrawable(isAttackerWinner() ? won : lost);
            defenderImg.setImageDrawable(isAttackerWinner() ? lost : won);
        }
    }

    public boolean isDraws() {
        return game.result.accounted == GameResult.draw;
    }

    public boolean isAttackerWinner() {
        return game.result.accounted == GameResult.attacker_won;
    }

    /**
     * A game counts as completed once it has an accounted result or its stage status is aborted.
     * An entered result that is not yet accounted does not count.
     */
    public boolean isCompleted() {
        return hasAccountedResult() || isAborted();
    }

    private boolean hasAccountedResult() {
        return game.result.accounted != null;
    }

    public boolean isAborted() {
        return game.stage.status == Stage.Status.aborted;
    }

    public User getOpponentUser() {
        return getOpponentUser(getCurrentUserId());
    }

    public User getOpponentUser(long currentUserId) {
        return getOpponentPlayer(currentUserId).user;
    }

    /**
     * Returns -1 when the session has no user, the same value the id getters below return for a
     * missing side.
     */
    private long getCurrentUserId() {
        User user = UserSession.getUserSession().getUser();
        return user != null ? user.id : -1;
    }

    /**
     * Throws IllegalArgumentException when the id matches neither side. Otherwise it returns the
     * other side's Player; the attacker's id, for example, yields game.defender.
     */
    public Player getOpponentPlayer(long currentUserId) {
        if (isPlaying(currentUserId)) {
            return isAttacker(currentUserId) ? game.defender : game.attacker;
        } else {
            throw new IllegalArgumentException("User should be playing in this game");
        }
    }

    /**
     * Compares the id with both side ids. getDefenderUser throws IllegalStateException on a null
     * game.defender, so this can throw even though a missing attacker is only logged.
     */
    public boolean isPlaying(long userId) {
        return userId == getAttackerUserId() || userId == getDefenderUserId();
    }

    public long getDefenderUserId() {
        User defenderUser = getDefenderUser();
        if (defenderUser == null) {
            L.e(new Exception("defenderUser==null"), String.valueOf(game));
            return -1;
        }
        return defenderUser.id;
    }

    public long getAttackerUserId() {
        User attackerUser = getAttackerUser();
        if (attackerUser == null) {
            L.e(new Exception("attackerUser==null"), String.valueOf(game));
            return -1;
        }
        return attackerUser.id;
    }

    /**
     * Unlike getAttackerUser, this throws on a null defender instead of logging, and does not
     * check game itself.
     */
    public User getDefenderUser() {
        if (game.defender == null) throw new IllegalStateException("Defender is null");
        return game.defender.user;
    }

    public Player getOpponentPlayer() {
        return getOpponentPlayer(getCurrentUserId());
    }

    public String getAttackerAvatarUrl() {
        User attackerUser = getAttackerUser();
        if (attackerUser == null) {
            L.e(new Exception("attackerUser==null"), String.valueOf(game));
            return null;
        }
        return attackerUser.avatarUrl;
    }

    public String getDefenderAvatarUrl() {
        return getDefenderUser().avatarUrl;
    }

    /**
     * Returns "" instead of null when the board or sport is missing; a present sport's imageUrl is
     * returned unchanged.
     */
    public String getTournamentSportImageUrl() {
        Sport sport = getTournamentSport();
        if (sport == null) {
            L.e(new Exception("sport==null"), String.valueOf(game));
            return "";
        }
        return sport.imageUrl;
    }

    private Sport getTournamentSport() {
        Board board = game.board;
        if (board == null) {
            L.e(new Exception("board==null"), String.valueOf(game));
            return null;
        }
        return board.sport;
    }

    public String getTournamentTitle() {
        Board board = game.board;
        if (board == null) {
            L.e(new Exception("board==null"), String.valueOf(game));
            return "";
        }
        return board.title;
    }

    public String getTournamentSportTitle() {
        Sport sport = getTournamentSport();
        if (sport == null) {
            L.e(new Exception("tournamentSport==null"), String.valueOf(game));
            return "";
        }
        return sport.title;
    }

    public String getCreatedAtString() {
        return DateTimeUtils.format(game.createdAt);
    }

    public String getUpdatedAtString() {
        return DateTimeUtils.format(game.updatedAt);
    }

    public String getAttackerShortName() {
        User attackerUser = getAttackerUser();
        if (attackerUser == null) {
            L.e(new Exception("attackerUser==null"), String.valueOf(game));
            return null;
        }
        return attackerUser.getUserUtils().getShortName();
    }

    public String getDefenderShortName() {
        User defenderUser = getDefenderUser();
        if (defenderUser == null) {
            L.e(new Exception("defenderUser==null"), String.valueOf(game));
            return null;
        }
        return defenderUser.getUserUtils().getShortName();

    }

    public String getAttackerName() {
        User attackerUser = getAttackerUser();
        if (attackerUser == null) {
            L.e(new Exception("attackerUser==null"), String.valueOf(game));
            return null;
        }
        return attackerUser.getUserUtils().getShortName();
    }

    public String getDefenderName() {
        User defenderUser = getDefenderUser();
        if (defenderUser == null) {
            L.e(new Exception("defenderUser==null"), String.valueOf(game));
            return null;
        }
        return defenderUser.getUserUtils().getShortName();

    }

    /**
     * Falls back to the localized empty_game_ui_status string when game is null or statusText is
     * null or empty.
     */
    public String getGameUiStatus() {
        return game != null && !Strings.isNullOrEmpty(game.statusText) ? game.statusText : MainApp.context.getString(R.string.empty_game_ui_status);
    }

    public String getTournamentCode() {
        Board board = game.board;
        if (board == null) {
            L.e(new Exception("board==null"), String.valueOf(game));
            return "";
        }
        return board.code;
    }

    /**
     * Instance version of the mapping in getSetResultMessageBody, keyed on the game's real
     * attacker. It returns null for a null myResult; for a defender, I_LOST gives attacker_won.
     */
    public GameResult getGameResult(MyResult myResult) {
        GameResult gameResult = null;
        if (myResult != null) {
            boolean isAttacker = isAttacker(UserSession.getUserSession().getUser().id);
            switch (myResult) {
                case I_WON:
                    gameResult = isAttacker ? GameResult.attacker_won : GameResult.defender_won;
                    break;
                case I_LOST:
                    gameResult = isAttacker ? GameResult.defender_won : GameResult.attacker_won;
                    break;
                case DRAW:
                    gameResult = GameResult.draw;
                    break;
            }
        }
        return gameResult;
    }

    /**
     * Fills the they_won format string with the winner's unique name, computed relative to the
     * other player through getUniqueName.
     */
    private String getTheyWonResultWord(User theyUser, User youUser) {
        return String.format(MainApp.resources.getString(R.string.they_won), theyUser.getUserUtils().getUniqueName(youUser));
    }

    /**
     * A player sees their own entered result in the first person, and "" when nothing is entered.
     * A spectator sees the winner named through getTheyWonResultWord. That branch switches on
     * entered directly, so it needs a non-null entered result.
     */
    public String getResultWord() {
        if (currentUserIsPlaying()) {
            MyResult result = getMyResult(game.result.entered);
            if (result == null) return "";
            switch (result) {
                case I_WON:
                    return MainApp.resources.getString(R.string.i_have_won);
                case I_LOST:
                    return MainApp.resources.getString(R.string.i_have_lost);
                case DRAW:
                    return MainApp.resources.getString(R.string.it_a_draw);
            }
        } else {
            switch (game.result.entered) {
                case attacker_won:
                    return getTheyWonResultWord(getAttackerUser(), getDefenderUser());
                case defender_won:
                    return getTheyWonResultWord(getDefenderUser(), getAttackerUser());
                case draw:
                    return MainApp.resources.getString(R.string.it_a_draw);
            }

        }
        return "";
    }

    public MyResult getMyEnteredResult() {
        GameResult gameResult = game.result.entered;
        return gameResult != null ? getMyResult(gameResult) : null;
    }

    /**
     * Returns null when result is null or the current user is not playing, so callers can treat
     * null as "nothing from my side". For example, attacker_won seen by the defender gives I_LOST.
     */
    public MyResult getMyResult(GameResult result) {
        MyResult myResult = null;
        if (result != null && currentUserIsPlaying()) {
            boolean isAttacker = isAttacker(UserSession.getUserSession().getUser().id);
            switch (result) {
                case attacker_won:
                    myResult = isAttacker ? MyResult.I_WON : MyResult.I_LOST;
                    break;
                case defender_won:
                    myResult = isAttacker ? MyResult.I_LOST : MyResult.I_WON;
                    break;
                case draw:
                    myResult = MyResult.DRAW;
                    break;
            }
        }
        return myResult;
    }

    /**
     * The login check comes first, so getUser() is only dereferenced for a logged-in session.
     */
    public boolean currentUserIsPlaying() {
        return UserSession.getUserSession().isLoggedIn() && isPlaying(UserSession.getUserSession().getUser().id);
    }

    /**
     * For a null myResult the colour falls back to the entered result: blue for an entered draw,
     * and green otherwise, even when nothing is entered.
     */
    public int getResultColor(MyResult myResult) {
        if (myResult != null) {
            switch (myResult) {
                case I_WON:
                    return MainApp.resources.getColor(R.color.green_light);
                case I_LOST:
                    return MainApp.resources.getColor(R.color.red_light);
                case DRAW:
                    return MainApp.resources.getColor(R.color.blue_light);
            }
        }
        return MainApp.resources.getColor(isDrawEntered() ? R.color.blue_light : R.color.green_light);
    }

    private boolean isDrawEntered() {
        return game.result.entered == GameResult.draw;
    }

    /**
     * The checks run in order and the first match wins. ENTER needs set_placetime allowed and a
     * blank placetime; ACCEPT needs accept_placetime allowed; PENDING means a present placetime
     * set by the current user; ACCEPTED means status accepted; anything else gives NONE. Because
     * of the order, ACCEPT wins over PENDING when both hold.
     */
    public PlacetimeAction getPlacetimeAction() {
        return can(MessageType.set_placetime) && game.placetime.status == Placetime.Status.blank ? PlacetimeAction.ENTER :
                can(MessageType.accept_placetime) ? PlacetimeAction.ACCEPT :
                        waitingForPlacetimeAcceptance() ? PlacetimeAction.PENDING :
                                placetimeAccepted() ? PlacetimeAction.ACCEPTED : PlacetimeAction.NONE;
    }

    /**
     * True when any given type is in allowedMessages. False for a null game, a null list or no
     * types passed; cant returns the exact negation.
     */
    public boolean can(MessageType... types) {
        if (game != null && game.allowedMessages != null)
            for (MessageType type : types)
                if (game.allowedMessages.contains(type)) return true;
        return false;
    }

    public boolean waitingForPlacetimeAcceptance() {
        return game.placetime.status == Placetime.Status.present && UserSession.getUserSession().isCurrentUser(game.placetime.byUserId);
    }

    public boolean placetimeAccepted() {
        return game.placetime.status == Placetime.Status.accepted;
    }

    /**
     * Evaluated in order. A blank result gives NONE or ENTER depending on whether set_result is
     * allowed. A present, unaccounted result with set_result allowed gives PENDING if the current
     * user entered it and CONFIRM otherwise. Any accounted result gives CONFIRMED, and the
     * remaining cases give NONE.
     */
    public ResultAction getResultAction() {
        return game.result.status == Result.Status.blank && cant(MessageType.set_result) ? ResultAction.NONE :
                game.result.status == Result.Status.blank && can(MessageType.set_result) ? ResultAction.ENTER :
                        isMyResultPendingConfirmation() ? ResultAction.PENDING :
                                game.result.status == Result.Status.present && game.result.accounted == null && can(MessageType.set_result) ? ResultAction.CONFIRM :
                                        game.result.accounted != null ? ResultAction.CONFIRMED : ResultAction.NONE;
    }

    public boolean cant(MessageType... types) {
        if (game != null && game.allowedMessages != null)
            for (MessageType type : types)
                if (game.allowedMessages.contains(type)) return false;
        return true;
    }

    /**
     * byUserId is the user who entered the result. Pending means the current user entered it,
     * set_result is still allowed, and the result is not yet accounted.
     */
    private boolean isMyResultPendingConfirmation() {
        boolean byMe = game.result.byUserId == UserSession.getUserSession().getUser().id;
        return game.result.status == Result.Status.present && game.result.accounted == null && can(MessageType.set_result) && byMe;
    }

    public boolean hasEnteredResult() {
        return game.result.entered != null;
    }

    public boolean hasStartTime() {
        return game.placetime.startTime != null;
    }

    /**
     * Callers should check hasStartTime first, because a null startTime throws here.
     */
    public long getStartTime() {
        return game.placetime.startTime.getTime();
    }

    /**
     * Uses createdAt when the game has never been updated.
     */
    public long getUpdatedAtTime() {
        return game.updatedAt != null ? game.updatedAt.getTime() : game.createdAt.getTime();
    }

    /**
     * True only for a player whose side holds the accounted win. Draws, unaccounted results and
     * non-players give false.
     */
    public boolean isWinner() {
        long userId = UserSession.getUserSession().getUser().id;
        return isPlaying(userId) &&
                (isAttacker(userId) && isAttackerWinner() ||
                        isDefender(userId) && isDefenderWinner());
    }

    public boolean isDefender(long userId) {
        return getDefenderUser().id == userId;
    }

    public boolean isDefenderWinner() {
        return game.result.accounted == GameResult.defender_won;
    }

    /**
     * Compares only the attacker's position before and after the game, and only after
     * hasPlayerStats confirms that all three snapshots have both sides.
     */
    public boolean playerStatsChanged() {
        return hasPlayerStats() && game.beforePlayerStats.attacker.position != game.afterPlayerStats.attacker.position;
    }

    private boolean hasPlayerStats() {
        return hasPlayerStats(game.initialPlayerStats) && hasPlayerStats(game.beforePlayerStats) && hasPlayerStats(game.afterPlayerStats);
    }

    private boolean hasPlayerStats(PlayerStats ps) {
        return ps.attacker != null && ps.defender != null;
    }

    /**
     * isAttackUp is true when the attacker was not above the defender before the game, and the
     * defender is then the higher user. For example, attacker at 5 and defender at 3 gives
     * isAttackUp true, so the defender is higher and the attacker lower. Equal positions also
     * count as "attacker not higher".
     */
    public User getBeforeGameHigherUser() {
        return isAttackUp() ? getDefenderUser() : getAttackerUser();
    }

    private boolean isAttackUp() {
        return !isAttackerHigher(game.beforePlayerStats);
    }

    /**
     * Lower position number means the player is higher on the ladder
     */

    private boolean isAttackerHigher(PlayerStats playerStats) {
        long attackerPosition = playerStats.attacker.position;
        long defenderPosition = playerStats.defender.position;
        return attackerPosition < defenderPosition;
    }

    public User getBeforeGameLowerUser() {
        return isAttackUp() ? getAttackerUser() : getDefenderUser();
    }

    public User getAfterGameHigherUser() {
        return isAfterGameAttackerHigher() ? getAttackerUser() : getDefenderUser();
    }

    private boolean isAfterGameAttackerHigher() {
        return isAttackerHigher(game.afterPlayerStats);
    }

    public User getAfterGameLowerUser() {
        return isAfterGameAttackerHigher() ? getDefenderUser() : getAttackerUser();
    }

    /**
     * True when the positions before the game differ by more than one. For example, 2 and 5 give
     * true; 3 and 4 give false.
     */
    public boolean isDistantRanksBeforeGame() {
        PlayerStats playerStats = game.beforePlayerStats;
        return Math.abs(playerStats.attacker.position - playerStats.defender.position) > 1;
    }

    /**
     * Only the presence of a motivator decides this.
     */
    public boolean shouldShowResultConfirmationDialog() {
        return this.game.motivator != null;
    }

    public long getBeforeGameHigherUserPosition() {
        return getHigherUserPosition(game.beforePlayerStats);
    }

    /**
     * Returns the smaller position number, which belongs to the higher user. For example, attacker
     * 4 and defender 7 give 4, and getLowerUserPosition gives 7. With equal positions the
     * defender's value is returned, which is the same number.
     */
    private long getHigherUserPosition(PlayerStats playerStats) {
        return isAttackerHigher(playerStats) ? playerStats.attacker.position : playerStats.defender.position;
    }

    public long getAfterGameHigherUserPosition() {
        return getHigherUserPosition(game.afterPlayerStats);
    }

    public long getBeforeGameLowerUserPosition() {
        return getLowerUserPosition(game.beforePlayerStats);
    }

    private long getLowerUserPosition(PlayerStats playerStats) {
        return isAttackerHigher(playerStats) ? playerStats.defender.position : playerStats.attacker.position;
    }

    public long getAfterGameLowerUserPosition() {
        return getLowerUserPosition(game.afterPlayerStats);
    }

    /**
     * Returns null for a null result; otherwise loads the resource id chosen by getResultIcon.
     */
    public Drawable getResultDrawable(MyResult result) {
        Drawable drawable = null;
        if (result != null) {
            int resultIcon = getResultIcon(result);
            if (resultIcon != 0) drawable = MainApp.resources.getDrawable(resultIcon);
        }
        return drawable;
    }

    /**
     * For a null result this falls back to the entered result, as getResultColor does: the draw
     * icon for an entered draw and the won icon otherwise.
     */
    public int getResultIcon(MyResult result) {
        if (result != null) {
            switch (result) {
                case I_WON:
                    return R.drawable.won;
                case I_LOST:
                    return R.drawable.lost;
                case DRAW:
                    return R.drawable.draw;
            }
        }
        return isDrawEntered() ? R.drawable.draw : R.drawable.won;
    }

    public static enum ResultAction {
        NONE,
        ENTER,
        PENDING,
        CONFIRM,
        CONFIRMED
    }

    public static enum PlacetimeAction {
        ENTER,
        ACCEPT,
        PENDING,
        ACCEPTED,
        NONE
    }

    /**
     * The result as seen by the current user, whichever side they play; the methods above
     * translate it to and from the side-based GameResult.
     */
    public static enum MyResult {
        I_WON,
        I_LOST,
        DRAW
    }

}
