/*
 * Shows one game's message log together with its two players, the tournament branding, and a
 * toolbar that fills in with the tournament colour as the page scrolls. onCreate reads the game id
 * and starts two independent network loads. The messages feed an adapter whose rows are copied
 * into a plain LinearLayout, and the game feeds the header, player and tournament views. Either
 * load may finish before or after the views exist, so the render methods return early on missing
 * views or data, and onViewCreated replays them. Bus events for the same game id trigger the same
 * reloads.
 */
package com.brilalia.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brilalia.BaseActivity;
import com.brilalia.BoardActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.UserActivity;
import com.brilalia.adapter.GameLogAdapter;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.Pushage;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.game.Game;
import com.brilalia.api.entity.message.MessageType;
import com.brilalia.api.entity.utils.BoardUtils;
import com.brilalia.api.entity.utils.GameUtils;
import com.brilalia.api.request.body.MessageBody;
import com.brilalia.api.response.BoardResponse;
import com.brilalia.api.response.GameMessagesResponse;
import com.brilalia.api.response.GameResponse;
import com.brilalia.api.response.PostGameMessageResponse;
import com.brilalia.event.GameUpdatedEvent;
import com.brilalia.event.OnPushageActionPosted;
import com.brilalia.session.UserSession;
import com.brilalia.util.ConfiguredImageLoader;
import com.brilalia.util.UserActivityIntent;
import com.brilalia.util.ViewUtils;
import com.brilalia.view.GameHeaderView;
import com.brilalia.view.UserNameAvatarView;
import com.squareup.otto.Subscribe;

import retrofit.client.Response;

public class GameLogFragment extends ProgressFragment {

    /**
     * Read from the arguments in onCreate. Every request and every bus filter in this class uses
     * it.
     */
    private long gameId;

    @InjectView(R.id.scrollView)
    ScrollView scrollView;

    @InjectView(R.id.topContainer)
    View topContainer;

    @InjectView(R.id.tournamentImage)
    ImageView tournamentImage;

    @InjectView(R.id.listViewLinearLayout)
    LinearLayout listViewLinearLayout;

    /**
     * Holds the latest messages. It is never attached to a list widget: refreshListView copies its
     * items into listViewLinearLayout instead.
     */
    private GameLogAdapter adapter = new GameLogAdapter();

    @InjectView(R.id.tournamentDetailsContainer)
    View tournamentDetailsContainer;
    @InjectView(R.id.icon)
    ImageView icon;
    @InjectView(R.id.game_log_toolbar)
    Toolbar toolbar;
    @InjectView(R.id.title)
    TextView title;

    @InjectView(R.id.playersContainer)
    View playersContainer;
    @InjectView(R.id.attacker)
    UserNameAvatarView attacker;
    @InjectView(R.id.defender)
    UserNameAvatarView defender;

    @InjectView(R.id.header)
    GameHeaderView header;

    /**
     * Set by showTournament(Board) or by the fetch in openTournament. It stays null until one of
     * them succeeds, and while it is null the scroll listener does not colour the toolbar.
     */
    private Board board;

    @InjectView(R.id.progress)
    ProgressBar progress;

    /**
     * The latest game, from getGame or from a GameUpdatedEvent. It drives showGame,
     * resetVisibilities and the cancel menu item.
     */
    private Game game;

    public GameLogFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // initToolbar does nothing while toolbar is null. onViewCreated calls it again once the
        // views exist.
        initToolbar(toolbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present or this line throws. A missing key yields 0 as the id.
        this.gameId = getArguments().getLong("KEY_GAME_ID");

        // Both loads start before any view exists. Their callbacks tolerate that, and
        // onViewCreated renders whatever data has already arrived.
        refreshGameMessages();
        refreshGame();
        setHasOptionsMenu(true);
        // The fragment installs its own toolbar as the action bar, so the activity's current bar
        // is hidden first.
        hideParentActionBar();
    }

    public void refreshGameMessages() {
        MainApp.apiServices.getGameMessages(gameId, new Callback2<GameMessagesResponse>(false) {
            @Override
            public void success2(GameMessagesResponse gameMessagesResponse, Response response) {
                // If the view is gone, refreshListView skips the rebuild; onViewCreated later
                // rebuilds the list from the adapter.
                adapter.setMessages(gameMessagesResponse.messages);
                refreshListView();
            }
        });
    }

    public void refreshGame() {
        MainApp.apiServices.getGame(gameId, new Callback2<GameResponse>(false) {
            @Override
            public void success2(GameResponse gameResponse, Response response) {
                // Stored before showGame because showGame reads the field, not the response.
                game = gameResponse.getGame();
                showGame();
                resetActionBar();
            }
        });
    }

    private void hideParentActionBar() {
        BaseActivity activity = getBaseActivity();
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Rebuilds from scratch on each call. All rows are removed, every adapter item is added, and
     * then one header row is inserted at index 0 above them.
     */
    private synchronized void refreshListView() {
        if (adapter == null || listViewLinearLayout == null) {
            return;
        }
        listViewLinearLayout.removeAllViews();
        ViewUtils.addAllAdapterItemsToListLayout(listViewLinearLayout, adapter);
        addHeaderForListView(listViewLinearLayout);
    }

    private void showGame() {
        if (header == null || game == null) {
            // Not yet initialized
            return;
        }
        // showTournament is called from here so the icon, title and header follow the game,
        // including when the board comes embedded in it.
        final GameUtils gameUtils = game.getGameUtils();
        showTournament();
        final User au = gameUtils.getAttackerUser();
        final User du = gameUtils.getDefenderUser();
        // The ids are captured as final locals, so the click listeners keep the values from this
        // call.
        final long auId = au.id;
        final long duId = du.id;
        attacker.setUser(au);
        defender.setUser(du);
        attacker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two avatars open the user screen by different routes. This one goes through
                // UserActivity.restartUserActivity and the other through a UserActivityIntent;
                // both pass 0 along with the user id.
                UserActivity.restartUserActivity(0, auId);
            }
        });
        defender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new UserActivityIntent(getActivity(), duId, 0));
            }
        });
        header.showGame(game);
        resetActionBar();
        resetVisibilities();
    }

    private void addHeaderForListView(LinearLayout llv) {
        // Index 0 places the header above the message rows that were just added.
        final TextView view = addTextView(llv, 0);
        view.setText(R.string.game_log_header);
    }

    private void showTournament() {
        if (game == null) {
            return;
        }
        // A board embedded in the game is used directly. Otherwise it is fetched by tournamentId,
        // and the response may arrive after the view is gone, which showTournament(Board) checks
        // with hasViews.
        if (game.board != null) {
            showTournament(game.board);
        } else {
            MainApp.apiServices.getBoard(game.tournamentId, new Callback2<BoardResponse>(false) {
                @Override
                public void success2(final BoardResponse boardResponse, Response response) {
                    showTournament(boardResponse.board);
                }
            });
        }
    }

    private void resetVisibilities() {
        if (!hasViews()) {
            return;
        }
        // The content counts as loaded only once the game carries allowedMessages. For example, a
        // game without that list keeps the spinner up and hides the header, details, list and
        // players.
        boolean showProgress = game == null || game.allowedMessages == null;
        progress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        header.setVisibility(showProgress ? View.GONE : View.VISIBLE);
        tournamentDetailsContainer.setVisibility(showProgress ? View.GONE : View.VISIBLE);
        listViewLinearLayout.setVisibility(showProgress ? View.GONE : View.VISIBLE);
        playersContainer.setVisibility(showProgress ? View.GONE : View.VISIBLE);
    }

    private TextView addTextView(LinearLayout llv, int index) {
        Context context = llv.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent is passed only to get layout params. attachToRoot is false, so addView can
        // place the row at the chosen index.
        TextView header = (TextView) inflater.inflate(R.layout.game_log_header, llv, false);
        llv.addView(header, index);
        return header;
    }

    private void showTournament(Board board) {
        if (board == null || !hasViews()) {
            return;
        }
        // Remembered so openTournament and the scroll listener can use the board without another
        // fetch.
        this.board = board;
        if (header != null) {
            header.setBoard(board);
        }
        BoardUtils tu = board.getBoardUtils();
        ConfiguredImageLoader.DEFAULT_IMAGE_LOADER.displayImage(tu.getSportImageUrl(), icon);
        title.setText(board.title);
        topContainer.setBackgroundColor(tu.getTournamentColor());
        // The background image is loaded only when none is set yet, so repeated refreshes keep the
        // first image instead of reloading it.
        if (tournamentImage.getDrawable() == null) {
            ConfiguredImageLoader.DEFAULT_IMAGE_LOADER.displayImage(board.bgImageUrl, tournamentImage);
        }
        // The tournament colour sits behind the image, and the image is drawn at 0.3 alpha, which
        // tints it with that colour.
        tournamentImage.setBackgroundColor(tu.getTournamentColor());
        ViewUtils.setAlpha(tournamentImage, 0.3f);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replays the rendering skipped before the views existed, because data loaded in onCreate
        // may already be waiting.
        refreshListView();
        // board may still be null at this point; it is passed to the header as it is.
        header.setBoard(board);
        showGame();
        initToolbar(toolbar);
        // The toolbar's alpha follows the scroll offset relative to the toolbar's height. It is
        // transparent at the top and fully opaque after one toolbar height of scrolling.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The board may not be loaded yet
                if (board == null) {
                    return;
                }
                int scrollY = scrollView.getScrollY();
                int height = toolbar.getHeight();

                int alpha = getAlpha(scrollY, height);

                int color = board.getBoardUtils().getTournamentColor();
                toolbar.setBackgroundColor(ColorUtils.setAlphaComponent(color, alpha));
            }

            // With a toolbar height of 112, a scrollY of 56 gives p 0.5 and alpha 127, and a
            // scrollY of 224 is clamped to p 1 and alpha 255. A scrollY of 0 or less returns 0
            // before any division. A zero height with positive scroll divides to infinity, which
            // is also clamped to 255.
            private int getAlpha(int scrollY, int height) {
                if (scrollY <= 0) {
                    return 0;
                }
                float p = Math.min((float) scrollY / height, 1);
                return (int) (p * 255);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only header is cleared here. showGame checks header to tell whether the view exists.
        header = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.game_navig_menu, menu);
        // While game is not loaded, the item keeps the defaults from the menu resource.
        final MenuItem cancelItem = menu.findItem(R.id.menu_item_cancel_game);
        if (game != null) {
            final GameUtils gameUtils = game.getGameUtils();
            // The item is visible only if the game allows an abort message. Its title is the
            // cancel or the reject string, depending on the role gameUtils reports for the
            // signed-in user's id.
            cancelItem.setVisible(gameUtils.can(MessageType.abort));
            cancelItem.setTitle(getString(gameUtils.isAttacker(UserSession.getUserSession().getUser().id) ? R.string.action_cancel_game : R.string.action_reject_game));
        }
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.my_sessions_screen_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_cancel_game:
                abortGame();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void abortGame() {
        // Builds an abort message from the current game, with location metadata and no text. The
        // response is reposted on the bus, where onPostGameMessageResponse refreshes the messages
        // when the response belongs to this game.
        final MessageBody messageBody = new MessageBody(game);
        messageBody.setLocationMetadata();
        messageBody.text = null;
        messageBody.type = MessageType.abort;
        MainApp.apiServices.postGameMessage(gameId, messageBody, new Callback2<PostGameMessageResponse>(true) {
            @Override
            public void success2(PostGameMessageResponse postGameMessageResponse, Response response) {
                MainApp.bus.post(postGameMessageResponse);
            }
        });
    }

    public void initToolbar(Toolbar toolbar) {
        BaseActivity activity = getBaseActivity();
        if (toolbar != null) {
            // Makes the fragment's toolbar the activity's action bar. The title and background are
            // then cleared so the colour set by the scroll listener shows through.
            activity.setSupportActionBar(toolbar);
            resetActionBar();
            ActionBar ab = activity.getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setTitle("");
                ab.setBackgroundDrawable(null);
            }
        }
    }

    @OnClick(R.id.tournamentDetailsContainer)
    public void onTournamentDetailsClick() {
        openTournament();
    }

    private void openTournament() {
        // The cached board opens at once. Otherwise the board is fetched by tournamentId, cached
        // and then opened.
        if (board != null) {
            openTournament(board);
        } else if (game != null) {
            // This path needs game to be loaded: a tap before refreshGame succeeds does nothing.
            MainApp.apiServices.getBoard(game.tournamentId, new Callback2<BoardResponse>(true) {
                @Override
                public void success2(final BoardResponse boardResponse, Response response) {
                    board = boardResponse.board;
                    openTournament(board);
                }
            });
        }
    }

    private void openTournament(Board board) {
        // Always opens the players tab.
        BoardUtils.startTournamentActivity(getActivity(), board, BoardActivity.TAB_PLAYERS);
    }

    @Subscribe
    public void onPushageActionPosted(OnPushageActionPosted pushageActionPosted) {
        // Update list of messages
        refreshGameMessages();
        // Update game info
        refreshGame();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_log, container, false);
    }

    @OnClick({R.id.icon, R.id.title})
    public void onTournamentClick() {
        openTournament();
    }

    @Subscribe
    public void onPushageEvent(Pushage pushage) {
        // Push events for other games are ignored.
        if (gameId == pushage.matter.gameId) {
            // Update list of messages
            refreshGameMessages();
            // Update game info
            refreshGame();
        }
    }

    @Subscribe
    public void onGameUpdatedEvent(GameUpdatedEvent gameUpdatedEvent) {
        // Updates that lack allowedMessages are ignored, because showing them would put the
        // spinner back through resetVisibilities.
        if (gameId == gameUpdatedEvent.game.id && gameUpdatedEvent.game.allowedMessages != null) {
            game = gameUpdatedEvent.game;
            showGame();
        }
    }

    @Subscribe
    public void onPostGameMessageResponse(PostGameMessageResponse postGameMessageResponse) {
        // A response without a message, or one for another game, is ignored.
        if (postGameMessageResponse.message != null && gameId == postGameMessageResponse.message.gameId) {
            refreshGameMessages();
        }
    }
}
