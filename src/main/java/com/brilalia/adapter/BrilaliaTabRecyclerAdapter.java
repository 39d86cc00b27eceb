package com.brilalia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.game.Game;
import com.brilalia.view.BoardViewHolderFactory;
import com.brilalia.view.GameViewHolderFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Home tab list: the user's games first, then the user's boards. Each group forms one contiguous
 * run, so BrilaliaTabContentHeadersAdapter can put one sticky header over each.
 */
public class BrilaliaTabRecyclerAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private final List<Game> games = new ArrayList<>();
    private final List<Board> tournaments = new ArrayList<>();

    public BrilaliaTabRecyclerAdapter() {
        // The sticky headers keep their heights by item id.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTypeIndex) {
        RecyclerView.ViewHolder viewHolder;
        // Throws ArrayIndexOutOfBoundsException for an index that is no ordinal of ViewType.
        switch (ViewType.getViewType(viewTypeIndex)) {
            case GAME:
                viewHolder = GameViewHolderFactory.INSTANCE.onCreateViewHolder(parent);
                break;
            case TOURNAMENT:
            default:
                viewHolder = BoardViewHolderFactory.INSTANCE.onCreateViewHolder(parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Covers both row types, so every row gets bound.
        switch (getItemType(position)) {
            case GAME:
                GameViewHolderFactory.INSTANCE.onBindViewHolder(holder, (Game) getItem(position));
                break;
            case TOURNAMENT:
                BoardViewHolderFactory.INSTANCE.onBindViewHolder(holder, (Board) getItem(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // View types, item ids and header ids all rest on the ordinal, so reordering ViewType
        // changes all three at once.
        return getItemType(position).ordinal();
    }

    /**
     * A game and a board may share an id, so the row type is folded into the item id: game 7 gives
     * 14, board 7 gives 15.
     */
    @Override
    public long getItemId(int position) {
        ViewType type = getItemType(position);
        long id = type == ViewType.GAME ? games.get(position).id : tournaments.get(position - games.size()).id;
        // The ids stay distinct only while every id is below Long.MAX_VALUE / 2.
        return id * ViewType.values().length + type.ordinal();
    }

    @Override
    public int getItemCount() {
        return games.size() + tournaments.size();
    }

    /**
     * A Game for GAME rows, a Board for TOURNAMENT rows.
     */
    public Object getItem(int position) {
        // Boards are indexed from the end of the games: with 3 games, position 5 is board 2.
        return getItemType(position) == ViewType.GAME ? games.get(position) : tournaments.get(position - games.size());
    }

    public ViewType getItemType(int position) {
        // Games always come before boards.
        return position < games.size() ? ViewType.GAME : ViewType.TOURNAMENT;
    }

    /**
     * Copies the games, so the caller may pass a subList view. Does not notify the adapter.
     */
    public void replaceGames(List<Game> games) {
        this.games.clear();
        this.games.addAll(games);
    }

    /**
     * Copies the boards. Does not notify the adapter.
     */
    public void replaceTournaments(Collection<Board> tournaments) {
        this.tournaments.clear();
        this.tournaments.addAll(tournaments);
    }

    public enum ViewType {
        GAME, TOURNAMENT;

        public static ViewType getViewType(int viewTypeIndex) {
            return values()[viewTypeIndex];
        }
    }
}
