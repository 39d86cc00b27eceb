/*
 * Shows a list of boards with a search field: empty text loads all boards, other text searches
 * them, and a tap on an item opens that board. refresh picks the request from searchQuery and runs
 * on resume, on swipe and on every text change. Each request gets a callback from
 * getTournamentsResponseCallback that remembers its own query. Results go through setTournaments
 * into an adapter that lives as long as the fragment, and the indicators are switched with null
 * checks because callbacks can arrive after the views are released.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brilalia.BoardActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.adapter.BoardsRecyclerAdapter;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.utils.BoardUtils;
import com.brilalia.api.response.BoardResponse;
import com.brilalia.api.response.BoardsResponse;
import com.brilalia.api.response.DeleteBoardResponse;
import com.brilalia.event.FocusExploreSearchField;
import com.brilalia.util.Utils;
import com.brilalia.view.OnRecyclerItemClickListener;
import com.squareup.otto.Subscribe;

import java.util.List;

import butterknife.InjectView;
import butterknife.OnTextChanged;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ExploreTabFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.searchField) EditText searchField;
    @InjectView(R.id.recyclerView) RecyclerView recyclerView;

    /**
     * Created with the fragment, so its boards remain when the view is rebuilt; onViewCreated
     * checks its count to decide on progress.
     */
    protected BoardsRecyclerAdapter adapter = new BoardsRecyclerAdapter();

    private static final String KEY_QUERY = "KEY_QUERY";
    /**
     * The initial text from the arguments; it only seeds the search field.
     */
    private String query;
    /**
     * The current search text; it stays null until the first text change, which refresh treats as
     * empty.
     */
    private String searchQuery;

    /**
     * Stores the initial search text in the arguments, which onCreate reads back.
     */
    public static ExploreTabFragment newInstance(String query) {
        ExploreTabFragment fragment = new ExploreTabFragment();
        Bundle args = new Bundle();
        args.putString(KEY_QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.explore_tab_fragment, container, false/* attachToRoot */);
    }

    @Override public void onRefresh() {
        // Keeps the spinner on until the request's finish turns it off.
        showRefreshing(true);
        refresh();
    }

    @OnTextChanged(R.id.searchField)
    public void onSearchTextChanged(CharSequence s) {
        // Every keystroke sends a new request; responses aren't ordered, so only the one for the
        // current text fills the list.
        searchQuery = s.toString();
        refresh();
    }

    private void search() {
        // Searches with the current text; the callback captures that same text.
        MainApp.apiServices.searchBoards(searchQuery, getTournamentsResponseCallback());
    }

    protected Callback2<BoardsResponse> getTournamentsResponseCallback() {
        // The text this answer is for; an answer to earlier text leaves the list alone.
        final String requestQuery = searchQuery;
        return new Callback2<BoardsResponse>(false) {
            @Override protected void finish() {
                super.finish();
                // Stops the swipe spinner whenever any request finishes.
                showRefreshing(false);
            }

            @Override public void success2(BoardsResponse boardsResponse, Response response) {
                // TextUtils.equals also handles null. For example, typing "a" then "ab" sends two
                // searches; if the answer for "a" arrives last, it is dropped because searchQuery
                // is "ab".
                if (TextUtils.equals(requestQuery, searchQuery)) {
                    setTournaments(boardsResponse.boards);
                }
            }

            @Override public void failure(RetrofitError error) {
                super.failure(error);
                // Runs the base failure handling, then shows the error container.
                showErrorContainer(true);
            }
        };
    }

    protected void setTournaments(List<Board> tournaments) {
        adapter.setBoards(tournaments);
        // With data in hand, the list is shown.
        showProgress(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to "" when the arguments carry no query.
        query = getArguments().getString(KEY_QUERY, "");
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the swipe spinner on the first load, when the adapter is still empty.
        show1stLoadProgress();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setAdapter(adapter);
        // Hidden until showProgress below decides whether to show it.
        recyclerView.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A tap opens the board at that adapter position.
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView.getContext(),
                new OnRecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        startTournamentActivity(position);
                    }
                }));

        // Setting the text notifies the field's text watchers, including the one that calls
        // onSearchTextChanged, so this also sets searchQuery and starts a request.
        searchField.setText(query);
        searchField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                // Closes the keyboard when the field loses focus.
                if (!hasFocus) {
                    Utils.closeKeyboardFor(searchField);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        // A list already filled from an earlier view shows at once; an empty adapter keeps it
        // hidden behind the progress state.
        showProgress(adapter.getItemCount() == 0);
    }

    private void show1stLoadProgress() {
        // The spinner's end offset is 24dp converted to pixels; for example, on a display with
        // density 2.0 that gives 48 px.
        swipeRefreshLayout.setProgressViewOffset(
                false,
                0,
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        24,
                        getResources().getDisplayMetrics()));
        showRefreshing(adapter.getItemCount() == 0);
    }

    private void startTournamentActivity(int position) {
        // Opens the board on its players tab.
        BoardUtils.startTournamentActivity(getBaseActivity(), adapter.getItem(position), BoardActivity.TAB_PLAYERS);
    }

    @Override public void onResume() {
        super.onResume();
        // Reloads on every resume using the current searchQuery.
        refresh();
    }

    protected void showRefreshing(boolean refreshing) {
        // Null once reset has cleared the injected fields; late callbacks then do nothing here.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override protected void showProgress(boolean in) {
       super.showProgress(in);
       // Same guard: a late call after reset only reaches the base showProgress.
       if (recyclerView != null) {
           recyclerView.setVisibility(in ? View.GONE : View.VISIBLE);
       }
    }

    protected void refresh() {
        // null or "" loads the full list; any other text runs a search.
        if (TextUtils.isEmpty(searchQuery)) {
            MainApp.apiServices.getBoards(getTournamentsResponseCallback());
        } else {
            search();
        }
    }

    @Subscribe
    public void onTournamentResponse(BoardResponse boardResponse) {

    }

    @Subscribe
    public void onDeleteTournamentResponse(DeleteBoardResponse deleteBoardResponse) {

    }

    /**
     * Otto event that asks for focus on the search field and opens the keyboard for it.
     */
    @Subscribe
    public void onFocusExploreSearchField(FocusExploreSearchField event) {
        // The event can arrive while the view is gone, so the focus and keyboard calls run only
        // when the views exist.
        if (hasViews()) {
            searchField.requestFocus();
            Utils.openKeyboardFor(searchField);
        }
    }
}
