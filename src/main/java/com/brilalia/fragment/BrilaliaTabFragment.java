/*
 * Lists the signed-in user's games, at most three, and tournaments in one list with sticky section
 * headers, pull-to-refresh and an empty-state panel. onCreate starts onRefresh before any view
 * exists. onRefresh zips the games and boards requests, caches both results and replaces the
 * adapter's contents, and it also loads any lists already held in EntitiesCache. Bus events for
 * game responses, leaving a board and posted game messages each run onRefresh again. When both
 * lists come back empty, it asks the host to switch to tab 0.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.eowise.recyclerview.stickyheaders.OnHeaderClickListener;
import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.brilalia.AppLocation;
import com.brilalia.BoardActivity;
import com.brilalia.MainActivityIntent;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.adapter.BrilaliaTabContentHeadersAdapter;
import com.brilalia.adapter.BrilaliaTabRecyclerAdapter;
import com.brilalia.api.EntitiesCache;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.game.Game;
import com.brilalia.api.entity.utils.BoardUtils;
import com.brilalia.api.response.BaseResponse;
import com.brilalia.api.response.BoardsResponse;
import com.brilalia.api.response.GameResponse;
import com.brilalia.api.response.PostGameMessageResponse;
import com.brilalia.event.ChangeTabEvent;
import com.brilalia.event.LeaveBoardEvent;
import com.brilalia.session.UserSession;
import com.brilalia.util.UserActivityIntent;
import com.brilalia.view.OnRecyclerItemClickListener;
import com.squareup.otto.Subscribe;

import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;

import timber.log.Timber;

public class BrilaliaTabFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnHeaderClickListener {

    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.empty_state_container)
    View emptyStateContainer;
    @InjectView(R.id.btn_discover)
    Button emptyStateDiscover;

    /**
     * The adapter is created in onCreate and outlives the views, so data loaded before the view
     * exists is kept and shown once the list is attached.
     */
    private BrilaliaTabRecyclerAdapter adapter;
    private BrilaliaTabContentHeadersAdapter headersAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before onRefresh, because the cache branch of onRefresh calls addGames
        // and addTournaments on the adapter.
        adapter = new BrilaliaTabRecyclerAdapter();
        // fetch items from API on start. View will be supplied by recyclerAdapter
        onRefresh();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is only shown when the adapter is still empty. If cached lists were already
        // loaded in onCreate, the list appears without it.
        showInitialLoadProgress();

        emptyStateDiscover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDiscoverTab(true);
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        // Created only here, after the views are bound. onHeaderClick depends on it, and headers
        // can only be clicked once this setup has run.
        headersAdapter = new BrilaliaTabContentHeadersAdapter(adapter);
        StickyHeadersItemDecoration stickyHeaders = new StickyHeadersBuilder()
                .setAdapter(adapter)
                .setRecyclerView(recyclerView)
                .setStickyHeadersAdapter(headersAdapter, false)
                .setOnHeaderClickListener(this)
                .build();
        recyclerView.addItemDecoration(stickyHeaders);

        // A tap is resolved through the adapter to its item and type. Only GAME and TOURNAMENT
        // rows react, and any other row type is ignored.
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView.getContext(),
                new OnRecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Object o = adapter.getItem(position);
                        switch (adapter.getItemType(position)) {
                            case GAME:
                                onGameItemClick((Game) o);
                                break;
                            case TOURNAMENT:
                                onTournamentItemClick((Board) o);
                                break;
                        }
                    }
                }));

    }

    private void showInitialLoadProgress() {
        // Moves the refresh indicator's end position to 24dp, converted to pixels for the current
        // screen density.
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                        getResources().getDisplayMetrics()));
        if (adapter.getItemCount() == 0 && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }

    }

    private void onGameItemClick(Game game) {
        startActivity(MainActivityIntent.getGameIntent(getActivity(), game.id));
    }

    private void onTournamentItemClick(Board board) {
        BoardUtils.startTournamentActivity(getBaseActivity(), board, BoardActivity.TAB_PLAYERS);
    }

    @Override
    public void onRefresh() {
        // Assumes a signed-in user. Its id keys both API calls and the cache entries.
        final User user = UserSession.getUserSession().getUser();
        final EntitiesCache cache = EntitiesCache.getInstance();

        // zip emits once, after both requests have answered. If either request fails, onError runs
        // and nothing is combined or cached.
        Observable.zip(MainApp.apiServices.getUserGames(user.id).observeOn(AndroidSchedulers.mainThread()),
                MainApp.apiServices.getUserBoards(user.id).observeOn(AndroidSchedulers.mainThread()),
                new Func2<BaseResponse, BoardsResponse, Pair<List<Game>, List<Board>>>() {
                    @Override
                    public Pair<List<Game>, List<Board>> call(BaseResponse gamesResponse, BoardsResponse boardsResponse) {
                        // Both responses are cached in this function, on the main thread: caching
                        // posts GameUpdatedEvent, whose subscribers redraw an open game screen.
                        gamesResponse.cacheData();
                        boardsResponse.cacheData();
                        // When both lists are empty, the tab switch is requested before onNext
                        // runs. onNext still fills the adapter and updates the empty state.
                        if (boardsResponse.boards.size() == 0 && gamesResponse.games.size() == 0) {
                            openDiscoverTab(false);
                        }

                        // first holds the full games list and second the boards, and onNext relies
                        // on this order.
                        return new Pair<List<Game>, List<Board>>(gamesResponse.games, boardsResponse.boards);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<List<Game>, List<Board>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only stops the spinner, so any lists already loaded from the
                        // cache stay on screen.
                        Timber.e(e, "");
                        stopRefreshing();
                    }

                    @Override
                    public void onNext(Pair<List<Game>, List<Board>> response) {
                        stopRefreshing();
                        Timber.d("Response is" + response);

                        // The adapter gets at most three games. The cache on the next line stores
                        // the full list, which addGames trims again when it is reused.
                        addGames(response.first);
                        addTournaments(response.second);

                        cache.addUserGames(user.id, response.first);
                        cache.addUserBoards(user.id, response.second);
                        // This runs after stopRefreshing, so isRefreshing is false here and an
                        // empty adapter shows the panel.
                        showEmptyState();
                    }
                });

        // These run right after subscribing, so lists from an earlier load can appear while the
        // requests are in flight. When the responses arrive, onNext replaces them.
        if (cache.hasUserGames(user.id)) {
            addGames(cache.getUserGames(user.id));
        }
        if (cache.hasUserBoards(user.id)) {
            addTournaments(cache.getUserBoards(user.id));
        }
    }


    private void openDiscoverTab(boolean focusEditText) {
        // Tab index 0 is posted on the app bus. The flag is true from the discover button and
        // false when the lists come back empty.
        MainApp.bus.post(new ChangeTabEvent(0, focusEditText));
    }

    private void stopRefreshing() {
        // Checking isRefreshing also covers a null swipeRefreshLayout, because a response can
        // arrive after reset has cleared the views.
        if (isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void addGames(List<Game> games) {
        // limit the number of games shown to 3
        List<Game> resultGames = games.subList(0, Math.min(3, games.size()));
        adapter.replaceGames(resultGames);
        adapter.notifyDataSetChanged();
    }

    private void addTournaments(Collection<Board> boards) {
        adapter.replaceTournaments(boards);
        adapter.notifyDataSetChanged();
    }

    private void showEmptyState() {
        if (hasViews()) {
            // For example, 0 items with the spinner off shows the panel, but 0 items while still
            // refreshing hides it.
            boolean showEmptyState = adapter.getItemCount() == 0 && !isRefreshing();
            emptyStateContainer.setVisibility(showEmptyState ? View.VISIBLE : View.GONE);
        }
    }

    private boolean isRefreshing() {
        // Returns false while the views are not bound, before injection or after reset.
        return swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing();
    }

    @OnClick(R.id.btn_create_tournament)
    public void onEmptyStateCreateTournamentClicked() {
        getActivity().startActivity(new MainActivityIntent(getActivity(), AppLocation.UrlType.BOARDS_CREATE, null, null));
    }

    @Subscribe
    public void onGameResponseEvent(GameResponse gameResponse) {
        onRefresh();
    }

    @Subscribe
    public void onLeaveTournamentEvent(LeaveBoardEvent leaveTournamentEvent) {
        onRefresh();
    }

    @Subscribe
    public void onPostGameMessageResponseEvent(PostGameMessageResponse gameResponse) {
        onRefresh();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragm_playground_my_brilalia, container, false);
    }


    @Override
    public void onHeaderClick(View header, long headerId) {
        // The header id is mapped back to its section type. GAME opens the user screen with 1 and
        // TOURNAMENT opens it with 0.
        BrilaliaTabRecyclerAdapter.ViewType viewType = headersAdapter.getViewTypeFromHeaderId(headerId);
        switch (viewType) {
            case GAME:
                startActivity(new UserActivityIntent(getActivity(), UserSession.getUserSession().getUser().id, 1));
                break;
            case TOURNAMENT:
                startActivity(new UserActivityIntent(getActivity(), UserSession.getUserSession().getUser().id, 0));
                break;
        }
    }
}
