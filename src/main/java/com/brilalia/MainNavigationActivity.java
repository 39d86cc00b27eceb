package com.brilalia;

import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.utils.BoardUtils;
import com.brilalia.api.response.BoardResponse;
import com.brilalia.auth.BaseAuth;
import com.brilalia.fragment.ChangePasswordFragment;
import com.brilalia.fragment.CreateEditBoardFragment;
import com.brilalia.fragment.EmailLoginFragment;
import com.brilalia.fragment.EmailSignupFragment;
import com.brilalia.fragment.GetAppTokenFragment;
import com.brilalia.fragment.MainLoginFragment;
import com.brilalia.fragment.MainUserSettingsFragment;
import com.brilalia.fragment.ProfileAndConnectAccountsFragment;
import com.brilalia.fragment.ResetPasswordFragment;
import com.brilalia.fragment.SelectFavoriteSportsFragment;
import com.brilalia.fragment.SportsFragment;
import com.brilalia.fragment.UserGamesFragment;
import com.brilalia.fragment.UsersFragment;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.fragment.dialog.InviteBoardsDialog;
import com.brilalia.session.UserSession;
import com.brilalia.util.UserActivityIntent;
import com.brilalia.util.Utils;

import retrofit.client.Response;

/**
 * Navigation helpers shared by the main activities. Each one either swaps the content fragment,
 * starts another activity or shows a dialog. Actions that need an account go through requireLogin
 * first: when logged out, it shows a dialog that leads to the main login and returns false, so the
 * action is skipped. MainActivity's link routing is built on these methods.
 */
public abstract class MainNavigationActivity extends BaseNavigationActivity
{
    public void goToCreateTournament()
    {
        // Logged out, this first check shows the dialog and stops; logged in, the private overload
        // checks again and passes.
        if (requireLogin(R.string.login_required_create_tournament)) {
            goToCreateTournament(new CreateEditBoardFragment());
        }
    }

    private
    boolean requireLogin(int resStringLoginRequired)
    {
        if (UserSession.getUserSession().isLoggedIn()) {
            return true;
        }
        else {
            // The dialog is attached to BaseActivity.activity, and false is returned at once,
            // without waiting for the user.
            Dialogs.getOkDialogBuilder(BaseActivity.activity, getString(resStringLoginRequired))
                    .positiveText(getString(R.string.btn_continue))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog)
                        {
                            super.onPositive(dialog);
                            goToLogin(BaseAuth.Type.MAIN_LOGIN);
                        }
                    })
                    .show()
            ;
            return false;
        }
    }

    private
    void goToCreateTournament(final CreateEditBoardFragment fragment)
    {
        if (requireLogin(R.string.login_required_create_tournament)) {
            setContentFragment(fragment);
        }
    }

    public void goToLogin(final BaseAuth.Type authType)
    {
        // MAIN_LOGIN and every other type besides the two email types get MainLoginFragment.
        Fragment fragment = null;
        switch (authType) {
            case EMAIL_SIGNUP: fragment = new EmailSignupFragment(); break;
            case EMAIL_LOGIN: fragment = new EmailLoginFragment(); break;
            default: fragment = new MainLoginFragment(); break;
        }
        setContentFragment(fragment);
    }

    public void goToEditTournament(final Long tournamentId)
    {
        if (requireLogin(R.string.login_required_create_tournament)) {
            // The board is fetched by id and the create/edit form opens pre-filled with it.
            MainApp.apiServices.getBoard(tournamentId, new Callback2<BoardResponse>(true) {
                @Override
                public void success2(final BoardResponse boardResponse, final Response response)
                {
                    // A cached board answers first (with no Response); one form, from the server's answer.
                    if (response != null) goToCreateTournament(
                        new CreateEditBoardFragment().addTournamentArg(boardResponse.board));
                }
            });
        }
    }

    public void goToCreateTournament(final Long sportId)
    {
        if (requireLogin(R.string.login_required_create_tournament)) {
            goToCreateTournament(
                new CreateEditBoardFragment().addSportArg(sportId));
        }
    }

    public void goToSports()
    {
        setContentFragment(new SportsFragment());
    }

    public void goToProfileAndConnectAccounts()
    {
        setContentFragment(new ProfileAndConnectAccountsFragment());
    }

    public void goToFavoriteSportsSelection()
    {
        setContentFragment(new SelectFavoriteSportsFragment());
    }

    public void goToInviteUser(final long receiverId)
    {
        Dialogs.showDialog(this,
            new InviteBoardsDialog().addReceiverArg(receiverId));
    }

    public void goToPlayers()
    {
        setContentFragment(new UsersFragment());
    }

    public void goToUserProfile(final User user)
    {
        goToUserProfile(user, 0);
    }

    public void goToUserProfile(final User user, final int tabIndex)
    {
        // A null user falls back to the logged-in user's id, else to the login screen; the tab
        // index is kept either way.
        if (user != null) {
            goToUserProfile(user.id, tabIndex);
        }
        else if (UserSession.getUserSession().isLoggedIn()) {
            goToUserProfile(UserSession.getUserSession().getUser().id, tabIndex);
        }
        else {
            goToLogin(BaseAuth.Type.MAIN_LOGIN);
        }
    }

    public void goToUserProfile(final long userId, final int tabIndex)
    {
        // The user screen opens as a new activity with the tab index passed on; no login is
        // required here.
        startActivity(new UserActivityIntent(this, userId, tabIndex));
    }

    public void goToGameDetails(final Long gameId)
    {
        if (requireLogin(R.string.login_required_for_game_details)) {
            // A logged-out user gets the login dialog instead of the detail screen.
            startActivity(GameDetailActivity.newIntent(this, gameId));
        }
    }

    public void goToTournament(final String tournamentCode, final String accessToken)
    {
        // Board links open on the players tab unless a caller picks another tab through
        // BoardUtils.
        BoardUtils.startTournamentActivity(this, tournamentCode, accessToken, BoardActivity.TAB_PLAYERS);
    }

    public void goToTournament(final Long boardId)
    {
        BoardUtils.startTournamentActivity(this, boardId);
    }

    public void goToChangePassword(final String recoveryToken)
    {
        setContentFragment(new ChangePasswordFragment()
            .addAccessTokenArg(recoveryToken));
    }

    public void goToHomeTabNavigation(final int tabIndex)
    {
        // With no search, an empty query is passed rather than null.
        goToHomeTabNavigation(tabIndex, "");
    }

    public void goToHomeTabNavigation(final int tabIndex, final String searchQuery)
    {
        // The tab index and query are handed to the tab activity's restart helper, so every home
        // navigation goes through it.
        TabNavigationActivity.restartTabNavigationActivity(this, tabIndex, searchQuery);
    }

    public void goToGetAppToken()
    {
        setContentFragment(new GetAppTokenFragment());
    }

    public void goToResetPassword(final String email)
    {
        setContentFragment(new ResetPasswordFragment().addEmailArg(email));
    }

    public void goToMyGames()
    {
        if (requireLogin(R.string.login_required_for_my_games)) {
            final User user = UserSession.getUserSession().getUser();
            // The session user is read only after requireLogin has passed.
            setContentFragment(new UserGamesFragment().addUserArg(user.id));
        }
    }

    public void goToSettings()
    {
        setContentFragment(new MainUserSettingsFragment());
    }

    public void goToFeedback()
    {
        // Feedback leaves the app's screens unchanged and goes through the email helper.
        Utils.sendFeedbackEmail();
    }
}
