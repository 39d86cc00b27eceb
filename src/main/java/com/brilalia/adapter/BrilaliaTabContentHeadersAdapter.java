package com.brilalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;
import com.brilalia.MainApp;
import com.brilalia.R;

/**
 * Sticky headers for BrilaliaTabRecyclerAdapter: one over the games and one over the boards. The
 * header id is the row type's ordinal. Header rows share the layout and view holder of
 * GamesHeadersAdapter.
 */
public class BrilaliaTabContentHeadersAdapter implements StickyHeadersAdapter<GamesHeadersAdapter.ViewHolder> {
    private final BrilaliaTabRecyclerAdapter adapter;

    public BrilaliaTabContentHeadersAdapter(BrilaliaTabRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public GamesHeadersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GamesHeadersAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticky_header_games, parent, false));
    }

    @Override
    public void onBindViewHolder(GamesHeadersAdapter.ViewHolder viewHolder, int position) {
        // Every row that is not a game is a board.
        boolean games = adapter.getItemType(position) == BrilaliaTabRecyclerAdapter.ViewType.GAME;
        viewHolder.title.setText(MainApp.resources.getString(games ? R.string.label_mygames : R.string.label_myboards));
        // The header opens the full list of games or boards, so the indicator is always shown.
        viewHolder.expandIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public long getHeaderId(int position) {
        // All rows of a run share one id, and so one header; this holds only because games and
        // boards never interleave.
        return adapter.getItemType(position).ordinal();
    }

    public BrilaliaTabRecyclerAdapter.ViewType getViewTypeFromHeaderId(long headerId) {
        // The inverse of getHeaderId; an id that is no ordinal of ViewType throws
        // ArrayIndexOutOfBoundsException.
        return BrilaliaTabRecyclerAdapter.ViewType.getViewType((int) headerId);
    }
}
