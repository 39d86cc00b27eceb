/*
 * Builds a MaterialDialog that reports a game result to the signed-in user. It shows a
 * congratulation line only on a win, an outcome sentence naming the opponent, a motivator text,
 * and before/after avatar pairs with rank badges plus an arrow image chosen by whether player
 * stats changed. The constructor creates the builder, builds the dialog, then fills its custom
 * view through a ViewHolder that ButterKnife binds, and every value comes from the Game's
 * GameUtils. An optional neutral button opens the game screen.
 */
package com.brilalia.fragment.dialog;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brilalia.BaseActivity;
import com.brilalia.MainActivityIntent;
import com.brilalia.R;
import com.brilalia.api.entity.game.Game;
import com.brilalia.api.entity.utils.GameUtils;
import com.brilalia.session.UserSession;
import com.brilalia.view.UserNameAvatarView;

public class EnteredResultDialog extends BaseMaterialDialogBuilder {
    private final boolean showOpenGameButton;
    private final BaseActivity activity;
    private final Game game;
    private final MaterialDialog dialog;

    public EnteredResultDialog(BaseActivity activity, boolean showOpenGameButton, Game game) {
        this.activity = activity;
        this.showOpenGameButton = showOpenGameButton;
        this.game = game;

        // The order matters: activity and game must be assigned first because both helpers read
        // them, and the dialog must be built before configureDialog reads its custom view.
        MaterialDialog.Builder builder = createDialogBuilder();
        dialog = builder.build();
        configureDialog();
    }

    private MaterialDialog.Builder createDialogBuilder() {
        // Wrapping the activity in the dialog theme makes the custom layout inflate with
        // Theme_Brilalia_Dialog styles.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_Brilalia_Dialog));
        builder
                .customView(R.layout.dialog_entered_result, false)
                .title(R.string.entered_result_title)
                .positiveText(R.string.entered_result_ok)
                .callback(new MaterialDialog.ButtonCallback(){
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                    }

                    // The neutral button exists only when showOpenGameButton adds its text below,
                    // so this path is reached only in that case, and it opens the main activity on
                    // this game's id.
                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        super.onNeutral(dialog);
                        activity.startActivity(MainActivityIntent.getGameIntent(activity, game.id));
                    }
                });

        if(showOpenGameButton) {
            builder.neutralText(R.string.entered_result_open_game);
        }

        return builder;
    }

    private void configureDialog() {
        EnteredResultDialog.ViewHolder vh = new EnteredResultDialog.ViewHolder(dialog.getCustomView());
        GameUtils gu = game.getGameUtils();
        setCongratulationMessage(vh.congratulation);
        setOutcomeMessage(vh.outcome);

        // The arrow image and the distant-ranks visibility each follow a GameUtils flag, and GONE
        // removes the distant-ranks view from the layout instead of leaving empty space.
        vh.arrows.setImageResource(gu.playerStatsChanged()? R.drawable.arrows_swap : R.drawable.arrows_same);
        vh.distantRanks.setVisibility(gu.isDistantRanksBeforeGame()? View.VISIBLE : View.GONE);

        vh.motivator.setText(game.motivator.text);

        // Each badge shows the rank position as decimal text, so position 3 becomes "3".
        vh.avatarBeforeHigher.setUser(gu.getBeforeGameHigherUser());
        vh.avatarBeforeHigher.setAvatarBadgeText(Long.toString(gu.getBeforeGameHigherUserPosition()));
        vh.avatarBeforeLower.setUser(gu.getBeforeGameLowerUser());
        vh.avatarBeforeLower.setAvatarBadgeText(Long.toString(gu.getBeforeGameLowerUserPosition()));

        vh.avatarAfterHigher.setUser(gu.getAfterGameHigherUser());
        vh.avatarAfterHigher.setAvatarBadgeText(Long.toString(gu.getAfterGameHigherUserPosition()));
        vh.avatarAfterLower.setUser(gu.getAfterGameLowerUser());
        vh.avatarAfterLower.setAvatarBadgeText(Long.toString(gu.getAfterGameLowerUserPosition()));
    }

    private void setCongratulationMessage(TextView congratulation) {
        boolean winner = game.getGameUtils().isWinner();
        congratulation.setVisibility(winner ? View.VISIBLE: View.GONE);

        // The message is formatted even when the view is hidden. The session user is dereferenced
        // directly, so a session without a user would throw here.
        String template = activity.getString(R.string.entered_result_congratulation);
        String congratsMessage = String.format(template, UserSession.getUserSession().getUser().firstName);
        congratulation.setText(congratsMessage);
    }

    private int getOutcomeMessage() {
        GameUtils gu = game.getGameUtils();

        // A win is checked before a draw, so the result is won first, then draw, and lost in every
        // other case.
        return gu.isWinner() ?
                R.string.entered_result_outcome_won:
                    gu.isDraws() ?
                    R.string.entered_result_outcome_draw:
                    R.string.entered_result_outcome_lost;
    }

    private void setOutcomeMessage(TextView outcome) {
        String template = activity.getString(getOutcomeMessage());
        // When the opponent has no user, an empty string fills the template's placeholder instead
        // of a name.
        String message = String.format(template,
                game.getGameUtils().getOpponentPlayer().user != null ?
                        game.getGameUtils().getOpponentPlayer().user.firstName : "");
        outcome.setText(message);
    }

    @Override
    public MaterialDialog getDialog() {
        return dialog;
    }

    public static class ViewHolder {
        TextView congratulation;
        TextView outcome;

        UserNameAvatarView avatarBeforeHigher;

        View distantRanks;

        UserNameAvatarView avatarBeforeLower;

        UserNameAvatarView avatarAfterHigher;
        UserNameAvatarView avatarAfterLower;

        ImageView arrows;

        TextView motivator;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
