/*
 * Shows one user's games under a collapsible header owned by another component, through the
 * Scrollable contract. The host supplies the header heights and a scroll listener. Recycler scroll
 * positions are reported back to the host, and adjustScroll scrolls the list so it never sits
 * above a given baseline. Games are fetched for the user id in the arguments on every resume. They
 * are also fetched when a game message is posted while the fragment is visible.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.OnClick;

import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.adapter.GamesAdapter;
import com.brilalia.adapter.UserGamesAdapter;
import com.brilalia.api.Callback2;
import com.brilalia.api.response.BaseResponse;
import com.brilalia.api.response.PostGameMessageResponse;
import com.brilalia.view.OnContentScrollListener;
import com.brilalia.view.VerticalScrollPositionComputingRecyclerView;
import com.squareup.otto.Subscribe;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserGamesFragment extends GamesFragment implements Scrollable {

    protected long userId;

    /**
     * Set by the host through setOnContentScrollListener. It stays null until then, and scroll
     * reports are skipped while it is null.
     */
    private OnContentScrollListener onContentScrollListener;
    /**
     * Both heights are supplied by the host and stay 0 if never set.
     */
    private int minHeaderHeight;
    private int maxHeaderHeight;

    public UserGamesFragment addUserArg(long userId) {
        getArguments().putLong("KEY_USER_ID", userId);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userId = getArguments().getLong("KEY_USER_ID");
    }

    @Override
    protected GamesAdapter createGamesAdapter() {
        return new UserGamesAdapter(userId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only a VerticalScrollPositionComputingRecyclerView can report an absolute scroll
        // position, so other recycler types are not reported.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView instanceof VerticalScrollPositionComputingRecyclerView) {
                    if (onContentScrollListener != null) {
                        int currentScrollY = ((VerticalScrollPositionComputingRecyclerView)recyclerView)
                                .computeVerticalScrollPosition();
                        onContentScrollListener.onContentScrolled(currentScrollY);
                    }
                }
            }
        });

        // The header heights must be set before the view is created. Otherwise the header height
        // and the spinner offsets are computed from zeros.
        setHeaderOffsets();
    }

    @Override
    protected String getFragmentTitle() {
        return "";
    }

    @Override
    public void doRefresh() {
        MainApp.apiServices.getUserGames(userId, new Callback2<BaseResponse>(false) {
            @Override
            public void success2(BaseResponse body, Response response) {
                showRefreshing(false);
                // A success response hides the spinner and replaces the list with body.games.
                setGames(body.games);
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // A failure shows the error container and also stops the spinner.
                showErrorContainer(true);
                showRefreshing(false);
            }
        });

    }

    /**
     * Reserves the gap between the expanded and collapsed header at the top of the list. It then
     * moves the refresh spinner's start and end offsets relative to that gap. For example, with
     * max 300 and min 100 the gap is 200. If size_xxl were 48 px and size_4xl 96 px, the spinner
     * would travel from 152 to 296.
     */
    protected void setHeaderOffsets() {

        int headerHeight = (maxHeaderHeight - minHeaderHeight);
        adapter.setHeaderHeight(headerHeight);

        int size4xl = MainApp.resources.getDimensionPixelOffset(R.dimen.size_4xl);
        int sizexxl = MainApp.resources.getDimensionPixelOffset(R.dimen.size_xxl);

        int start = headerHeight - sizexxl;
        int end = headerHeight + size4xl;

        swipeRefreshLayout.setProgressViewOffset(false, start, end);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded each time the fragment resumes, not only on first display.
        doRefresh();
    }

    @Subscribe
    public void onPostGameMessageResponse(PostGameMessageResponse response) {
        if (isVisible()) { // refresh only if visible
            doRefresh();
        }
    }

    @OnClick(R.id.enterGameFAB)
    public void onEnterGameFabClick() {
    }

    @Override
    public void setOnContentScrollListener(OnContentScrollListener onContentScrollListener) {
        this.onContentScrollListener = onContentScrollListener;
    }

    /**
     * Only ever scrolls down. For example, with minHeaderTranslationY 200 and scrollHeight 50 the
     * baseline is 150. A list at 40 is scrolled by 110 to reach 150, and a list already at 150 or
     * beyond is left alone.
     */
    @Override
    public void adjustScroll(int scrollHeight, int minHeaderTranslationY) {
        int baseLine = minHeaderTranslationY - scrollHeight;
        int currentScrollY = recyclerView.computeVerticalScrollPosition();
        if (currentScrollY < baseLine) {
            recyclerView.scrollBy(0, baseLine - currentScrollY);
        }
    }

    @Override
    public void setMinHeaderHeight(int minHeaderHeight) {
        this.minHeaderHeight = minHeaderHeight;
    }

    @Override
    public void setMaxHeaderHeight(int maxHeaderHeight) {
        this.maxHeaderHeight = maxHeaderHeight;
    }
}
