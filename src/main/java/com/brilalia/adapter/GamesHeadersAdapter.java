/*
 * Supplies sticky section headers for a GamesAdapter's rows by asking it for each position's
 * ViewType. Positions of the same type share a header id, so runs of in-progress and completed
 * games each fall under their own header. The padding row gets a separate id, and its header views
 * are hidden.
 */
package com.brilalia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;
import com.brilalia.MainApp;
import com.brilalia.R;

public class GamesHeadersAdapter implements StickyHeadersAdapter<GamesHeadersAdapter.ViewHolder> {
    private final GamesAdapter adapter;

    public GamesHeadersAdapter(GamesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.sticky_header_games, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Every type other than completed, padding included, gets the in-progress title and icon.
        boolean completed = adapter.getViewTypeEnum(position) == GamesAdapter.ViewType.COMPLETED_GAME;
        viewHolder.title.setText(MainApp.resources.getString(completed ? R.string.games_header_completed : R.string.games_header_in_progress));
        viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(MainApp.resources.getDrawable(completed ? R.drawable.ic_games_completed : R.drawable.ic_games_in_progress), null, null, null);

        switch (getViewType(position)) {
            case HEADER_PADDING:
                viewHolder.itemView.setVisibility(View.GONE);
                viewHolder.title.setVisibility(View.GONE);
                viewHolder.expandIndicator.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the ordinal: 0 for in progress, 1 for completed, 2 for padding.
        return getViewType(position).ordinal();
    }

    protected GamesAdapter.ViewType getViewType(int position) {
        return adapter.getViewTypeEnum(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.sticky_header_title) TextView title;
        @InjectView(R.id.sticky_header_expand_indicator) ImageView expandIndicator;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
