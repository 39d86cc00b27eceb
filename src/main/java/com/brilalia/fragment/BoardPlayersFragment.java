/*
 * Shows the players of one board in a swipe-to-refresh list and opens a player dialog on tap. The
 * board id is written by addArg and read in onCreate, which also fetches the board itself. The
 * player list comes from a separate request in loadTournamentPlayers, and every lifecycle hook,
 * swipe and Otto event handler leads into it. The board is kept only to decide which dialog a tap
 * opens, and a BoardUpdatedEvent with the same id replaces it. Both requests send the token
 * EntitiesCache holds for this id.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.adapter.PlayerActionsAdapter;
import com.brilalia.adapter.PlayersAdapter;
import com.brilalia.api.Callback2;
import com.brilalia.api.EntitiesCache;
import com.brilalia.api.entity.Player;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.response.BoardResponse;
import com.brilalia.api.response.GameResponse;
import com.brilalia.api.response.JoinBoardResponse;
import com.brilalia.api.response.PlayerResponse;
import com.brilalia.api.response.PlayersResponse;
import com.brilalia.api.response.PostGameMessageResponse;
import com.brilalia.event.BoardUpdatedEvent;
import com.brilalia.event.LeaveBoardEvent;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.view.OnRecyclerItemClickListener;
import com.brilalia.view.VerticalScrollPositionComputingRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.List;

import retrofit.client.Response;

public class BoardPlayersFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String KEY_TOURNAMENT_ID = "KEY_TOURNAMENT_ID";
    RelativeLayout container;
    SwipeRefreshLayout swipeRefreshLayout;
    VerticalScrollPositionComputingRecyclerView recyclerView;
    private long tournamentId;
    private PlayersAdapter adapter = new PlayersAdapter();
    private Board board;

    /**
     * Expects getArguments() to already hold a bundle, and must run before onCreate, which reads
     * the id once.
     */
    public BoardPlayersFragment addArg(long tournamentId) {
        getArguments().putLong(KEY_TOURNAMENT_ID, tournamentId);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tournament_players, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the foreground; on a first display onViewCreated has already
        // sent a request, so two go out.
        loadTournamentPlayers();
    }

    private void loadTournamentPlayers() {
        // The full progress view shows only while the list is empty; when players are already
        // listed, only the swipe spinner marks the reload.
        showProgress(adapter.getItemCount() == 0);
        final String tournamentToken = EntitiesCache.getInstance().getTournamentToken(tournamentId);
        MainApp.apiServices.getBoardPlayers(tournamentId, tournamentToken, new Callback2<PlayersResponse>(false) {
            // Clears both indicators when Callback2 calls finish; setPlayers also clears progress
            // on success.
            @Override
            protected void finish() {
                super.finish();
                showRefreshing(false);
                showProgress(false);
            }

            @Override
            public void success2(PlayersResponse body, Response response) {
                setPlayers(body.players);
            }
        });
    }

    protected void showRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    private void setPlayers(List<Player> players) {
        adapter.setPlayers(players);
        showProgress(false);
    }

    @Subscribe
    public void onJoinTournamentResponseEvent(JoinBoardResponse response) {
        loadTournamentPlayers();
    }

    /**
     * The answer to an organiser's move (PlayerUpdateEvent would loop: a reload caches players).
     */
    @Subscribe
    public void onMovePlayerResponseEvent(PlayerResponse response) {
        loadTournamentPlayers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bundle without the key yields 0, and loadTournament below needs this id.
        tournamentId = getArguments().getLong(KEY_TOURNAMENT_ID);
        loadTournament();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView.getContext(),
                new OnRecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Player player = adapter.getItem(position);
                        onPlayerClicked(player);
                    }
                }));

        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager lm = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        showProgress(adapter.getItemCount() == 0);
        showRefreshing(true);
        loadTournamentPlayers();
    }

    private void onPlayerClicked(Player player) {
        // Taps before the board arrives, or on a null item, do nothing. With exactly one action
        // there is nothing to choose, so the info dialog opens directly; otherwise the action
        // dialog lists the choices.
        if (board != null && player != null) {
            if (PlayerActionsAdapter.getPlayerActions(board, player).size() == 1) {
                Dialogs.getPlayerInfoDialog(getBaseActivity(), player, board).show();
            } else {
                Dialogs.showPlayerActionsDialog(getBaseActivity(), player, board);
            }
        }
    }

    private void loadTournament() {
        final String tournamentToken = EntitiesCache.getInstance().getTournamentToken(tournamentId);
        MainApp.apiServices.getBoard(tournamentId, tournamentToken, new Callback2<BoardResponse>(true) {
            @Override
            public void success2(BoardResponse body, Response response) {
                // Only the board is stored; the players come from their own request, so no list
                // reload follows.
                board = body.board;
            }
        });
    }

    @Subscribe
    public void onTournamentUpdatedEvent(BoardUpdatedEvent event) {
        // An update is taken only after the board has loaded and only for the same id; events that
        // arrive earlier are dropped, and the getBoard answer supplies the state.
        if (event.board != null && board != null && event.board.id == board.id) {
            board = event.board;
        }
    }

    @Subscribe
    public void onPostGameMessageResponse(PostGameMessageResponse response) {
        // Only a visible instance reloads, so a hidden fragment does not refetch after each posted
        // message.
        if (isVisible()) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        showRefreshing(true);
        loadTournamentPlayers();
    }

    @Subscribe
    public void onLeaveTournamentEvent(LeaveBoardEvent event) {
        // Otto delivers each LeaveBoardEvent both here and to onDeletePlayerEvent; this handler
        // refreshes whatever board the event names.
        onRefresh();
    }

    @Subscribe
    public void onGameResponseEvent(GameResponse event) {
        // A posted message's answer is a GameResponse too; onPostGameMessageResponse takes it.
        if (!(event instanceof PostGameMessageResponse)) {
            onRefresh();
        }
    }

    @Subscribe
    public void onDeletePlayerEvent(LeaveBoardEvent leaveBoardEvent) {
        // Matches the event's board against this fragment's id, then removes the player from the
        // adapter at once, so the row is gone before the reload sent by onRefresh returns.
        if (leaveBoardEvent.getBoard().id == tournamentId) {
            Player player = leaveBoardEvent.getPlayer();
            adapter.removePlayer(player);
            onRefresh();
        }
    }
}
