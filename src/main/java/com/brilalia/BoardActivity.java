package com.brilalia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilalia.adapter.BoardGamesAdapter;
import com.brilalia.adapter.GamesAdapter;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.utils.BoardUtils;
import com.brilalia.api.response.BaseResponse;
import com.brilalia.event.BoardUpdatedEvent;
import com.brilalia.event.LeaveBoardEvent;
import com.brilalia.fragment.BaseFragment;
import com.brilalia.fragment.BoardPlayersFragment;
import com.brilalia.fragment.GamesFragment;
import com.brilalia.view.BoardHeader;
import com.brilalia.view.BoardTabStrip;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * One board: its header above three tabs, about (0), players (1) and games (2). Started by
 * BoardActivityIntent with the board as JSON and the tab to show.
 */
public class BoardActivity extends BaseActivity {

    /**
     * These keys serve both the activity's extras and the tab fragments' arguments.
     */
    private static final String KEY_TOURNAMENT_JSON = "KEY_TOURNAMENT_JSON";
    private static final String KEY_TOURNAMENT_TAB = "KEY_TOURNAMENT_TAB";

    /**
     * The tab values are the pager positions that getPageTitle and getItem switch on.
     */
    public static final int TAB_ABOUT = 0;
    public static final int TAB_PLAYERS = 1;
    public static final int TAB_GAMES = 2;

    BoardHeader header;
    BoardTabStrip tabStrip;
    ViewPager pager;

    /**
     * Replaced by newer copies from BoardUpdatedEvent; the about and games tabs keep the copy they
     * were created with.
     */
    private Board board;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board);
        header = (BoardHeader) findViewById(R.id.board_header);
        tabStrip = (BoardTabStrip) findViewById(R.id.board_tabs);
        pager = (ViewPager) findViewById(R.id.board_pager);

        board = Board.fromJson(getIntent().getStringExtra(KEY_TOURNAMENT_JSON));
        // Without a tab extra the players tab is shown, as for links without a tab.
        int tab = getIntent().getIntExtra(KEY_TOURNAMENT_TAB, TAB_PLAYERS);

        header.initToolbar(this);

        // All three pages stay alive, so switching tabs does not reload them.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // The counts replace the tab labels, so they are set after the strip has built its tabs.
        tabStrip.setViewPager(pager);
        showBoard();
        // Called after the adapter is set; ViewPager clamps a tab outside 0..2 to the nearest
        // page.
        pager.setCurrentItem(tab);
    }

    private void showBoard() {
        header.showTournament(board);
        tabStrip.setPlayersCount(board.playerCount);
        tabStrip.setGamesCount(board.gameCount);
    }

    /**
     * Every fresh copy of a board enters the cache with this event; the screen shows its board's
     * latest header, counts and menu.
     */
    @Subscribe
    public void onBoardUpdatedEvent(BoardUpdatedEvent event) {
        // Updates for other boards are ignored.
        if (event.board.id == board.id) {
            board = event.board;
            showBoard();
            // Rebuilds the menu, so the edit and leave items follow the new canEdit and playing.
            supportInvalidateOptionsMenu();
        }
    }

    /**
     * BoardHeader made its toolbar the action bar, so the board menu goes through the activity's
     * options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.board, menu);
        // The organiser edits the board; a player of it may leave it.
        menu.findItem(R.id.action_edit_board).setVisible(board.canEdit);
        menu.findItem(R.id.action_leave_board).setVisible(board.playing);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up button just closes this screen.
            finish();
            return true;
        }
        if (item.getItemId() == R.id.action_edit_board) {
            // The edit form opens as the boards/<id>/edit link opens it.
            startActivity(new MainActivityIntent(this, AppLocation.UrlType.BOARDS_EDIT, null, board.id));
            return true;
        }
        if (item.getItemId() == R.id.action_leave_board) {
            leaveBoard(board);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes the user's own player off the board; the players list and the home tab follow the
     * LeaveBoardEvent.
     */
    private void leaveBoard(final Board left) {
        // The board is captured as passed in, so the event names that copy even if a
        // BoardUpdatedEvent replaces the field before the reply.
        MainApp.apiServices.leaveBoard(left.player.id, new Callback2<BaseResponse>(true) {
            @Override
            public void success2(BaseResponse body, Response response) {
                // Posted only on success; on failure nothing changes here.
                MainApp.bus.post(new LeaveBoardEvent(left, left.player));
            }
        });
    }

    /**
     * FragmentPagerAdapter calls getItem only when the manager has no fragment for a position yet;
     * after a restore the existing fragments come back with their saved arguments.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the three TAB_ constants.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case TAB_ABOUT:
                    return getString(R.string.board_tab_about);
                case TAB_PLAYERS:
                    return getString(R.string.players);
                case TAB_GAMES:
                // With three pages only 0..2 occur; the default gives the switch a return on every
                // path.
                default:
                    return getString(R.string.games);
            }
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_ABOUT:
                    return new BoardAboutFragment().addBoardArg(board);
                case TAB_PLAYERS:
                    // Only the id, while the other two tabs get the whole board.
                    return new BoardPlayersFragment().addArg(board.id);
                case TAB_GAMES:
                default:
                    return new BoardGamesFragment().addBoardArg(board);
            }
        }
    }

    /**
     * The about tab: the board's topic, its settings and the link that invites others to join.
     */
    public static class BoardAboutFragment extends BaseFragment {

        private Board board;

        /**
         * Writes into the existing arguments bundle, so call it right after construction.
         */
        public BoardAboutFragment addBoardArg(Board board) {
            getArguments().putString(KEY_TOURNAMENT_JSON, board.toJson());
            return this;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Read in onCreate, so a re-created fragment gets the board from its saved arguments.
            board = Board.fromJson(getArguments().getString(KEY_TOURNAMENT_JSON));
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_board_about, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            BoardUtils boardUtils = board.getBoardUtils();

            ((TextView) view.findViewById(R.id.board_about_topic)).setText(boardUtils.getTopic());

            // Settings without a value come back as null and are left out.
            List<String> configs = new ArrayList<>();
            for (String config : boardUtils.getBoardsConfigs()) {
                if (config != null) {
                    configs.add(config);
                }
            }
            ((TextView) view.findViewById(R.id.board_about_configs)).setText(TextUtils.join("\n", configs));

            ((TextView) view.findViewById(R.id.board_about_join_url)).setText(boardUtils.getJoinUrl());
        }
    }

    /**
     * The games tab: the board's games, reloaded whenever the tab resumes.
     */
    public static class BoardGamesFragment extends GamesFragment {

        private Board board;

        /**
         * Writes into the existing arguments bundle, so call it right after construction.
         */
        public BoardGamesFragment addBoardArg(Board board) {
            getArguments().putString(KEY_TOURNAMENT_JSON, board.toJson());
            return this;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            board = Board.fromJson(getArguments().getString(KEY_TOURNAMENT_JSON));
        }

        @Override
        protected GamesAdapter createGamesAdapter() {
            return new BoardGamesAdapter();
        }

        @Override
        public void onResume() {
            super.onResume();
            doRefresh();
        }

        @Override
        public void doRefresh() {
            MainApp.apiServices.getBoardGames(board.id, board.getToken(), new Callback2<BaseResponse>(false) {
                @Override
                public void success2(BaseResponse body, Response response) {
                    showRefreshing(false);
                    setGames(body.games);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Both outcomes turn the spinner off; on failure the error container is shown
                    // as well.
                    super.failure(error);
                    showErrorContainer(true);
                    showRefreshing(false);
                }
            });
        }
    }
}
