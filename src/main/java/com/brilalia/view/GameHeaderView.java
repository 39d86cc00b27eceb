/*
 * Shows a game's place-and-time row and result row, and turns clicks on them into dialogs or game
 * messages sent to the server. showGame stores the game, its board and its GameUtils, makes the
 * view visible and redraws both rows. Every visibility, label and highlight is derived from the
 * placetime status, the entered result and the actions GameUtils allows. Click handlers read this
 * stored state, so they rely on showGame having run; until then the view stays GONE. Server
 * replies come back either through the app bus or by calling showGame again with the returned
 * game.
 */
package com.brilalia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brilalia.BaseActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.game.Game;
import com.brilalia.api.entity.game.Placetime;
import com.brilalia.api.entity.message.MessageType;
import com.brilalia.api.entity.utils.GameUtils;
import com.brilalia.api.request.body.MessageBody;
import com.brilalia.api.response.BoardResponse;
import com.brilalia.api.response.PostGameMessageResponse;
import com.brilalia.errors.NotImplementedException;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.fragment.dialog.PlacetimeDialog;
import com.brilalia.fragment.dialog.ShowEditGameResultDialog;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class GameHeaderView extends LinearLayout {
    /**
     * Last non-null game passed to showGame; read by every click handler and row update.
     */
    private Game game;
    /**
     * Needed by the enter-result dialog. setBoard may fill it asynchronously, and result entry is
     * refused while it is null.
     */
    private Board board;
    private GameUtils gameUtils;
    @InjectView(R.id.placetime_row) View placetimeRow;
    @InjectView(R.id.placetimeLeftContainer) View placetimeLeftContainer;
    @InjectView(R.id.placetimeFieldsContainer) View placetimeFieldsContainer;
    @InjectView(R.id.editPlacetimeEditIcon) View editPlacetimeEditIcon;
    @InjectView(R.id.placeView) TextView placeView;
    @InjectView(R.id.timeView) TextView timeView;
    @InjectView(R.id.placetimeButton) TextView placetimeButton;

    @InjectView(R.id.result_row) View resultRow;
    @InjectView(R.id.resultLeftContainer) View resultLeftContainer;
    @InjectView(R.id.resultView) TextView resultView;
    @InjectView(R.id.resultIcon) ImageView resultIcon;
    @InjectView(R.id.resultEditIcon) View resultEditIcon;
    @InjectView(R.id.resultButton) TextView resultButton;
    
    @InjectView(R.id.enterFirstResultButton) View enterFirstResultButton;

    public GameHeaderView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflating with attachToRoot true puts the layout inside this view. That must happen before
     * ButterKnife.inject, which looks up the child ids within it.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_game_header, this, true);
        setVisibility(View.GONE);//initially hidden
        ButterKnife.inject(this);
    }

    public GameHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GameHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GameHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @OnClick(R.id.placetimeLeftContainer)
    protected void onPlacetimeLeftContainerClick(View v) {
        showPlacetimeDialog();
    }

    private void showPlacetimeDialog() {
        // The dialog gets the edit flag only when GameUtils allows sending set_placetime.
        boolean inEditMode = gameUtils.can(MessageType.set_placetime);
        Dialogs.showDialog(BaseActivity.activity, new PlacetimeDialog().addGameArg(game).addInEditModeArg(inEditMode));
    }

    @OnClick(R.id.placetimeButton)
    protected void onPlacetimeButtonClick(View v) {
        // PENDING and ACCEPTED only open the dialog, and ACCEPT posts an acceptance. ENTER has no
        // implementation: it logs a NotImplementedException and shows a not-implemented alert. Any
        // other action, such as NONE, does nothing, and the button is hidden for NONE anyway.
        switch(gameUtils.getPlacetimeAction()) {
            case ENTER:
                Timber.e(new NotImplementedException("Enter place time. Not yet implemented"), "");
                Dialogs.alert(getContext(), R.string.not_yet_implemented);
                break;
            case ACCEPT:
                acceptPlacetime();
                break;
            case PENDING: showPlacetimeDialog();
                break;
            case ACCEPTED: showPlacetimeDialog();
        }
    }

    /**
     * Sends accept_placetime carrying the game's current placetime.
     */
    private void acceptPlacetime() {
        MessageBody body = new MessageBody(game);
        body.type = MessageType.accept_placetime;
        body.placetime = game.placetime;
        MainApp.apiServices.postGameMessage(game.id, body, new Callback2<PostGameMessageResponse>(true) {
            @Override
            public void success2(PostGameMessageResponse postGameMessageResponse, Response response) {
                // The response goes onto the app-wide bus instead of redrawing this view, so bus
                // subscribers decide how to refresh.
                MainApp.bus.post(postGameMessageResponse);
            }
        });
    }

    @OnClick(R.id.resultLeftContainer)
    protected void onResultLeftContainerClick(View v) {
        showGameResultDialog();
    }

    private void showGameResultDialog() {
        // Both the set_result permission and a loaded board are required. With no result entered
        // yet, the enter-result dialog opens with the opponent, board and game. Once a result
        // exists, the show/edit result dialog opens instead. Otherwise the user only sees a
        // message.
        if (gameUtils.can(MessageType.set_result) && board != null) {
            if (game.result.entered == null) {
                Dialogs.getEnterResultDialog(BaseActivity.activity, gameUtils.getOpponentPlayer(), board, game).show();
            } else {
                Dialogs.showDialog(BaseActivity.activity, new ShowEditGameResultDialog().addGameArg(game));
            }
        } else {
            Dialogs.show(getContext(), R.string.player_must_be_seated_to_set_result);
        }
    }

    @OnClick(R.id.resultButton)
    protected void onResultButtonClick(View v) {
        // Does nothing until a result has been entered, because hideResultRow is true exactly when
        // result.entered is null. CONFIRMED just shows a plain "Confirmed" message.
        if (!hideResultRow()) {
            switch (gameUtils.getResultAction()) {
                case ENTER:
                    showGameResultDialog();
                    break;
                case PENDING:
                    showGameResultDialog();
                    break;
                case CONFIRM:
                    confirmGameResult();
                    break;
                case CONFIRMED:
                    Dialogs.show(getContext(), "Confirmed");
                    break;
            }
        }
    }

    private boolean hideResultRow() {
        return game.result.entered == null;
    }

    /**
     * Sends accept_result with the game's current result. On success the returned game is shown at
     * once, which redraws both rows.
     */
    private void confirmGameResult() {
        MessageBody body = new MessageBody();
        body.setGame(game);
        body.type = MessageType.accept_result;
        body.result = game.result;
        MainApp.apiServices.postGameMessage(game.id, body, new Callback2<PostGameMessageResponse>(true) {
            @Override
            public void success2(PostGameMessageResponse postGameMessageResponse, Response response) {
                showGame(postGameMessageResponse.game);
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
            }
        });
    }

    public void showGame(Game game) {
        // A null game is ignored and the previous state is kept. Order matters: game must be
        // stored before setBoard, which reads this.game when it receives no board, and gameUtils
        // must be set before the row updates, which call it.
        if (game != null) {
            this.game = game;
            setBoard(game.board);
            this.gameUtils = game.getGameUtils();
            setVisibility(View.VISIBLE);
            updatePlacetimeRow();
            updateResultRow();
        }
    }

    public void setBoard(Board board) {
        // A null board never replaces a board already held. For example, setBoard(null) after a
        // board was loaded returns early and keeps it. Otherwise the argument is stored, even when
        // it is null.
        if (board != null || this.board == null) {
            this.board = board;
        } else {
            return;
        }
        // Reached only when both the argument and the previous board are null. The board then
        // comes from game.board, or, when the game has a non-zero tournament id, from an
        // asynchronous fetch. This path needs game to be non-null.
        if (board == null) {
            if (game.board == null) {
                if (game.tournamentId != 0) {
                    MainApp.apiServices.getBoard(game.tournamentId, new Callback2<BoardResponse>(false) {
                        @Override
                        public void success2(BoardResponse boardResponse, Response response) {
                            // The fetched board is only stored; nothing is redrawn. If the fetch
                            // fails, the board stays null, and result entry keeps being refused.
                            GameHeaderView.this.board = boardResponse.board;
                        }
                    });
                }
            } else {//game.board != null
                this.board = game.board;
            }
        }
    }

    private void updatePlacetimeRow() {
        placetimeRow.setVisibility(shouldShowPlacetimeRow() ? VISIBLE : GONE);
        placetimeLeftContainer.setVisibility(hasPlacetimeValue() ? VISIBLE : GONE);
        editPlacetimeEditIcon.setVisibility(gameUtils.can(MessageType.set_placetime) ? VISIBLE : GONE);
        if (hasPlacetimeValue()) {
            placeView.setText(game.placetime.place);
            // The relative time is computed against the clock at bind time and is not refreshed
            // until the next showGame.
            timeView.setText(DateUtils.getRelativeTimeSpanString(game.placetime.startTime.getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
        }
        placetimeButton.setVisibility(!hidePlacetimeButton() ? VISIBLE : GONE);
        updatePlacetimeButton();
    }

    private void updateResultRow() {
        // The result row and its left part show only after a result has been entered.
        resultRow.setVisibility(!hideResultRow() ? VISIBLE : GONE);
        boolean hasResult = !hideResultRow();
        resultLeftContainer.setVisibility(hasResult ? VISIBLE : GONE);
        if (hasResult) {
            // The edit icon needs three things: set_result is allowed, a result has been entered,
            // and the current user is playing.
            boolean showEditIcon = gameUtils.can(MessageType.set_result) && gameUtils.hasEnteredResult() && gameUtils.currentUserIsPlaying();
            // The MyResult for the entered result picks both the icon and the text colour; the
            // word comes straight from GameUtils.
            GameUtils.MyResult result = gameUtils.getMyResult(game.result.entered);
            resultView.setText(gameUtils.getResultWord());
            resultIcon.setImageDrawable(MainApp.resources.getDrawable(gameUtils.getResultIcon(result)));
            resultEditIcon.setVisibility(showEditIcon ? VISIBLE : GONE);
            resultView.setTextColor(gameUtils.getResultColor(result));
        }
        // Shown only when the game's allowedMessages contains set_result and no result has been
        // entered yet.
        enterFirstResultButton.setVisibility(canEnterFirstResult() ? VISIBLE : GONE);
        if (!hideResultRow() && !canEnterFirstResult()) {
            resultButton.setVisibility(VISIBLE);
            boolean highlight = false;
            // ENTER and CONFIRM are highlighted as calls to action, while PENDING stays gray.
            switch (gameUtils.getResultAction()) {
                case ENTER:
                    resultButton.setText(getContext().getString(R.string.enter_game_result));
                    highlight = true;
                    break;
                case PENDING:
                    resultButton.setText(getContext().getString(R.string.view_pending_result));
                    break;
                case CONFIRM:
                    resultButton.setText(getContext().getString(R.string.accept_result));
                    highlight = true;
                    break;
                case CONFIRMED:
                    resultButton.setText(getContext().getString(R.string.result_is_confirmed));
                    // CONFIRMED hides the button; the next bind with another action shows it again.
                    resultButton.setVisibility(GONE);
                    break;
            }
            // Result buttons always keep a top icon, because hasDrawable is passed as true.
            setHighlighted(resultButton, highlight, true);
        }
    }

    private boolean shouldShowPlacetimeRow() {
        // For example, a blank placetime that the user may not set hides the row. The same
        // placetime shows the row once the user may set it.
        return game != null && (game.getGameUtils().can(MessageType.set_placetime) || game.placetime.status != Placetime.Status.blank);
    }

    private boolean hasPlacetimeValue() {
        // Any status other than blank counts as a value. Callers need game and its placetime to be
        // non-null.
        return game.placetime.status != Placetime.Status.blank;
    }

    private boolean hidePlacetimeButton() {
        // Hidden when GameUtils is not set yet, when there is no action (NONE), or when no
        // placetime value exists.
        return gameUtils == null || gameUtils.getPlacetimeAction() == GameUtils.PlacetimeAction.NONE || !hasPlacetimeValue();
    }

    private void updatePlacetimeButton() {
        if (!hidePlacetimeButton()) {
            // For example, PENDING gives a gray, normal-weight "Pending" label with no icon, while
            // ACCEPT gives a green, bold "Accept" label with the accepted icon.
            boolean highlight = false;
            boolean setDrawable = true;
            GameUtils.PlacetimeAction action = gameUtils.getPlacetimeAction();
            switch (action) {
                case ENTER:
                    placetimeButton.setText("Enter");
                    highlight = true;
                    break;
                case ACCEPT:
                    placetimeButton.setText("Accept");
                    highlight = true;
                    break;
                case PENDING:
                    placetimeButton.setText("Pending");
                    setDrawable = false;
                    break;
                case ACCEPTED:
                    placetimeButton.setText("Accepted");
                    break;
            }
            setHighlighted(placetimeButton, highlight, setDrawable);
        }
    }

    @OnClick(R.id.enterFirstResultButton)
    protected void onEnterFirstResultButtonClick() {
        showGameResultDialog();
    }

    private boolean canEnterFirstResult() {
        // Requires set_result in the game's allowedMessages and no entered result.
        return canSetResult() && game.result.entered == null;
    }

    private void setHighlighted(TextView button, boolean highlighted, boolean hasDrawable) {
        // Highlighted means a green background, the accepted icon on top, highlighted text colour
        // and bold text. Otherwise the button is gray, with the accept icon and normal text. A
        // false hasDrawable removes the top icon entirely.
        button.setBackgroundResource(highlighted ? R.drawable.button_green : R.drawable.button_gray);
        button.setCompoundDrawablesWithIntrinsicBounds(0, !hasDrawable ? 0 : highlighted ? R.drawable.ic_action_accepted:R.drawable.ic_action_accept, 0, 0);
        button.setTextColor(MainApp.resources.getColor(highlighted?R.color.button_text_highlighted:R.color.button_text_enabled));
        button.setTypeface(null, highlighted?Typeface.BOLD:Typeface.NORMAL);
    }

    private boolean canSetResult() {
        // Checks the game's own allowedMessages list directly, not GameUtils.can.
        return game.allowedMessages.contains(MessageType.set_result);
    }

}
