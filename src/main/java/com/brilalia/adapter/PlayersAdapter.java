/*
 * Keeps one list of players and feeds it to two kinds of views at once. The RecyclerView side uses
 * the inherited adapter observers, while ListView observers sit in a separate DataSetObservable.
 * Every change to the list goes through notifyChanged, so both kinds of view refresh together.
 * Item ids are the players' ids, and stable ids are turned on, so a RecyclerView can keep track of
 * a row across refreshes.
 */
package com.brilalia.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brilalia.R;
import com.brilalia.api.entity.Player;
import com.brilalia.view.PlayerAvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Players of a board, one row each with the avatar (position as badge) and the name. It serves
 * both a RecyclerView (BoardPlayersFragment) and a ListView (SelectPlayerDialog): the ListView path
 * builds its rows through the same view holder.
 */
public class PlayersAdapter extends BaseRecyclerAdapter<PlayersAdapter.ViewHolder> implements ListAdapter {

    private final List<Player> players = new ArrayList<>();
    /**
     * Holds only the observers added through registerDataSetObserver; the RecyclerView observers
     * are kept by the base adapter.
     */
    private final DataSetObservable listObservers = new DataSetObservable();

    public PlayersAdapter() {
        setHasStableIds(true);
    }

    /**
     * Copies the players into the adapter's own list.
     */
    public void setPlayers(List<Player> players) {
        this.players.clear();
        this.players.addAll(players);
        // An empty list is allowed; it leaves getCount at 0 and isEmpty true in both views.
        notifyChanged();
    }

    /**
     * Matches by id, so a player from another list or event removes the same row.
     */
    public void removePlayer(Player player) {
        // List.remove drops only the first equal element, and views are told only when a row was
        // actually removed.
        if (players.remove(player)) {
            notifyChanged();
        }
    }

    private void notifyChanged() {
        // Both calls are needed: the first refreshes RecyclerView observers and the second
        // refreshes ListView observers.
        notifyDataSetChanged();
        listObservers.notifyChanged();
    }

    @Override
    public Player getItem(int position) {
        return players.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    // RecyclerView.Adapter

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_board_player, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Player player = getItem(position);
        holder.avatar.setPlayer(player);
        holder.name.setText(player.getPlayerUtils().getFirstAndLastNames());
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    // ListAdapter

    @Override
    public int getCount() {
        return getItemCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passes view type 0, the only type, which agrees with getViewTypeCount returning 1.
            // The holder is stored as the row's tag so that a recycled row can find it again.
            holder = onCreateViewHolder(parent, 0);
            holder.itemView.setTag(holder);
        } else {
            // Any convertView was built by this method, so its tag is always a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return players.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        listObservers.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        listObservers.unregisterObserver(observer);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final PlayerAvatarView avatar;
        final TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (PlayerAvatarView) itemView.findViewById(R.id.board_player_avatar);
            name = (TextView) itemView.findViewById(R.id.board_player_name);
        }
    }
}
