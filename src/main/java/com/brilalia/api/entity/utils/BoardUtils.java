/*
 * Wraps one Board and turns its fields into what screens show and decide on: sport image and id
 * with fallbacks, the tournament colour, the access-mode icon, the join, result-entry and
 * challenge checks, a shareable join link, and localized lines describing the board's settings.
 * Text comes from the shared MainApp.resources, so that must be set up before any string method
 * runs. The static startTournamentActivity overloads fetch a board through MainApp.apiServices, by
 * id or by code and token, and then open BoardActivity. A private board the user may not view gets
 * a password prompt or a refusal instead.
 */
package com.brilalia.api.entity.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.google.common.base.Strings;
import com.brilalia.AppLocation;
import com.brilalia.BoardActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.TabNavigationActivity;
import com.brilalia.api.Callback2;
import com.brilalia.api.EntitiesCache;
import com.brilalia.api.entity.Player;
import com.brilalia.api.entity.board.AccessMode;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.board.ChallengeMode;
import com.brilalia.api.entity.board.ResultMode;
import com.brilalia.api.response.BoardResponse;
import com.brilalia.api.response.BoardsResponse;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.util.BoardActivityIntent;
import com.brilalia.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

public class BoardUtils {

    /**
     * Only getSportImageUrl and getSportId tolerate a null board; every other instance method
     * dereferences it directly.
     */
    Board board;

    public BoardUtils(Board board) {
        this.board = board;
    }

    /**
     * Returns an empty string when either the board or its sport is missing.
     */
    public String getSportImageUrl() {
        return board != null && board.sport != null ? board.sport.imageUrl : "";
    }

    /**
     * colorHex is stored without the leading '#', so "FF8800" becomes "#FF8800" and parses to the
     * opaque colour 0xFFFF8800; Color.parseColor throws IllegalArgumentException on text it cannot
     * parse.
     */
    public int getTournamentColor() {
        return Color.parseColor("#" + board.colorHex);
    }

    /**
     * Returns -1 when either the board or its sport is missing.
     */
    public long getSportId() {
        return board != null && board.sport != null ? board.sport.id : -1;
    }

    /**
     * A zero resource id means no icon. The drawable is then cleared and the view set to GONE, so
     * the view keeps no earlier icon and takes up no space.
     */
    public void setAccessLevelIndicator(ImageView accessLevelIndicator) {
        Context context = accessLevelIndicator.getContext();
        boolean showsIndicator = getAccessModeIconResId() != 0;
        if (showsIndicator) {
            Drawable drawable = context.getResources().getDrawable(getAccessModeIconResId());
            accessLevelIndicator.setImageDrawable(drawable);
        } else {
            accessLevelIndicator.setImageDrawable(null);
        }
        accessLevelIndicator.setVisibility(showsIndicator ? View.VISIBLE : View.GONE);

    }

    /**
     * LIMITED and PRIVATE map to their own icons and PUBLIC to 0, meaning no icon. A null access
     * mode, or any value not listed, falls through to the confidential icon.
     */
    public int getAccessModeIconResId() {
        if (board.accessMode != null) {
            switch (board.accessMode) {
                case LIMITED:
                    return R.drawable.limited_event;
                case PUBLIC:
                    return 0;
                case PRIVATE:
                    return R.drawable.private_event;
            }
        }
        return R.drawable.confidential_event;
    }

    /**
     * True only for a limited board that has a password and that the user is not already playing
     * on.
     */
    public boolean canJoinWithPassword() {
        return board.accessMode == AccessMode.LIMITED && board.passwordPresent && !board.playing;
    }

    /**
     * All must hold: the board still accepts games, the user plays on it, challenge mode is blank
     * or forced_blank, and the player has no pending game and may create games. The player must be
     * non-null.
     */
    public boolean canEnterResult(Player player) {
        return !board.noNewGames && board.playing && (board.challengeMode == ChallengeMode.blank
                || board.challengeMode == ChallengeMode.forced_blank)
                && !player.getPlayerUtils().hasPendingGame() && player.canCreateGame;
    }

    /**
     * Unlike canEnterResult, this does not check player.canCreateGame, but it still needs the user
     * playing on the board and the player free of pending games.
     */
    public boolean canChallenge(Player player) {
        // Forced blank mode allows only direct result entry, so challenges are refused there, as
        // they are on a board that takes no new games.
        return !board.noNewGames && board.playing && board.challengeMode != ChallengeMode.forced_blank && !player.getPlayerUtils().hasPendingGame();
    }

    public String getJoinUrl() {
        String domain = MainApp.resources.getString(R.string.config_domain);

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http")
                .authority(domain)
                .appendPath(AppLocation.PathSegment.BOARDS.getPath())
                .appendPath(board.code)
                .appendPath(AppLocation.PathSegment.JOIN.getPath());
        // The token query parameter is added only when the board has a token; otherwise the link
        // carries just the code.
        if (board.getToken() != null) {
            builder.appendQueryParameter("token", board.getToken());
        }
        return builder.build().toString();
    }

    /**
     * Always returns eleven entries in fixed order. An entry is null where its value is null, such
     * as a missing place or password, or an unset flag, so callers must skip nulls.
     */
    public List<String> getBoardsConfigs() {
        List<String> configs = new ArrayList<>();
        configs.add(getStringItem(R.string.text_board_config_creation_date, board.getBoardUtils().getCreationDateString()));
        configs.add(getStringItem(R.string.text_board_config_place_time, board.place));
        configs.add(getStringItem(R.string.text_board_config_password, board.password));
        configs.add(getStringItem(R.string.text_board_config_access_mode, board.getBoardUtils().getAccessModeString()));
        configs.add(getStringItem(R.string.text_board_config_challenge_mode, board.getBoardUtils().getChallengeModeString()));
        // Only this setting always shows yes or no; the four flags after it show only when they
        // are set.
        configs.add(getStringItem(R.string.text_board_config_only_organizer_input, getYesOrNo(board.resultMode == ResultMode.MANUAL)));
        configs.add(getStringItem(R.string.text_board_config_result_can_be_changed, board.getBoardUtils().getResultCanBeChangedString()));
        configs.add(getStringItem(R.string.text_board_config_no_new_players, getYesOrNull(board.noJoins)));
        configs.add(getStringItem(R.string.text_board_config_no_new_challenges, getYesOrNull(board.noNewGames)));
        configs.add(getStringItem(R.string.text_board_config_no_user_abort, getYesOrNull(board.noGameActions)));
        configs.add(getStringItem(R.string.text_board_config_no_draws, getYesOrNull(board.noDraws)));
        return configs;
    }


    /**
     * A null value yields null rather than a formatted line, which is how unset settings drop out
     * of the list.
     */
    private String getStringItem(int templateResId, String value) {
        return value == null ? null : MainApp.resources.getString(templateResId, value);
    }

    public String getCreationDateString() {
        return DateTimeUtils.format(board.createdAt);
    }

    /**
     * accessMode must be non-null here, since a switch on a null enum throws NullPointerException;
     * the same holds for the two mode switches below.
     */
    private String getAccessModeString() {
        int resId = 0;
        switch (board.accessMode) {
            case PUBLIC:
                resId = R.string.access_mode_public;
                break;
            case LIMITED:
                resId = R.string.access_mode_limited;
                break;
            case PRIVATE:
                resId = R.string.access_mode_private;
                break;
        }
        return MainApp.resources.getString(resId);
    }

    private String getChallengeModeString() {
        int resId = 0;
        switch (board.challengeMode) {
            case forced_blank:
                resId = R.string.challenge_mode_forced_blank;
                break;
            case blank:
                resId = R.string.challenge_mode_blank;
                break;
            case present:
                resId = R.string.challenge_mode_present;
                break;
            case accepted:
                resId = R.string.challenge_mode_accepted;
                break;
        }
        return MainApp.resources.getString(resId);
    }


    private String getYesOrNo(boolean value) {
        return MainApp.resources.getString(value ? R.string.text_yes : R.string.text_no);
    }


    /**
     * Maps the board's result-update mode to its label: full_recalc, simple_recalc or no_recalc.
     */
    private String getResultCanBeChangedString() {
        int resId = 0;
        switch (board.resultUpdateMode) {
            case full_recalc:
                resId = R.string.update_result_mode_full_recalc;
                break;
            case simple_recalc:
                resId = R.string.update_result_mode_simple_recalc;
                break;
            case no_recalc:
                resId = R.string.update_result_mode_no_recalc;
                break;
        }
        return MainApp.resources.getString(resId);
    }

    /**
     * False yields null, so a flag that is off leaves a null entry in the settings list instead of
     * a "no" line.
     */
    private String getYesOrNull(boolean value) {
        return value ? MainApp.resources.getString(R.string.text_yes) : null;
    }

    /**
     * Falls back to the "topic not specified" text when the topic is null or empty.
     */
    public String getTopic() {
        return !Strings.isNullOrEmpty(board.topic) ? board.topic : MainApp.resources.getString(R.string.text_board_topic_not_specified);
    }


    public static void startTournamentActivity(final Context context, long tournamentId) {
        // The callback is created with true, and the board opens on fragment 1. A cached board
        // answers first (with no Response); only the server's answer opens the board, once.
        MainApp.apiServices.getBoard(tournamentId, new Callback2<BoardResponse>(true) {
            @Override
            public void success2(BoardResponse boardResponse, Response response) {
                if (response != null) startTournamentActivity(context, boardResponse.board, BoardActivity.TAB_PLAYERS);
            }
        });
    }


    /**
     * A board that needs a password opens the password dialog if one is set. If none is set, the
     * user is told the tournament is not accessible. Otherwise BoardActivity starts on the
     * requested tab.
     */
    public static void startTournamentActivity(Context context, Board board, int fragmentToShow) {
        if (shouldAskForPassword(board)) {
            if (board.passwordPresent) {
                Dialogs.getEnterTournamentPasswordDialog(context, board, false).show();
            } else {
                Dialogs.show(context, R.string.text_this_tournament_is_not_accessible);
            }
        } else {
            context.startActivity(new BoardActivityIntent(context, board, fragmentToShow));
        }
    }

    /**
     * Only private boards the user may not view need this; limited and public boards always open
     * directly.
     */
    public static boolean shouldAskForPassword(Board board) {
        return board.accessMode == AccessMode.PRIVATE && !board.canView;
    }

    /**
     * Looks the board up by code and token rather than by id.
     */
    public static void startTournamentActivity(final Context context, final String tournamentCode, final String tournamentToken, final int fragmentToShow) {
        MainApp.apiServices.getBoard(tournamentCode, tournamentToken, new Callback2<BoardsResponse>(true) {
            @Override
            public void success2(BoardsResponse boardsResponse, Response response) {
                // When no board matches, an OK dialog is shown, and dismissing it restarts tab
                // navigation on tab 1.
                if (boardsResponse.boards.size() == 0) {
                    Dialogs.getOkDialogBuilder(context, R.string.text_board_not_found).dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            TabNavigationActivity.restartTabNavigationActivity(context, 1);
                        }
                    }).show();
                } else {
                    // When several boards match, only the first is used.
                    Board board = boardsResponse.boards.get(0);
                    // The token is cached under the found board's id before the board is opened.
                    EntitiesCache.getInstance().addTournamentToken(board.id, tournamentToken);
                    startTournamentActivity(context, board, fragmentToShow);
                }
            }
        });
    }


}
