/*
 * Sorts out whatever launched the activity and sends the user to the matching screen. With no app
 * token it only shows the token screen. With a token, handleIntent opens the screen for the
 * intent's link, runs a posted action, dismisses a notification, sends a wear reply and checks for
 * an app version change, in that order. openUrl maps each link type to a navigation method
 * inherited from MainNavigationActivity. Many routes set finishOnPause so the activity closes once
 * the target screen covers it, and the token and login bus events restart this flow or close it.
 */
package com.brilalia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.AccessToken;
import com.brilalia.api.entity.Pushage;
import com.brilalia.api.entity.PushageAction;
import com.brilalia.api.entity.message.MessageType;
import com.brilalia.api.entity.utils.BoardUtils;
import com.brilalia.api.request.body.AccessTokenBody;
import com.brilalia.api.request.body.MessageBody;
import com.brilalia.api.response.AccessTokenResponse;
import com.brilalia.api.response.PostGameMessageResponse;
import com.brilalia.api.volley.PostPushageAction;
import com.brilalia.auth.BaseAuth;
import com.brilalia.event.LoginEvent;
import com.brilalia.event.SetAppTokenEvent;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.session.AppSession;
import com.brilalia.session.UserSession;
import com.brilalia.util.AppVersionUtils;
import com.brilalia.util.GcmUtil;
import com.brilalia.util.NotificationUtil;
import com.brilalia.util.WearUtils;
import com.brilalia.util.gson.GsonUtils;
import com.squareup.otto.Subscribe;

import retrofit.client.Response;

import timber.log.Timber;

public class MainActivity extends MainNavigationActivity
{
    /**
     * When true, onPause finishes the activity; it is set for public links, wear replies and game
     * links, which open another screen on top.
     */
    private boolean finishOnPause;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs on every creation; onSetAppTokenEvent calls it again once a token exists, and it
        // re-reads getIntent() then.
        handleIntent();
    }

    public void handleIntent()
    {
        // With no token nothing in the intent is consumed, so the whole intent is still there when
        // onSetAppTokenEvent runs handleIntent again.
        if (!AppSession.getAppSession().hasAppToken()) {
            goToGetAppToken();
        }
        else {
            // Each later step removes the extra it reads, and openUrl clears the data of known
            // links, so a second pass over the same intent does not repeat any of them.
            final Intent intent = getIntent();
            openIntentScreen(intent);
            executeApiAction(intent);
            dismissNotification(intent);
            handleReplyIntent(intent);
            onStartWithAppToken();
        }
    }

    private void openIntentScreen(final Intent intent)
    {
        // No data means there is no link to open, as on a plain launcher start.
        if (intent == null || intent.getData() == null) return;
        try {
            // Open App location from url
            if (intent instanceof MainActivityIntent) {
                // A MainActivityIntent already is an AppLocation, carrying its type, code and id
                // without any URL parsing.
                openUrl((AppLocation)intent);
            }
            // Open App location from public url
            else {
                // Any other link is parsed from its data URI into a PublicUrl, and the activity is
                // marked to close after handing over.
                final PublicUrl publicUrl = new PublicUrl(intent.getData());
                openUrl(publicUrl);
                setFinishOnPause(true);
            }
        }
        catch (Exception e) {
            // Parse or navigation errors are only logged, so the extras, the wear reply and the
            // version check still run.
            Timber.e(e, "");
        }
    }

    private void executeApiAction(final Intent intent)
    {
        // The extra holds a PushageAction as JSON, parsed with the same Gson instance the API
        // uses; it is removed before running so that a repeated handleIntent does not post the
        // action twice.
        if (intent.hasExtra("action-json")) {
            final String actionJson = intent.getStringExtra("action-json");
            intent.removeExtra("action-json");
            final PushageAction action = GsonUtils.gson.fromJson(actionJson, PushageAction.class);
            final PostPushageAction postPushageAction = new PostPushageAction(action);
            // Any Throwable from the action is logged and dropped, so the later steps of
            // handleIntent still run.
            try { postPushageAction.run(); }
            catch (final Throwable thr) { Timber.e(thr, ""); }
        }
    }

    private void dismissNotification(final Intent intent)
    {
        // Same consume-then-use pattern as the action extra: the pushage JSON is parsed and its
        // notification is dismissed once.
        if (intent.hasExtra("pushage-json")) {
            final String pushageJson = intent.getStringExtra("pushage-json");
            intent.removeExtra("pushage-json");
            final Pushage pushage = GsonUtils.gson.fromJson(pushageJson, Pushage.class);
            NotificationUtil.dismissPushageNotification(pushage);
        }
    }

    private void handleReplyIntent(final Intent intent)
    {
        // A null or empty reply text skips the whole block, and so does a reply without a game id
        // extra.
        final CharSequence messageText = WearUtils.getMessageText(intent);
        if (!TextUtils.isEmpty(messageText)) {
            if (intent.hasExtra("EXTRA_WEAR_REPLY_GAME_ID")) {
                // The default of 0 is never used, because hasExtra was checked first.
                final long gameId = intent.getLongExtra("EXTRA_WEAR_REPLY_GAME_ID", 0);
                intent.removeExtra("EXTRA_WEAR_REPLY_GAME_ID");
                // The reply goes to the game as a text message; Callback2 posts its answer on the bus.
                final MessageBody messageBody = new MessageBody();
                messageBody.type = MessageType.text;
                messageBody.text = messageText.toString();
                // success2 is empty, so nothing in this activity waits for the reply to be
                // accepted.
                MainApp.apiServices.postGameMessage(gameId, messageBody, new Callback2<PostGameMessageResponse>(false) {
                    @Override
                    public void success2(PostGameMessageResponse postGameMessageResponse, Response response) {
                    }
                });
                // The game screen opens at once, in parallel with the message request, and this
                // activity closes behind it.
                goToGameDetails(gameId);
                setFinishOnPause(true);
            }
        }
    }

    private void onStartWithAppToken()
    {
        // GCM is told only when AppVersionUtils reports a version change.
        if (AppVersionUtils.isAppVersionChanged()) {
            GcmUtil.onAppVersionChanged();
        }
    }

    private void openUrl(final AppLocation appLocation)
    {
        // Check if user is logged in; a password link is for a user who cannot log in
        final AppLocation.UrlType urlType = appLocation.getUrlType();
        // A logged-out user who opens any link other than the four login and password types gets
        // the main login screen. The intent is kept in MainApp.loginPendingIntent with its data
        // still set. For example, a GAME link while logged out goes to login, while a SIGN_UP link
        // reaches the switch and opens email signup.
        if (
            !UserSession.getUserSession().isLoggedIn() &&
                (
                    urlType != AppLocation.UrlType.LOGIN &&
                    urlType != AppLocation.UrlType.EMAIL_LOGIN &&
                    urlType != AppLocation.UrlType.SIGN_UP &&
                    urlType != AppLocation.UrlType.CHANGE_PASSWORD
                )
        ) {
            goToLogin(BaseAuth.Type.MAIN_LOGIN);
            MainApp.loginPendingIntent = getIntent();
        }
        // Handle into-app url types
        else {
            // Consume the url data once it is known,
            // unknown urls keep it
            if (appLocation.getUrlType() != AppLocation.UrlType.UNKNOWN) {
                // Clearing the data makes openIntentScreen return early if this intent is handled
                // again.
                getIntent().setData(null);
            }
            // For a MainActivityIntent every URL param is null, so token and tab are null, and a
            // BOARD link from one opens the players tab.
            final String token = appLocation.getUrlParam(AppLocation.UrlParam.TOKEN);
            final String code = appLocation.getCode();
            final String tab = appLocation.getUrlParam(AppLocation.UrlParam.TAB);
            switch (urlType) {
                case UNKNOWN:
                    // The link text is logged inside an Exception so a stack trace is recorded,
                    // then the user lands on home tab 1.
                    Timber.e(new Exception(String.format("Url is unknown: %s", appLocation)), "Unknown public URL!");
                    goToHomeTabNavigation(1);
                    break;
                case HOME:
                    goToHomeTabNavigation(1);
                    break;
                case PLAY:
                    goToHomeTabNavigation(1);
                    break;
                case MY_GAMES:
                    // Own profile opens on tab 1, the same index the MEMBER "games" tab uses.
                    if (UserSession.getUserSession().isLoggedIn()) {
                        goToUserProfile(UserSession.getUserSession().getUser().id, 1);
                        break;
                    }
                    else {
                        goToHomeTabNavigation(1);
                        break;
                    }
                case DASHBOARD:
                    goToHomeTabNavigation(2);
                    break;
                case EXPLORE: {
                    final String q = appLocation.getUrlParam(AppLocation.UrlParam.Q);
                    String query = appLocation.getUrlParam(AppLocation.UrlParam.QUERY);
                    // q wins over query: with both q=a and query=b, the search gets "a"; if both
                    // are missing, null is passed as the query.
                    if (q != null) query = q;
                    goToHomeTabNavigation(0, query);
                    break;
                }
                case BOARDS:
                    goToSports();
                    break;
                case BOARDS_CREATE:
                    goToCreateTournament();
                    break;
                case BOARDS_EDIT:
                    goToEditTournament(appLocation.getId());
                    break;
                case SPORT_BOARDS:
                    goToCreateTournament(appLocation.getId());
                    break;
                case BOARD:
                    // The tab is matched ignoring case; a null or unrecognised tab opens the
                    // players tab.
                    if ("about".equalsIgnoreCase(tab)) {
                        BoardUtils.startTournamentActivity(this, code, token, BoardActivity.TAB_ABOUT);
                    }
                    else if ("games".equalsIgnoreCase(tab)) {
                        BoardUtils.startTournamentActivity(this, code, token, BoardActivity.TAB_GAMES);
                    }
                    else if ("players".equalsIgnoreCase(tab)) {
                        BoardUtils.startTournamentActivity(this, code, token, BoardActivity.TAB_PLAYERS);
                    }
                    else {
                        BoardUtils.startTournamentActivity(this, code, token, BoardActivity.TAB_PLAYERS);
                    }
                    break;
                case MEMBERS_SHORT:
                    goToPlayers();
                    break;
                case MEMBERS:
                    goToPlayers();
                    break;
                case MEMBER:
                    // A MEMBER link without an id opens nothing. Otherwise "stats" opens tab 2,
                    // "games" tab 1 and anything else tab 0.
                    if (appLocation.getId() != null) {
                        if ("stats".equalsIgnoreCase(tab)) {
                            goToUserProfile(appLocation.getId(), 2);
                        }
                        else if ("games".equalsIgnoreCase(tab)) {
                            goToUserProfile(appLocation.getId(), 1);
                        }
                        else {
                            goToUserProfile(appLocation.getId(), 0);
                        }
                    }
                    break;
                case MEMBER_EDIT:
                    goToProfileAndConnectAccounts();
                    break;
                case BOARD_JOIN:
                    // Both branches open the board by its code and pass the token, which is null
                    // when the link has none.
                    if (appLocation.hasUrlParam(AppLocation.UrlParam.TOKEN)) {
                        goToTournament(code, token);
                    }
                    else {
                        goToTournament(code, token);
                    }
                    break;
                case BOARD_LEAVE:
                    goToTournament(code, token);
                    break;
                case REGISTER:
                    // These registration links are logged as not fully handled and fall back to
                    // the main login.
                    logDidNotProperlyHandleUrl(appLocation);
                    goToLogin(BaseAuth.Type.MAIN_LOGIN);
                    break;
                case ACTIVATE_USER:
                    // The link's code is sent to the server as an access token; see activateUser.
                    activateUser(appLocation);
                    break;
                case CHANGE_PASSWORD:
                    // The link's code becomes the recovery token; this type is reachable while
                    // logged out, because it is exempt from the login check above.
                    goToChangePassword(code);
                    break;
                case LOGIN:
                    goToLogin(BaseAuth.Type.MAIN_LOGIN);
                    break;
                case EMAIL_LOGIN:
                    goToLogin(BaseAuth.Type.EMAIL_LOGIN);
                    break;
                case SIGN_UP:
                    goToLogin(BaseAuth.Type.EMAIL_SIGNUP);
                    break;
                case LOGOUT:
                    // Logout asks first. Yes logs out through UserSession; no dismisses the dialog
                    // and opens home tab 1.
                    Dialogs.getDialogBuilder(this, R.string.logout_dialog_title)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                dialog.dismiss();
                                UserSession.getUserSession().doLogout();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                dialog.dismiss();
                                goToHomeTabNavigation(1);
                            }
                        })
                        .positiveText(R.string.confirm_yes)
                        .negativeText(R.string.confirm_no)
                        .show();
                    break;
                case MEMBER_ME:
                    // goToUserProfile(User) copes with a null user by falling back to the session
                    // user or to login.
                    goToUserProfile(UserSession.getUserSession().getUser());
                    break;
                case MEMBER_ME_BOARDS:
                    goToUserProfile(UserSession.getUserSession().getUser(), 0);
                    break;
                case MEMBER_ME_GAMES:
                    goToUserProfile(UserSession.getUserSession().getUser(), 1);
                    break;
                case PLAYERS_SHORT:
                    // The player link types all end on the users list and are logged as not fully
                    // handled.
                    logDidNotProperlyHandleUrl(appLocation);
                    goToPlayers();
                    break;
                case PLAYERS:
                    logDidNotProperlyHandleUrl(appLocation);
                    goToPlayers();
                    break;
                case PLAYER:
                    logDidNotProperlyHandleUrl(appLocation);
                    goToPlayers();
                    break;
                case PLAYER_CHALLENGE:
                    logDidNotProperlyHandleUrl(appLocation);
                    goToPlayers();
                    break;
                case SPORTS_SHORT:
                    goToSports();
                    break;
                case SPORTS:
                    goToSports();
                    break;
                case SPORT:
                    logDidNotProperlyHandleUrl(appLocation);
                    goToSports();
                    break;
                case GAMES_SHORT:
                    goToMyGames();
                    break;
                case GAMES:
                    goToMyGames();
                    break;
                case GAME:
                    goToGameDetails(appLocation.getId());
                    // Game details require login, and this activity closes once the detail screen
                    // covers it.
                    setFinishOnPause(true);
                    break;
                case GAME_SET_RESULT:
                    goToGameDetails(appLocation.getId());
                    setFinishOnPause(true);
                    logDidNotProperlyHandleUrl(appLocation);
                    break;
                case GAME_SET_CHALLENGE:
                // All game action links open the plain game details screen; the action itself is
                // not carried out here.
                case GAME_SET_PLACETIME:
                case GAME_ACCEPT_PLACETIME:
                case GAME_ACCEPT_RESULT:
                case GAME_DELETE_RESULT:
                case GAME_ABORT:
                case GAME_REOPEN:
                case GAME_MARK_CONFLICT:
                case GAME_UNMARK_CONFLICT:
                    goToGameDetails(appLocation.getId());
                    setFinishOnPause(true);
                    break;
                case OTHER_SETTINGS:
                    goToSettings();
                    break;
                case OTHER_FEEDBACK:
                    goToFeedback();
                    break;
            }
        }
    }

    public void setFinishOnPause(boolean finishOnPause)
    {
        this.finishOnPause = finishOnPause;
    }

    private void logDidNotProperlyHandleUrl(AppLocation appLocation)
    {
        // Wrapping the location in an Exception gives the log a stack trace that shows which route
        // hit it.
        Timber.e(new Exception("logDidNotProperlyHandleUrl: " + appLocation), "logDidNotProperlyHandleUrl");
    }

    private void activateUser(final AppLocation appLocation)
    {
        // The link's code is PUT as an activate_user access token. On success an info dialog
        // shows, then the user in the response's token opens, or home tab 1 if the response has no
        // token.
        final String accessToken = appLocation.getCode();
        MainApp.apiServices.putAccessToken(accessToken, new AccessTokenBody(AccessToken.Type.activate_user),
            new Callback2<AccessTokenResponse>(false) {
                @Override
                public void success2(AccessTokenResponse accessTokenResponse, Response response)
                {
                    Dialogs.info(MainActivity.this, getString(R.string.login_activation_success));
                    if (accessTokenResponse != null && accessTokenResponse.accessToken != null) {
                        goToUserProfile(accessTokenResponse.accessToken.user);
                    }
                    else {
                        goToHomeTabNavigation(1);
                    }
                }
            });
    }

    // === Events ===

    @Subscribe
    public void onSetAppTokenEvent(final SetAppTokenEvent ignore)
    {
        // Opens home tab 1 and then handles the intent that was held back while there was no
        // token.
        goToHomeTabNavigation(1);
        handleIntent();
        onStartWithAppToken();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // finish() runs after super.onPause(), so a trampoline activity never comes back into
        // view.
        if (finishOnPause)
            finish();
    }

    @Subscribe
    public void onLoginEvent(final LoginEvent event)
    {
        // With no launcher screen below to restart, the home tabs open and hand on a kept link
        if (isTaskRoot()) {
            goToHomeTabNavigation(1);
        }
        // The activity always closes on login; the screen underneath, or the restarted home tabs,
        // takes over.
        finish();
    }

}
