/*
 * Lists the actions available for a player on a board, styled with the dialog theme. The
 * constructor computes the list once with getPlayerActions and adds it, so the adapter does not
 * follow later changes to the player or board. ArrayAdapter inflates each row from
 * listitem_player_action, and getView then sets the title's label and a text size chosen by
 * importance.
 */
package com.brilalia.adapter;

import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.joanzapata.iconify.widget.IconTextView;
import com.brilalia.BaseActivity;
import com.brilalia.R;
import com.brilalia.api.entity.Player;
import com.brilalia.api.entity.board.Board;

import java.util.ArrayList;
import java.util.List;

public class PlayerActionsAdapter extends ArrayAdapter<PlayerAction> {

    public PlayerActionsAdapter(BaseActivity activity, Player player, Board board) {
        // Wrapping the activity in the dialog theme makes inflated rows resolve that theme's
        // attributes. The text view id tells ArrayAdapter which view receives the item's text.
        super(new ContextThemeWrapper(activity, R.style.Theme_Brilalia_Dialog), R.layout.listitem_player_action, R.id.player_menu_action_title);
        addAll(getPlayerActions(board, player));
    }

    public static List<PlayerAction> getPlayerActions(Board board, Player player) {
        List<PlayerAction> actions = new ArrayList<>();
        // CHALLENGE and ENTER_RESULT are withheld when the player is the current user;
        // PENDING_GAME and SET_POSITION do not check this.
        boolean currentUser = player.getPlayerUtils().isCurrentUser();
        if (board.getBoardUtils().canChallenge(player) && !currentUser) actions.add(new PlayerAction(PlayerAction.Type.CHALLENGE, R.string.player_action_challenge, true));
        if (board.getBoardUtils().canEnterResult(player) && !currentUser) actions.add(new PlayerAction(PlayerAction.Type.ENTER_RESULT, R.string.player_action_enter_result, true));
        if (player.getPlayerUtils().hasPendingGame()) actions.add(new PlayerAction(PlayerAction.Type.PENDING_GAME, R.string.player_action_pending_game, true));
        if (board.canEdit) actions.add(new PlayerAction(PlayerAction.Type.SET_POSITION, R.string.player_action_set_position, true));
        // INFO is always appended last, so the list is never empty. Every action here is created
        // as important.
        actions.add(new PlayerAction(PlayerAction.Type.INFO, R.string.player_action_info, true));
        return actions;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates or reuses the row and fills the text view with the item's
        // toString(), which the next lines overwrite.
        View v = super.getView(position, convertView, parent);

        // A new holder is built on each call, so the id lookup repeats even for recycled rows.
        ViewHolder vh = new ViewHolder(v);

        PlayerAction item = getItem(position);
        vh.title.setText(item.getActionLabel());
        // getDimension returns pixels, hence the COMPLEX_UNIT_PX unit.
        vh.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.getResources().getDimension(item.isImportant() ? R.dimen.player_action_text_size_important : R.dimen.player_action_text_size));

        return v;
    }

    public static class ViewHolder {
        @InjectView(R.id.player_menu_action_title) public IconTextView title;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
