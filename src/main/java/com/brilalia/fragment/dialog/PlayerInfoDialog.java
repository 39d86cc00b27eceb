/*
 * Builds a MaterialDialog that shows one player's avatar, standing and game statistics, with
 * buttons that depend on the player's state. The constructor stores its inputs and picks the
 * buttons in createBuilder. It then builds the dialog and only afterwards fills the custom view
 * through a ViewHolder, since that view exists only after build. Button callbacks open the pending
 * game, post a challenge, open the enter-result dialog or simply dismiss;
 * BaseMaterialDialogBuilder receives the built dialog through getDialog.
 */
package com.brilalia.fragment.dialog;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brilalia.BaseActivity;
import com.brilalia.MainActivityIntent;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.ApiUtils;
import com.brilalia.api.entity.Player;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.utils.BoardUtils;
import com.brilalia.util.DateTimeUtils;
import com.brilalia.util.PlayerUtils;
import com.brilalia.util.UserActivityIntent;
import com.brilalia.view.UserAvatarView;

public class PlayerInfoDialog extends BaseMaterialDialogBuilder {
    private final MaterialDialog dialog;

    private final BaseActivity activity;
    private final Player player;
    private final Board board;
    private final PlayerUtils pu;

    /**
     * board may be null; that only rules out the challenge and enter-result buttons and the
     * no-new-games hint. A player without a user is rejected with IllegalArgumentException before
     * any dialog is built.
     */
    public PlayerInfoDialog(BaseActivity activity, Player player, Board board) {
        this.activity = activity;
        this.player = player;
        this.board = board;

        pu = player.getPlayerUtils();
        if (player.user == null) {
            throw new IllegalArgumentException("Not enough information about this player.user.");
        }
        MaterialDialog.Builder builder = createBuilder();
        dialog = builder.build();
        configureDialog();
    }

    /**
     * The themed wrapper applies the list item style to the dialog, and the custom layout is
     * wrapped in a scroll view. Buttons are chosen in priority order: a pending game comes first,
     * then challenge and enter-result, which need a board and canCreateGame; every other case gets
     * a plain OK.
     */
    private MaterialDialog.Builder createBuilder() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(
                new ContextThemeWrapper(activity, R.style.SpieltagListItem))
                .title(R.string.player)
                .customView(R.layout.listitem_standing, true);

        if (pu.hasPendingGame()) {
            addOpenPendingGameButton(builder);
        } else if (board != null && player.canCreateGame) {
            addChallengeAndEnterResultDialogButtons(builder);
        } else {
            addOkDialogButton(builder);
        }

        return builder;
    }

    private void configureDialog() {
        ViewHolder vh = new ViewHolder(dialog.getCustomView());

        // Set avatar:
        vh.avatar.setUser(player.user);

        // Set name:
        vh.name.setText(player.getPlayerUtils().getFirstAndLastNames());
        // The avatar and its container share this listener, so a tap on either opens the user's
        // profile.
        View.OnClickListener openUser = new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (player.user != null) {
                    activity.startActivity(new UserActivityIntent(activity, player.user.id, 0));
                }
            }
        };
        vh.avatar.setOnClickListener(openUser);
        vh.avatarContainer.setOnClickListener(openUser);

        // Current position:
        vh.currentPosition.setText(String.format(
                MainApp.resources.getString(R.string.player_current_position), player.position));

        // Games count:
        vh.gamesCount.setText(String.format(
                MainApp.resources.getString(R.string.player_games_count), pu.getGamesCount()));

        // Highest position:
        vh.highestPosition.setText(String.format(
                MainApp.resources.getString(R.string.player_highest_position), player.highestPosition));

        // Joined ago:
        vh.joinedAgo.setText(String.format(
                MainApp.resources.getString(R.string.player_joined_ago), DateTimeUtils.format(player.createdAt)));

        // Wins and Defeats:
        boolean hasGames = (pu.getGamesCount() > 0);
        // With zero games the win and defeat percentages are neither set nor shown. With a count
        // of 4, for example, both lines become visible and show the percentages from PlayerUtils.
        if (hasGames) {
            vh.wins.setText(String.format(
                    MainApp.resources.getString(R.string.player_wins), pu.getWinsPercentage()));
            vh.defeats.setText(String.format(
                    MainApp.resources.getString(R.string.player_defeats), pu.getLosesPercentage()));
        }
        vh.wins.setVisibility(hasGames ? View.VISIBLE : View.GONE);
        vh.defeats.setVisibility(hasGames ? View.VISIBLE : View.GONE);

        // The bottom hint is only set and revealed when a board is given and that board forbids
        // new games.
        if (board != null && board.noNewGames) {
            vh.setBottomHintMessage(R.string.observation_new_games_are_not_allowed);
        }
    }

    private void addOpenPendingGameButton(MaterialDialog.Builder builder) {
        builder.positiveText(R.string.open_pending_game);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                // Opens the player's pending game by its id through a MainActivityIntent.
                activity.startActivity(MainActivityIntent.getGameIntent(activity, player.pendingGameId));
            }
        });
    }

    /**
     * Only reached with a non-null board, since createBuilder checks it first. Each button text is
     * set only when BoardUtils allows that action for this player, so the dialog may show the
     * neutral challenge button, the positive enter-result button, both or neither. The single
     * callback handles whichever button is shown.
     */
    private void addChallengeAndEnterResultDialogButtons(MaterialDialog.Builder builder) {
        assert board != null;
        BoardUtils boardUtils = board.getBoardUtils();

        // neutralText will be challenge text
        if (boardUtils.canChallenge(player)) {
            builder.neutralText(R.string.challenge_this_player);
        }

        // positiveText will be enter-result text
        if (boardUtils.canEnterResult(player)) {
            builder.positiveText(R.string.enter_result_game_against);
        }

        // Both buttons:
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                onEnterResultClicked();
            }

            @Override
            public void onNeutral(MaterialDialog dialog) {
                super.onNeutral(dialog);
                onChallengeClicked();
            }

            private void onEnterResultClicked() {
                showEnterResultDialog(board);
            }

            private void onChallengeClicked() {
                ApiUtils.postChallenge(board, player);
            }

            // The enter-result dialog is created for this player and board, with null as its last
            // argument, and shown on top.
            private void showEnterResultDialog(final Board board) {
                Dialogs.getEnterResultDialog(
                        activity, player, board, null).show();
            }
        });
    }

    private void addOkDialogButton(MaterialDialog.Builder builder) {
        // Add this dialog's Ok button:
        builder.positiveText(R.string.ok);
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                dialog.dismiss();
            }
        });
    }

    /**
     * Hands the dialog built in the constructor to the base class.
     */
    @Override
    protected MaterialDialog getDialog() {
        return dialog;
    }

    public static class ViewHolder {
        @InjectView(R.id.player_avatar_container)
        View avatarContainer;
        @InjectView(R.id.player_avatar) UserAvatarView avatar;
        @InjectView(R.id.player_name) TextView name;
        @InjectView(R.id.player_current_position) TextView currentPosition;
        @InjectView(R.id.player_highest_position) TextView highestPosition;
        @InjectView(R.id.player_games_count) TextView gamesCount;
        @InjectView(R.id.player_wins) TextView wins;
        @InjectView(R.id.player_defeats) TextView defeats;
        @InjectView(R.id.player_joined_ago) TextView joinedAgo;
        @InjectView(R.id.player_listitem_bottom_text) TextView bottomHint;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        public void setBottomHintMessage(int resource) {
            bottomHint.setText(resource);
            bottomHint.setVisibility(View.VISIBLE);
        }
    }
}
