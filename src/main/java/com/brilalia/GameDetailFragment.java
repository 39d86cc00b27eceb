/*
 * Shows one game's header, two player views, board cover and title, and a message log, all filled
 * from API calls keyed by the game id in the arguments. onCreate starts fetching the game and its
 * messages before views exist. For that reason showGame and refreshListView check for views and
 * data, and they can run from callbacks or onCreateView in either order. The game field is shared
 * state: network callbacks and bus events replace it and then call showGame. Bus subscribers
 * refetch when a push, game update or posted message concerns this game id.
 */
package com.brilalia;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.brilalia.adapter.GameLogAdapter;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.Pushage;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.game.Game;
import com.brilalia.api.entity.utils.GameUtils;
import com.brilalia.api.response.BoardResponse;
import com.brilalia.api.response.GameMessagesResponse;
import com.brilalia.api.response.GameResponse;
import com.brilalia.api.response.PostGameMessageResponse;
import com.brilalia.event.GameUpdatedEvent;
import com.brilalia.event.OnPushageActionPosted;
import com.brilalia.fragment.BaseFragment;
import com.brilalia.util.BoardActivityIntent;
import com.brilalia.util.ConfiguredImageLoader;
import com.brilalia.util.UserActivityIntent;
import com.brilalia.util.ViewUtils;
import com.brilalia.view.GameHeaderView;
import com.brilalia.view.UserNameAvatarView;
import com.squareup.otto.Subscribe;

import retrofit.client.Response;

/**
 * A fragment representing a single Game detail screen.
 */
public class GameDetailFragment extends BaseFragment {

    UserNameAvatarView attacker;

    UserNameAvatarView defender;

    GameHeaderView header;

    LinearLayout gameDetailsContainer;

    /**
     * Null until the first fetch or a matching GameUpdatedEvent arrives; showGame does nothing
     * while it is null.
     */
    private Game game;

    /**
     * Stays null when the arguments lack ARG_GAME_ID.
     */
    private Long gameId;

    private GameLogAdapter adapter = new GameLogAdapter();

    /**
     * Creates an instance with the gameId.
     */
    public static GameDetailFragment newInstance(long gameId) {
        final Bundle arguments = new Bundle();
        arguments.putLong("ARG_GAME_ID", gameId);

        final GameDetailFragment gameDetailFragment = new GameDetailFragment();
        gameDetailFragment.setArguments(arguments);

        return gameDetailFragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public GameDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the argument nothing is fetched, and the final showGame returns at once because
        // game is null.
        if (getArguments().containsKey("ARG_GAME_ID")) {
            gameId = getArguments().getLong("ARG_GAME_ID");
            // The game is fetched only when none is held; the messages are refreshed regardless.
            if (game == null) {
                MainApp.apiServices.getGame(gameId, new Callback2<GameResponse>(true) {
                    @Override
                    public void success2(GameResponse gameResponse, Response response) {
                        game = gameResponse.game;
                        showGame();
                    }
                });
            }
            refreshGameMessages();
        }

        showGame();
    }

    private void showGame() {
        // Returns until the views are bound and a game is loaded, so whichever of onCreateView and
        // the getGame callback comes second does the drawing.
        if (!hasViews() || game == null) return;

        header.showGame(game);
        attacker.setUser(game.attacker.user);
        attacker.setUser(game.attacker.user);

        // resetVisibilities runs before showPlayers and showBoard, so the progress state follows
        // allowedMessages of the current game.
        resetVisibilities();
        showPlayers();
        showBoard();
    }

    public void refreshGameMessages() {
        // Replaces the adapter's whole message list with the response, then rebuilds the
        // container's rows.
        MainApp.apiServices.getGameMessages(gameId, new Callback2<GameMessagesResponse>(false) {
            @Override
            public void success2(GameMessagesResponse gameMessagesResponse, Response response) {
                adapter.setMessages(gameMessagesResponse.messages);
                refreshListView();
            }
        });
    }

    private void resetVisibilities() {
        if (!hasViews()) return;

        // Progress is shown, and the header and details are hidden, while the game is missing or
        // its allowedMessages is null; a game fetched with allowedMessages set turns both views
        // VISIBLE.
        final boolean showProgress = game == null || game.allowedMessages == null;
        showProgress(showProgress);
        header.setVisibility(showProgress ? View.GONE : View.VISIBLE);
        gameDetailsContainer.setVisibility(showProgress ? View.GONE : View.VISIBLE);
    }

    private void showPlayers() {
        final GameUtils gameUtils = game.getGameUtils();
        final User au = gameUtils.getAttackerUser();
        final User du = gameUtils.getDefenderUser();
        // The user ids are copied into final locals, so the click listeners below open the users
        // that were shown when they were bound.
        final long auId = au.id;
        final long duId = du.id;

        attacker.setUser(au);
        defender.setUser(du);

        attacker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserActivity.restartUserActivity(0, auId);
            }
        });

        defender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new UserActivityIntent(getActivity(), duId, 0));
            }
        });
    }

    private void showBoard() {
        if (game == null) {
            return;
        }

        // An embedded board is shown at once; otherwise the board is fetched by the game's
        // tournamentId.
        if (game.board != null) {
            showBoard(game.board);
        } else {
            MainApp.apiServices.getBoard(game.tournamentId, new Callback2<BoardResponse>(false) {
                @Override
                public void success2(BoardResponse boardResponse, Response response) {
                    showBoard(boardResponse.board);
                }
            });
        }
    }

    private synchronized void refreshListView() {
        if (adapter != null) {
            if (gameDetailsContainer != null) {
                // The container is cleared first so repeated refreshes do not duplicate rows; the
                // header is added last at index 0, which places it above the items.
                gameDetailsContainer.removeAllViews();
                ViewUtils.addAllAdapterItemsToListLayout(gameDetailsContainer, adapter);
                addHeaderForListView(gameDetailsContainer);
            }
        }
    }

    private void showBoard(final Board board) {
        final Activity activity = getActivity();
        // getActivity returns null while the fragment is detached, for instance when a board
        // response arrives late, and the board is then not shown.
        if (activity != null) {
            setAppBarTitle(getActivity(), board.title);

            // The cover is optional in the activity layout: when present it gets the board's
            // background image and is made visible.
            KenBurnsView cover = (KenBurnsView) activity.findViewById(R.id.cover);
            if (cover != null) {
                ConfiguredImageLoader.DEFAULT_IMAGE_LOADER.displayImage(board.bgImageUrl, cover);
                cover.setVisibility(View.VISIBLE);
            }

            final CollapsingToolbarLayout appBarLayout = (CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar);
            appBarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the collapsing toolbar opens the board on its players tab.
                    startActivity(new BoardActivityIntent(activity, board, BoardActivity.TAB_PLAYERS));
                }
            });
        }
    }

    private void addHeaderForListView(LinearLayout layout) {
        addTextView(layout, 0).setText(R.string.game_log);
    }

    private void setAppBarTitle(Activity activity, String title) {
        if (activity != null) {
            final CollapsingToolbarLayout appBarLayout = (CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar);
            if (appBarLayout != null) {
                appBarLayout.setTitle(title);
            }
        }
    }

    /**
     * Inflating with the layout as parent but attachToRoot false gives the row the LinearLayout's
     * layout params; addView then inserts it at indx, where 0 means first.
     */
    private TextView addTextView(LinearLayout layout, int indx) {
        final LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        final TextView textView = (TextView) inflater.inflate(R.layout.list_item_text, layout, false);
        layout.addView(textView, indx);
        return textView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game_detail, container, false);
        // Binds this fragment's fields to the views of rootView, the view then returned.
        ButterKnife.inject(this, rootView);
        // Draws any game fetched before the views existed; resetVisibilities then shows the
        // progress state if none has arrived.
        showGame();
        resetVisibilities();

        // This generic title is replaced by the board title once showBoard runs.
        setAppBarTitle(getActivity(), getString(R.string.title_game_detail));

        return rootView;
    }

    @Subscribe
    public void onPushageActionPosted(OnPushageActionPosted event) {
        // Reloads both the message log and the game after a push action is posted.
        refreshGameMessages();
        refreshGame();
    }

    public void refreshGame() {
        MainApp.apiServices.getGame(gameId, new Callback2<GameResponse>(false) {
            @Override
            public void success2(GameResponse gameResponse, Response response) {
                game = gameResponse.getGame();
                showGame();
                resetActionBar();
            }
        });
    }

    @Subscribe
    public void onPushageEvent(Pushage pushage) {
        // Pushes for other games are ignored.
        if (gameId.longValue() == pushage.matter.gameId) {
            refreshGameMessages();
            refreshGame();
        }
    }

    @Subscribe
    public void onGameUpdatedEvent(GameUpdatedEvent event) {
        if (gameId.longValue() == event.game.id) {
            // An update without allowedMessages is ignored, because installing it would put the
            // screen back into the progress state.
            if (event.game.allowedMessages != null) {
                game = event.game;
                showGame();
            }
        }
    }

    @Subscribe
    public void onPostGameMessageResponse(PostGameMessageResponse body) {
        // Only a posted message in this game reloads the log; a body without a message does
        // nothing.
        if (body.message != null && gameId.longValue() == body.message.gameId) {
            refreshGameMessages();
        }
    }

}
