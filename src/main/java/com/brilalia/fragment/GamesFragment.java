/*
 * Base screen for a list of games with sticky headers, pull-to-refresh and an empty state;
 * subclasses supply the data through doRefresh and setGames. The adapter is created in onCreate,
 * before any view exists. It is attached to the list in onViewCreated, and setAdapter also
 * attaches it at once when the list already exists. showProgress combines the base spinner with
 * the empty-state text, which appears only when loading has finished with zero games.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.eowise.recyclerview.stickyheaders.OnHeaderClickListener;
import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.brilalia.MainActivityIntent;
import com.brilalia.R;
import com.brilalia.adapter.GamesAdapter;
import com.brilalia.adapter.GamesHeadersAdapter;
import com.brilalia.api.entity.game.Game;
import com.brilalia.view.OnRecyclerItemClickListener;
import com.brilalia.view.VerticalScrollPositionComputingRecyclerView;

import java.util.List;

public abstract class GamesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected GamesAdapter adapter;
    @InjectView(R.id.emptyState)
    TextView emptyState;
    @InjectView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.recyclerView)
    VerticalScrollPositionComputingRecyclerView recyclerView;
    @InjectView(R.id.enterGameFAB)
    View enterGameFAB;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // createGamesAdapter is the hook that lets a subclass supply a different adapter.
        setAdapter(createGamesAdapter());
    }

    protected void setAdapter(GamesAdapter adapter) {
        this.adapter = adapter;
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    protected GamesAdapter createGamesAdapter() {
        return new GamesAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The floating button is always hidden on this screen.
        enterGameFAB.setVisibility(View.GONE);

        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        GamesHeadersAdapter gamesHeadersAdapter = new GamesHeadersAdapter(adapter);
        // The headers come from a GamesHeadersAdapter that wraps the same adapter. The header
        // click listener does nothing.
        StickyHeadersItemDecoration itemDecoration = new StickyHeadersBuilder()
                .setAdapter(adapter)
                .setRecyclerView(recyclerView)
                .setStickyHeadersAdapter(gamesHeadersAdapter, false)
                .setOnHeaderClickListener(new OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View header, long headerId) {
                    }
                })
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView.getContext(),
                new OnRecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // The list reports the tapped view's position, and the game at that
                        // adapter position opens through the main activity intent. A null item is
                        // ignored.
                        int itemPosition = recyclerView.getChildPosition(view);
                        final Game item = adapter.getItem(itemPosition);
                        if (item != null) {
                            startActivity(MainActivityIntent.getGameIntent(getActivity(), item.id));
                        }
                    }
                }));
        // The spinner shows only while the adapter has no items. For example, a fresh view with
        // zero items shows progress until setGames runs.
        showProgress(adapter.getItemCount() == 0);
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.my_games_screen_title);
    }

    @Override
    protected String getFragmentSubtitle() {
        return "";
    }

    @Override
    protected void showProgress(boolean progress) {
        super.showProgress(progress);
        // For example, progress false with 0 games shows the empty text, while progress true or
        // any game at all hides it.
        final boolean showEmptyState = !progress && getGamesCount() == 0;
        if (emptyState != null)
            emptyState.setVisibility(showEmptyState ? View.VISIBLE : View.GONE);
    }

    public int getGamesCount() {
        // Counts 0 when either the adapter or its list is missing.
        return (adapter != null && adapter.getGames() != null) ? adapter.getGames().size() : 0;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_games, container, false);
    }

    @Override
    public void onRefresh() {
        // This class turns the refresh indicator on here but never calls showRefreshing(false)
        // itself.
        showRefreshing(true);
        doRefresh();
    }

    public abstract void doRefresh();


    protected void showRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(refreshing);
    }

    protected void setGames(List<Game> games) {
        // Progress is stopped only after the games are set, so showProgress sees the new count
        // when it decides on the empty state.
        adapter.setGames(games);
        showProgress(false);
    }

}
