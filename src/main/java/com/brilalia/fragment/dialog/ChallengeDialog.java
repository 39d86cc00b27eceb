/*
 * Dialog for challenging another player in a tournament. onCreate reads the tournament id and a
 * JSON player from the arguments, then requests the board, whose reply enables the challenge
 * button and pre-fills the place. The reply can arrive before or after the view exists, so
 * showUser and showTournament also run from onViewCreated, and each returns early until its data
 * and views are ready. On success, a challenge posts the new game on the app bus, closes the
 * dialog and opens the current user's profile.
 */
package com.brilalia.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.brilalia.MainActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.Player;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.message.MessageType;
import com.brilalia.api.request.body.CreateGameBody;
import com.brilalia.api.request.body.MessageBody;
import com.brilalia.api.response.BoardResponse;
import com.brilalia.api.response.GameResponse;
import com.brilalia.session.UserSession;
import com.brilalia.util.ConfiguredImageLoader;
import com.brilalia.util.DateTimeUtils;
import com.brilalia.util.L;
import com.brilalia.util.gson.GsonUtils;

import java.util.Date;

import retrofit.client.Response;

public class ChallengeDialog extends BaseDialog {
    /**
     * Argument key for the player JSON that onCreate parses with Gson.
     */
    final static String KEY_PLAYER = "KEY_PLAYER";

    protected ImageView avatarView;

    protected TextView nameView;

    protected TextView winsView;

    protected TextView drawsView;

    protected TextView defeatsView;

    protected TextView rankingPositionView;

    protected TextView pyramidLevelView;

    protected EditText placeInput;

    protected EditText messageInput;

    protected View challengeButton;

    private User user;
    private Player player;
    private Board board;

    private long tournamentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getLong returns 0 when the key is absent.
        tournamentId = getArguments().getLong("KEY_TOURNAMENT_CODE");

        String playerJson = getArguments().getString(KEY_PLAYER);
        player = GsonUtils.gson.fromJson(playerJson, Player.class);
        // The user shown, and linked to on click, is the one nested in this player.
        user = player.user;

        // No view exists yet during onCreate, so this returns at once; onViewCreated calls it
        // again once views are bound.
        showUser();

        getTournament();

        setCancelable(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showUser();
        showTournament();
    }

    private void showUser() {
        if (player == null || user == null || getView() == null) { return; }

        ConfiguredImageLoader.AVATAR_IMAGE_LOADER.displayImage(user.avatarUrl, avatarView);
        nameView.setText(user.getUserUtils().getFirstAndLastNames());
        winsView.setText(String.valueOf(player.wins));
        drawsView.setText(String.valueOf(player.draws));
        defeatsView.setText(String.valueOf(player.loses));
        rankingPositionView.setText(String.valueOf(player.highestPosition));
        // The rating is converted through Double and truncated toward zero for display; for
        // example, 1487.9 shows as 1487.
        pyramidLevelView.setText(String.valueOf(Double.valueOf(player.highestRating).intValue()));
    }

    private void getTournament() {
        // Storing board before showing it lets whichever comes later, this reply or onViewCreated,
        // fill in the views.
        MainApp.apiServices.getBoard(tournamentId, new Callback2<BoardResponse>(true) {
            @Override
            public void success2(BoardResponse boardResponse, Response response) {
                board = boardResponse.board;

                showTournament();
            }
        });
    }

    private void showTournament() {
        // Returns until the board has arrived and the view is bound, so until then the button
        // keeps its state from the layout.
        if (board == null || placeInput == null || challengeButton == null) { return; }

        challengeButton.setEnabled(true);

        // Fills only an empty field, so text the user typed or text restored with the view is not
        // overwritten.
        if (placeInput.getText().length() == 0) {
            placeInput.setText(board.place);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_challenge, null);
    }

    protected void onUserClicked() {
        getMainActivity().goToUserProfile(user);
        dismiss();
    }

    /**
     * Passes 1 as the second argument, unlike onUserClicked; the same call with 1 follows a
     * successful challenge.
     */
    void onHeaderClicked() {
        getMainActivity().goToUserProfile(user, 1);
        dismiss();
    }

    void onChallengeButtonClicked() {
        UserSession userSession = UserSession.getUserSession();

        // The dialog is closed before the login prompt is shown from the activity.
        if (!userSession.isLoggedIn()) {
            dismiss();

            Dialogs.needToLoginForThisAction(getMainActivity());

            return;
        }

        // Without the board reply or the bound views the challenge cannot be built, so a tap in
        // that state is only logged and ignored.
        if (player == null || board == null || board.player == null || messageInput == null) {
            L.e("User clicked, but ignoring, because player, board or messageInput was null");
            return;
        }

        // The proposed play time is five minutes from now.
        Date playTime = DateTimeUtils.getTimeAfterMinutes(5);
        String message = messageInput.getText().toString();
        String place = placeInput.getText().toString();

        // Disabled while the request runs to stop duplicate challenges; the callback's finish
        // override enables it again.
        challengeButton.setEnabled(false);

        MainApp.apiServices.createBoardGame(tournamentId,
                new CreateGameBody(player.id,
                        Lists.newArrayList(
                                new MessageBody(message, playTime, place, MessageType.set_challenge)
                        )
                ),
                new Callback2<GameResponse>(true) {
                    @Override
                    protected void finish() {
                        super.finish();

                        // Null once onDestroyView has reset the bound fields, for example when the
                        // dialog closed before the reply.
                        if (challengeButton != null) {
                            challengeButton.setEnabled(true);
                        }
                    }

                    @Override
                    public void success2(GameResponse gameResponse, Response response) {
                        // Posts the response on the app bus so that subscribers can react to the
                        // new game.
                        MainApp.bus.post(gameResponse);

                        // The activity is read before dismiss(), since getActivity() may return
                        // null afterwards; it is null already if the dialog closed before the reply.
                        MainActivity activity = getMainActivity();

                        dismiss();

                        if (activity != null) {
                            activity.goToUserProfile(UserSession.getUserSession().getUser(), 1);
                        }
                    }
                }
        );
    }
}
