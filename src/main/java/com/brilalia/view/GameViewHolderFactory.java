/*
 * Builds and binds RecyclerView rows that summarize one game from the current user's side. A row
 * shows the opponent's short name and avatar, the board title, an icon for the user's entered
 * result, and how long ago the game was created. One shared, stateless INSTANCE serves all
 * callers, and ViewHolder caches the row's views so binding needs no lookups.
 */
package com.brilalia.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brilalia.R;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.game.Game;
import com.brilalia.api.entity.utils.GameUtils;
import com.brilalia.util.DateTimeUtils;

public class GameViewHolderFactory extends RecyclerAdapterViewFactory<Game> {
    public static final GameViewHolderFactory INSTANCE = new GameViewHolderFactory();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params resolve against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_player, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Game item) {
        doBind((ViewHolder)holder, item);
    }

    public void doBind(ViewHolder holder, Game game) {
        assert game.attacker != null;
        assert game.attacker.user != null;
        // Every field is set on each bind because holders are reused across games.
        GameUtils gUtils = game.getGameUtils();
        User opponent = gUtils.getOpponentUser();
        holder.name.setText(opponent.getUserUtils().getShortName());
        holder.avatar.setUser(opponent);
        holder.tournament.setText(game.board.title);
        GameUtils.MyResult result = gUtils.getMyEnteredResult();
        holder.outcome.setImageDrawable(gUtils.getResultDrawable(result));
        // An empty string, rather than leaving the text as it was, keeps a recycled row from
        // showing the previous game's time.
        holder.time.setText(game.createdAt != null ? DateTimeUtils.formatRelativeTime(game.createdAt.getTime()):"");
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.user_avatar) UserAvatarView avatar;
        @InjectView(R.id.name) TextView name;
        @InjectView(R.id.tournament) TextView tournament;
        @InjectView(R.id.outcome) ImageView outcome;
        @InjectView(R.id.time) TextView time;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.inject(this, v);
        }

    }
}
