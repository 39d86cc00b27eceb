/*
 * Lists the boards fetched from the API in a swipe-to-refresh list that sits under a collapsing
 * header owned by the host. The host passes header heights, a scroll listener and scroll
 * corrections through the Scrollable methods. In setHeaderOffsets, the height difference becomes
 * the adapter's header padding, the spinner offset and the shift of the empty state. Each resume
 * or swipe calls refresh, whose callback hands the list to setBoards; that fills the adapter, ends
 * the progress state and shows or hides the empty state. Tapping a board opens its activity on the
 * players tab.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.brilalia.AppLocation;
import com.brilalia.BoardActivity;
import com.brilalia.MainActivityIntent;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.adapter.BoardsRecyclerAdapter;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.utils.BoardUtils;
import com.brilalia.api.response.BoardsResponse;
import com.brilalia.util.AnimationUtils;
import com.brilalia.view.OnContentScrollListener;
import com.brilalia.view.OnRecyclerItemClickListener;
import com.brilalia.view.VerticalScrollPositionComputingRecyclerView;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BoardsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, Scrollable {

    SwipeRefreshLayout swipeRefreshLayout;
    VerticalScrollPositionComputingRecyclerView recyclerView;

    View noBoardsContainer;
    TextView noTournamentsHint;
    Button noTournamentsButton;
    FloatingActionButton organizeTournamentFAB;

    private OnContentScrollListener onContentScrollListener;
    private int maxHeaderHeight;
    private int minHeaderHeight;


    protected BoardsRecyclerAdapter adapter = new BoardsRecyclerAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tournaments, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    protected void refresh() {
        MainApp.apiServices.getBoards(getTournamentsResponseCallback());
    }

    /**
     * Builds a new callback on each call. On failure it shows the error container and stops the
     * spinner, and the adapter keeps the boards it already had.
     */
    protected Callback2<BoardsResponse> getTournamentsResponseCallback() {
        return new Callback2<BoardsResponse>(false) {
            @Override
            public void success2(BoardsResponse body, Response response) {
                setBoards(body.boards);
                showRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                showErrorContainer(true);
                showRefreshing(false);
            }
        };
    }

    protected void setBoards(List<Board> boards) {
        adapter.setBoards(boards);
        // Ending the progress state makes the list visible again, through the showProgress
        // override.
        showProgress(false);
        if (noBoardsContainer != null) {
            // The empty state is only ever shown here, and hidden here once boards come.
            // The boards are counted, not the adapter's items, which include the header padding.
            if (boards.isEmpty()) {
                noBoardsContainer.setVisibility(View.VISIBLE);
                AnimationUtils.fadeIn(noBoardsContainer);
            } else {
                noBoardsContainer.setVisibility(View.GONE);
            }
        }
    }

    protected void showRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void onRefresh() {
        showRefreshing(true);
        refresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL,
                false));
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView.getContext(),
                new OnRecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Takes the position from the tapped view itself; a null item is ignored.
                        final int itemPosition = recyclerView.getChildPosition(view);
                        final Board board = adapter.getItem(itemPosition);
                        if (board != null) {
                            BoardUtils.startTournamentActivity(getBaseActivity(), board, BoardActivity.TAB_PLAYERS);
                        }
                    }
                }));

        // Runs once per view. The host must set both header heights before this point, or the
        // difference is 0 and no padding or offset is applied.
        setHeaderOffsets();

        showProgress(adapter.getItemCount() == 0);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Forwards the list's own computed scroll position so the host can move its
                // header; nothing is sent until a listener is set.
                if (recyclerView instanceof VerticalScrollPositionComputingRecyclerView
                        && onContentScrollListener != null) {
                    VerticalScrollPositionComputingRecyclerView rv = (VerticalScrollPositionComputingRecyclerView) recyclerView;
                    onContentScrollListener.onContentScrolled(rv.computeVerticalScrollPosition());
                }
            }
        });

        // The list is hidden here even when the adapter already holds boards, and it reappears
        // when setBoards calls showProgress(false).
        recyclerView.setVisibility(View.GONE);
        noTournamentsHint.setText(getString(R.string.hint_no_tournaments));
        noTournamentsButton.setText(getString(R.string.button_organize_tournament));
        // Setting a listener makes the container clickable, so taps on the empty state stop there
        // instead of reaching the views beneath.
        noBoardsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Sets the adapter header height and the progress view offset.
     */
    protected void setHeaderOffsets() {
        // With a max of 300 and a min of 100 pixels, heightDiff is 200. The list then starts with
        // 200 pixels of header padding, and the spinner moves from 200 minus one medium text line
        // to 200 plus the progress offset.
        final int heightDiff = maxHeaderHeight - minHeaderHeight;
        adapter.setHeaderHeight(heightDiff);

        final int progressViewOffset = MainApp.resources.getDimensionPixelOffset(R.dimen.offset_progress_new);
        final int textLineHeight = MainApp.resources.getDimensionPixelOffset(R.dimen.text_line_height_medium);
        swipeRefreshLayout.setProgressViewOffset(false, heightDiff - textLineHeight, heightDiff + progressViewOffset);
        // The empty state is centred in the part of the page that the header leaves free.
        noBoardsContainer.setTranslationY(heightDiff / 2f);
    }

    @Override
    protected boolean shouldUpdateActionBarTitles() {
        return true;
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.title_fragment_boards);
    }

    @Override
    protected String getFragmentSubtitle() {
        return "";
    }

    @Override
    protected void showProgress(boolean inProgress) {
        super.showProgress(inProgress);
        // The empty state is hidden while loading but never shown again here, because only
        // setBoards decides that. This relies on noBoardsContainer being bound whenever
        // recyclerView is.
        if (recyclerView != null) {
            recyclerView.setVisibility(inProgress ? View.GONE : View.VISIBLE);
            if (inProgress) {
                noBoardsContainer.setVisibility(View.GONE);
            }
        }
    }

    void onCreateTournamentButtonClicked() {
        startActivity(new MainActivityIntent(getActivity(), AppLocation.UrlType.BOARDS_CREATE, null, null));
    }

    public void setOrganizeTournamentVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        organizeTournamentFAB.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setOnContentScrollListener(OnContentScrollListener onContentScrollListener) {
        this.onContentScrollListener = onContentScrollListener;
    }

    @Override
    public void adjustScroll(int scrollHeight, int headerTranslationY) {
        //Detecting diff between header translation and scroll value
        int scrollPosition = headerTranslationY - scrollHeight;
        int currentPosition = recyclerView.computeVerticalScrollPosition();
        // Scrolls only downward: with scrollHeight 50 and headerTranslationY 200 the target is
        // 150, so from 100 the list scrolls by 50, while from 180 it stays put.
        if (currentPosition < scrollPosition) {
            recyclerView.scrollBy(0, scrollPosition - currentPosition);
        }
    }

    @Override
    public void setMaxHeaderHeight(int maxHeaderHeight) {
        // Only stored here; it takes effect the next time setHeaderOffsets runs in onViewCreated.
        this.maxHeaderHeight = maxHeaderHeight;
    }

    @Override
    public void setMinHeaderHeight(int minHeaderHeight) {
        this.minHeaderHeight = minHeaderHeight;
    }

}
