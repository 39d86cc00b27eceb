/*
 * Shows a game's recorded result as a won, draw or lost choice for the current user, and sends a
 * different pick as a set_result game message. The game travels as JSON in the arguments:
 * addGameArg writes it and onCreate reads it back. The opponent, or the user who entered the
 * result, is shown with avatar and name. onCreate and the user-fetch reply may run before the view
 * exists, so showGame and showUser both check getView and are repeated in onViewCreated. The
 * saveInProgress flag keeps a second save from starting while one is pending.
 */
package com.brilalia.fragment.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.game.Game;
import com.brilalia.api.entity.game.GameResult;
import com.brilalia.api.entity.game.Result;
import com.brilalia.api.entity.message.MessageType;
import com.brilalia.api.entity.utils.GameUtils;
import com.brilalia.api.request.body.MessageBody;
import com.brilalia.api.response.PostGameMessageResponse;
import com.brilalia.api.response.UserResponse;
import com.brilalia.util.ConfiguredImageLoader;
import com.brilalia.util.gson.GsonUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShowEditGameResultDialog extends BaseDialog {

    View wholeContainer;
    RadioGroup radioGroup;
    View lostButton;
    View drawButton;
    View wonButton;
    View userContainer;
    View userProgressView;
    View userAvatarContainer;
    ImageView userAvatarView;
    TextView userNameView;
    TextView creationTimeView;
    View closeButton;
    View changeButton;

    /**
     * Set when onSaveClick sends a request and cleared in the request callback's finish.
     */
    private boolean saveInProgress;
    private Game game;
    private User user;

    /**
     * Derived from game in onCreate; getResult treats a null value as no result.
     */
    private GameUtils gameUtils;

    /**
     * Expects arguments to have been set already. The game is stored as JSON and parsed back with
     * Gson in onCreate. Returning this allows chaining.
     */
    public ShowEditGameResultDialog addGameArg(Game game) {
        getArguments().putString("KEY_GAME", game.toJson());
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        game = GsonUtils.gson.fromJson(getArguments().getString("KEY_GAME"), Game.class);
        gameUtils = game.getGameUtils();
        // The entering user is fetched only when a result exists and byUserId is positive. The
        // reply replaces user and shows them if the view already exists.
        if (game.result.entered != null && game.result.byUserId > 0) {
            MainApp.apiServices.getUser(game.result.byUserId, new Callback2<UserResponse>(false) {
                @Override
                public void success2(UserResponse userResponse, Response response) {
                    user = userResponse.user;
                    showUser();
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                }
            });
        }

        // A non-player gets a toast and a log line, and the dialog is dismissed. Otherwise user
        // defaults to the opponent until the fetch above returns.
        if (!game.getGameUtils().currentUserIsPlaying()) {
            Toast.makeText(getContext(), R.string.note_is_not_playing_this_game, Toast.LENGTH_LONG).show();
            Log.e(ShowEditGameResultDialog.class.getName(), getString(R.string.note_is_not_playing_this_game));
            dismiss();
        } else {
            user = game.getGameUtils().getOpponentUser();

            // getView is still null during onCreate, so this changes nothing; onViewCreated
            // repeats it.
            showGame();

            setCancelable(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spinner shows first. showUser hides it straight away if a user is known; otherwise
        // it stays until the fetch reply.
        showUserLoadingProgress(true);

        showGame();
        showUser();

        // Registered after showGame's initial check, so that check does not enable the button.
        // Example: stored I_WON, tapping draw gives DRAW != I_WON, which enables it; tapping won
        // again disables it.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                GameUtils.MyResult myResult = gameUtils.getMyResult(game.result.entered);
                GameUtils.MyResult myNewResult = getMyNewResult();

                changeButton.setEnabled(myResult != myNewResult);
            }
        });

        setDialogTitle(getString(R.string.note_edit_game_result));

        changeButton.setEnabled(false);
    }

    /**
     * Maps the checked button id to a MyResult. With no button checked the id matches no case and
     * null is returned.
     */
    private GameUtils.MyResult getMyNewResult() {
        GameUtils.MyResult myResult = null;

        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.edit_game_result_lost:
                myResult = GameUtils.MyResult.I_LOST;
                break;
            case R.id.edit_game_result_draw:
                myResult = GameUtils.MyResult.DRAW;
                break;
            case R.id.edit_game_result_won:
                myResult = GameUtils.MyResult.I_WON;
                break;
        }
        return myResult;
    }

    private boolean showUser() {
        boolean showed = false;

        // Does nothing without both a user and a view, leaving the spinner as it was.
        if (user != null && getView() != null) {
            showUserLoadingProgress(false);

            ConfiguredImageLoader.AVATAR_IMAGE_LOADER.displayImage(user.avatarUrl, userAvatarView);
            userNameView.setText(user.getUserUtils().getFirstAndLastNames());

            showed = true;
        }
        return showed;
    }

    private boolean showGame() {
        boolean shown = false;

        if (game != null && getView() != null) {
            showMyResult(gameUtils.getMyResult(game.result.entered));

            shown = true;
        }

        return shown;
    }

    /**
     * The spinner and avatar are mutually exclusive: true shows the spinner and hides the avatar,
     * and false does the reverse.
     */
    private boolean showUserLoadingProgress(boolean show) {
        userProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        userAvatarView.setVisibility(show ? View.GONE : View.VISIBLE);
        return show;
    }

    private void showMyResult(GameUtils.MyResult myResult) {
        // A value other than the three listed leaves the group's selection unchanged.
        switch (myResult) {
            case I_WON:
                radioGroup.check(R.id.edit_game_result_won);
                break;
            case I_LOST:
                radioGroup.check(R.id.edit_game_result_lost);
                break;
            case DRAW:
                radioGroup.check(R.id.edit_game_result_draw);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_show_edit_game_result, container, false);
    }

    void onCloseClick() {
        dismiss();
    }

    void onSaveClick() {
        if (!saveInProgress) {
            saveInProgress = true;
            // The message is built from the game, and only the newly selected result and the
            // set_result type are filled in.
            MessageBody messageBody = new MessageBody(game);
            messageBody.result = new Result();
            messageBody.result.entered = getResult();
            messageBody.type = MessageType.set_result;
            messageBody.text = null;

            MainApp.apiServices.postGameMessage(game.id, messageBody, new Callback2<PostGameMessageResponse>(true) {
                @Override
                protected void finish() {
                    // Clearing the flag here lets a save be retried after this request ends.
                    super.finish();
                    saveInProgress = false;
                }

                @Override
                public void success2(PostGameMessageResponse postMessageResponse, Response response) {
                    // The dialog closes before the response is posted on the bus for other
                    // listeners.
                    dismiss();
                    MainApp.bus.post(postMessageResponse);
                }
            });
        }
    }

    private GameResult getResult() {
        // Converts the current radio selection into a GameResult through gameUtils.
        return gameUtils == null ? null : gameUtils.getGameResult(getMyNewResult());
    }

    void onUserClick() {
        // Ignored until a user is known, whether the opponent or the fetched entering user.
        if (user != null) {
            getMainActivity().goToUserProfile(user);
            dismiss();
        }
    }
}
