/*
 * Static helpers that build and show the app's MaterialDialog dialogs: message alerts, the sign-in
 * prompt, the about box, the player action menu and user deletion, plus factories for the dialog
 * classes in this package. getDialogBuilder applies the Theme_Brilalia_ActionBar style and, like
 * AlertDialogBuilder, uses the static BaseActivity.activity when given a null context. The show,
 * alert and info methods share one DuplicationDetector, so a repeated message can be logged
 * instead of shown. Player actions and user deletion start further dialogs or API calls from their
 * list and button callbacks.
 */
package com.brilalia.fragment.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brilalia.BaseActivity;
import com.brilalia.MainActivityIntent;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.TabNavigationActivity;
import com.brilalia.adapter.PlayerAction;
import com.brilalia.adapter.PlayerActionsAdapter;
import com.brilalia.api.ApiUtils;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.Player;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.game.Game;
import com.brilalia.api.response.BaseResponse;
import com.brilalia.event.UserDeletedEvent;
import com.brilalia.util.DuplicationDetector;
import com.brilalia.util.L;
import com.squareup.phrase.Phrase;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class Dialogs {

    /**
     * One detector is shared by every call to show with checkDuplication true. A message string
     * that isDuplicate reports as a repeat is logged instead of displayed.
     */
    private static DuplicationDetector duplicationDetector = new DuplicationDetector(3000);

    /**
     * Pressing the positive button restarts TabNavigationActivity from the given activity, passing
     * 1.
     */
    public static void needToLoginForThisAction(final Activity activity) {
        new AlertDialogBuilder(activity).title(MainApp.resources.getString(R.string.dialog_title_please_sign_in))
                .content(MainApp.resources.getString(R.string.dialog_content_please_sign_in)).positiveText(MainApp.resources.getString(R.string.dialog_action_sign_in))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        TabNavigationActivity.restartTabNavigationActivity(activity, 1);
                    }
                }).show();
    }


    /**
     * The second customView argument tells the library to wrap the about layout in a scroll view.
     * The only button is OK.
     */
    public static void showAboutDialog(Context activity){
        new MaterialDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_Brilalia_ActionBar))
                .customView(R.layout.about_dialog, true)
                .positiveText(R.string.about_dialog_ok)
                .title(R.string.ActionBarItem_About)
                .show();
    }

    /**
     * Lists the actions that PlayerActionsAdapter builds for this player and board, then runs the
     * chosen one. It can open the pending game, post a challenge, or open the enter-result,
     * player-info or move-player dialog.
     */
    public static void showPlayerActionsDialog(final BaseActivity activity, final Player player, final Board board){
        final PlayerActionsAdapter adapter = new PlayerActionsAdapter(activity, player, board);
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(
                new ContextThemeWrapper(activity, R.style.Theme_Brilalia_ActionBar))
                .title(String.format(activity.getString(R.string.dialog_title_player_actions), player.getPlayerUtils().getFirstAndLastNames()))
                .adapter(adapter, new MaterialDialog.ListCallback() {
                    //TODO This is an ugly workaround for guarding against duplicate callbacks.  Need an alternative better way to do this.
                    boolean selected=false;
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The flag lives in this callback instance, so only the first onSelection
                        // for this dialog acts. Any later call, such as a second tap before
                        // dismissal, is ignored.
                        if(!selected) {
                            selected=true;
                            // which is the adapter position, so the action is read from the same
                            // adapter the list shows. A type with no case skips the switch, and
                            // the dialog is only dismissed.
                            PlayerAction item = adapter.getItem(which);
                            switch (item.getType()) {
                                case PENDING_GAME:
                                    activity.startActivity(MainActivityIntent.getGameIntent(activity, player.pendingGameId));
                                    break;
                                case CHALLENGE:
                                    ApiUtils.postChallenge(board, player);
                                    break;
                                case ENTER_RESULT:
                                    // A null game makes EnterResultDialog treat the entry as a new
                                    // game.
                                    getEnterResultDialog(activity, player, board, null).show();
                                    break;
                                case INFO:
                                    getPlayerInfoDialog(activity, player, board).show();
                                    break;
                                case SET_POSITION:
                                    getMovePlayerDialog(activity, player, board).show();
                                    break;
                            }
                            // Dismissal comes after the dispatch, so show() has already been
                            // called on any follow-up dialog by the time this one closes.
                            dialog.dismiss();
                        }
                    }
                })
                .neutralText(R.string.dialog_action_cancel);

        dialog.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The game may be null. EnterResultDialog reads null as createNewGame and passes the game on
     * to its result click listeners.
     */
    public static EnterResultDialog getEnterResultDialog(final BaseActivity activity, final Player player, final Board board, final Game game) {
        return new EnterResultDialog(activity, player, board, game);
    }

    public static PlayerInfoDialog getPlayerInfoDialog(BaseActivity activity, Player player, Board board) {
        return new PlayerInfoDialog(activity, player, board);
    }

    public static NumberInputDialog getMovePlayerDialog(BaseActivity activity, Player player, Board board) {
        return new NumberInputDialog(activity, player);
    }


    public static EnteredResultDialog getEnteredResultDialog(BaseActivity activity, boolean showOpenGameButton, Game game) {
        return new EnteredResultDialog(activity, showOpenGameButton, game);
    }

    public static EnterBoardPasswordDialog getEnterTournamentPasswordDialog(Context context, final Board board, final boolean joinTournament) {
         return new EnterBoardPasswordDialog(context, board, joinTournament);
    }

    /**
     * The dialog is shown on the static BaseActivity.activity through showDialog, so a failure to
     * show is only logged. It is returned so the caller keeps a reference to it.
     */
    public static ProgressDialog showProgressDialog(){
        ProgressDialog dialog = new ProgressDialog();
        showDialog(BaseActivity.activity, dialog);
        return dialog;
    }

    /**
     * use this method to show dialogs instead of dialog.show().  an IllegalStateException while showing is
     * logged instead of crashing.
     *
     * @param activity
     * @param dialog
     */
    public static void showDialog(FragmentActivity activity, BaseDialog dialog){
        String tag = dialog.getTagName();
        try {
            FragmentManager sfm = activity.getSupportFragmentManager();
            // this can crash when the app is in the background trying to open the dialog.
            dialog.show(sfm, tag);
        } catch (IllegalStateException e) {
            // The exception is swallowed after logging, so the caller cannot tell whether the
            // dialog appeared.
            Timber.e(e, "Could not show dialog with tag " + tag);
        }

    }

    public static void show(Context context, int messageResId) {
        show(context, MainApp.resources.getString(messageResId));
    }

    public static void show(Context context, CharSequence message) {
        show(context, message, true);
    }

    /**
     * String.valueOf turns a null message into the text "null". With checkDuplication true, a
     * message the shared detector flags is logged through L.e with a marker exception and no
     * dialog appears; a second "Saved" that isDuplicate reports as a repeat is one example. With
     * false, the detector is not consulted.
     */
    public static void show(Context context, CharSequence message, boolean checkDuplication) {
        final String messageString = String.valueOf(message);
        if (checkDuplication && duplicationDetector.isDuplicate(messageString)) {
           L.e(new Exception("Ignore duplicate alert dialog."), messageString);
        } else {
            getOkDialogBuilder(context, message).show();
        }
    }

    /**
     * The OK label is read from context before delegating, so this overload needs a non-null
     * context even though getDialogBuilder has a fallback. The positive button only dismisses.
     */
    public static MaterialDialog.Builder getOkDialogBuilder(final Context context, final CharSequence message) {
        return getDialogBuilder(context, message).positiveText(context.getString(R.string.ok)).callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                dialog.dismiss();
            }
        });
    }

    public static MaterialDialog.Builder getDialogBuilder(final Context context, final CharSequence message) {
        // A null context is replaced by BaseActivity.activity before theming, so the
        // AlertDialogBuilder receives the wrapper and its own fallback never applies here.
        return new AlertDialogBuilder(new ContextThemeWrapper(context == null ? BaseActivity.activity : context, R.style.Theme_Brilalia_ActionBar)).content(message)
                .cancelable(true);
    }

    public static MaterialDialog.Builder getDialogBuilder(final Context context, final int messageResId) {
        return getDialogBuilder(context, context.getString(messageResId));
    }

    public static MaterialDialog.Builder getOkDialogBuilder(final Context context, final int messageResId) {
        return getOkDialogBuilder(context, context.getString(messageResId));
    }

    public static void show(Context context, int messageResId, boolean checkDuplication) {
        show(context, MainApp.resources.getString(messageResId), checkDuplication);
    }

    public static MaterialDialog.Builder getDialogBuilder(final Context context, final String title, final String message) {
        return getDialogBuilder(context, message).title(title);
    }

    public static void alert(Context context, int textResId) {
        alert(context, MainApp.resources.getString(textResId));
    }

    /**
     * alert and info both end in show with duplication checking on, so they behave the same.
     */
    public static void alert(Context context, String text) {
        Dialogs.show(context, text);
    }

    public static void info(Context context, String text) {
        Dialogs.show(context, text);
    }

    /**
     * A null context falls back to BaseActivity.activity. If that is also null, nothing is logged
     * or shown. Otherwise the message derived from the RetrofitError is logged with the error and
     * shown as a themed alert, which goes through the duplicate check.
     */
    public static void failure(Context context, RetrofitError error) {
        if (context == null) {
            context = BaseActivity.activity;
        }
        if (context != null) {
            String errorMessage = com.brilalia.api.entity.Error.getErrorMessage(context, error);
            Timber.e(error, "Dialogs.failure shown: " + errorMessage);
            Dialogs.alert(new ContextThemeWrapper(context, R.style.Theme_Brilalia_ActionBar), errorMessage);
        }
    }


    public static void deleteUser(final User user ){
        deleteUser(null, user);
    }

    /**
     * Phrase fills the user_names and user_id placeholders. For example, a user id of 42 is
     * inserted as "42".
     */
    public static void deleteUser(final Context context, final User user) {
        // user names and ID's in the message
        CharSequence confirmDeletionDialogMessage = Phrase.from(MainApp.resources, R.string.confirm_user_deletion_dialog_message)
                .put("user_names", user.getUserUtils().getFirstAndLastNames())
                .put("user_id", Long.toString(user.id)).format();

        // Cancel dismisses the dialog. Confirm runs the deletion with the BaseActivity.activity
        // that is current at click time, not the context passed in.
        Dialogs.getDialogBuilder(context, confirmDeletionDialogMessage).
                negativeText(R.string.cancel).
                positiveText(R.string.confirm_user_deletion_positive_button_text).
                callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        executeUserDeletion(BaseActivity.activity, user);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                }
        ).show();
    }

    /**
     * On success, this shows user_deleted_confirmation_message with the same placeholders and
     * posts a UserDeletedEvent on MainApp.bus. Failures are left to Callback2, because only
     * success2 is overridden.
     */
    private static void executeUserDeletion(final Context context, final User user) {
        MainApp.apiServices.deleteUser(user.id, new Callback2<BaseResponse>(true){
            @Override
            public void success2(BaseResponse body, Response response) {
                CharSequence userDeletedConfirmationMessage = Phrase.from(MainApp.resources, R.string.user_deleted_confirmation_message)
                        .put("user_names", user.getUserUtils().getFirstAndLastNames())
                        .put("user_id", Long.toString(user.id)).format();
                Dialogs.show(context, userDeletedConfirmationMessage);
                MainApp.bus.post(new UserDeletedEvent(user));
            }

        });
    }

    /**
     * BaseActivity.activity is substituted for a null context once, at construction. A later
     * change of the current activity does not affect a builder that already exists.
     */
    public static class  AlertDialogBuilder extends MaterialDialog.Builder{

        public AlertDialogBuilder(Context context) {
            super(   (context==null)?BaseActivity.activity:context  );
        }
    }

}
