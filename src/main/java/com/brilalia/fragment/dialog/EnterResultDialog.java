/*
 * Builds the enter-result dialog for a game against one player on a board. The constructor builds
 * a titled MaterialDialog with a custom view. configureDialog then binds the views, shows the
 * board title, sport icon, opponent name and avatar, and attaches the win, draw and loss handlers.
 * Each handler is an EnterResultClickListener carrying the board id, player id, result and game.
 * When it reports a created game, the dialog closes and may open EnteredResultDialog.
 */
package com.brilalia.fragment.dialog;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brilalia.BaseActivity;
import com.brilalia.R;
import com.brilalia.api.entity.Player;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.game.Game;
import com.brilalia.api.entity.utils.GameUtils;
import com.brilalia.util.ConfiguredImageLoader;
import com.brilalia.util.EnterResultClickListener;
import com.brilalia.util.UserActivityIntent;
import com.brilalia.view.UserAvatarView;

public class EnterResultDialog extends BaseMaterialDialogBuilder {

    private final BaseActivity activity;
    private final Player player;
    private final Board board;
    /**
     * May be null. Null marks the entry as a new game, and the follow-up dialog then shows its
     * open-game button.
     */
    private final Game game;
    private final MaterialDialog dialog;

    public EnterResultDialog(BaseActivity activity, Player player, Board board, Game game) {
        this.activity = activity;
        this.player = player;
        this.board = board;
        this.game = game;

        MaterialDialog.Builder builder = createDialogBuilder();

        dialog = builder.build();

        configureDialog();
    }

    private MaterialDialog.Builder createDialogBuilder() {
        // No buttons are set. The code here closes the dialog only from the GameCreatedListener.
        return new MaterialDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_Brilalia_ActionBar))
                .customView(R.layout.enter_result_dialog, false)
                .title(R.string.enter_result);
    }

    private void configureDialog() {
        View customView = dialog.getCustomView();
        final ViewHolder vh = new ViewHolder(customView);

        vh.tournamentTitle.setText(board.title);
        ConfiguredImageLoader.DEFAULT_IMAGE_LOADER.displayImage(board.sport.darkImageUrl, vh.sportIcon);

        vh.opponentName.setText(player.getPlayerUtils().getFirstAndLastNames());

        vh.avatar.setUser(player.user);

        // Boards without draws hide the draw option, leaving only win and loss.
        if (board.noDraws) {
            vh.resultDraw.setVisibility(View.GONE);
        }

        final boolean createNewGame = game == null;

        EnterResultClickListener.GameCreatedListener listener = new EnterResultClickListener.GameCreatedListener() {
            @Override
            public void onGameCreated(Game game) {
                dialog.dismiss();
                // This game is the one the listener reports, not the field. The confirmation opens
                // only when its GameUtils says so, and it includes the open-game button when a new
                // game was created.
                if (game.getGameUtils().shouldShowResultConfirmationDialog()) {
                    Dialogs.getEnteredResultDialog(activity, createNewGame, game).show();
                }
            }
        };

        vh.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar opens the user's screen only when the player has a linked
                // user; otherwise the tap does nothing.
                if(player.user != null) {
                    activity.startActivity(new UserActivityIntent(activity, player.user.id, 0));
                }
            }
        });

        // The three result handlers share one listener and differ only in the MyResult value they
        // send.
        vh.resultWin.setOnClickListener(new EnterResultClickListener(board.id, player.id,
                GameUtils.MyResult.I_WON, game, listener));

        vh.resultDraw.setOnClickListener(new EnterResultClickListener(board.id, player.id,
                GameUtils.MyResult.DRAW, game, listener));

        vh.resultLost.setOnClickListener(new EnterResultClickListener(board.id, player.id,
                GameUtils.MyResult.I_LOST, game, listener));
    }

    @Override
    public MaterialDialog getDialog() {
        return dialog;
    }

    /**
     * View holder for this dialog.
     */
    public static class ViewHolder {
        @InjectView(R.id.enter_result_tournament_name)
        TextView tournamentTitle;

        @InjectView(R.id.enter_result_opponent_name)
        TextView opponentName;

        @InjectView(R.id.enter_result_result_win)
        View resultWin;
        @InjectView(R.id.enter_result_result_draw)
        View resultDraw;
        @InjectView(R.id.enter_result_result_lost)
        View resultLost;

        @InjectView(R.id.enter_result_tournament_icon)
        ImageView sportIcon;

        @InjectView(R.id.enter_result_opponent_photo)
        UserAvatarView avatar;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
