/*
 * Shows and edits the signed-in user's profile and lets them link a Facebook account. Once the
 * view exists it fills the name, email and password fields from the session user, keeps save
 * disabled until any field changes, and shows either the Facebook login button or the connected
 * panel depending on whether the user has a Facebook identity. Saving sends the four fields to the
 * user update call, stores the returned user in the session and goes back. A Facebook login asks
 * for confirmation, then signs in with the Facebook token and replaces the session user; that
 * login result only arrives because onActivityResult forwards it to the callback manager made in
 * onCreate.
 */
package com.brilalia.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.micromobs.android.floatlabel.FloatLabelEditText;
import com.brilalia.BaseActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.Identity;
import com.brilalia.api.entity.User;
import com.brilalia.api.request.body.UpdateUserBody;
import com.brilalia.api.response.UserResponse;
import com.brilalia.auth.FacebookAuth;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.session.UserSession;
import com.brilalia.util.L;
import com.brilalia.util.UserUtils;
import com.brilalia.util.view.HollowTextWatcher;

import retrofit.client.Response;

import timber.log.Timber;

public class ProfileAndConnectAccountsFragment extends BaseFragment {

    FloatLabelEditText firstNameView;
    FloatLabelEditText lastNameView;
    FloatLabelEditText emailView;
    FloatLabelEditText passwordView;

    View saveProfileView;

    View facebookLoginContainer;
    LoginButton facebookLoginButton;
    View facebookConnectedContainer;
    /**
     * Created once in onCreate; showFacebookLoginButton registers the login callback on it, and
     * onActivityResult feeds it the login result.
     */
    private CallbackManager facebookLoginCallbackManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        facebookLoginCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        User user = UserSession.getUserSession().getUser();
        UserUtils userUtils = user.getUserUtils();
        Identity emailIdentity = userUtils.getIdentity(Identity.Provider.email);
        // The email identity counts as signed in only when it exists and its accessToken flag is
        // true; this alone picks between the change-password and set-password hints.
        boolean isEmailSignedIn = emailIdentity != null && emailIdentity.accessToken;

        firstNameView.getEditText().setText(user.firstName);
        lastNameView.getEditText().setText(user.lastName);
        // The email shown is the email identity's userCode, and the field starts empty when there
        // is no such identity.
        emailView.getEditText().setText(emailIdentity != null ? emailIdentity.userCode : null);
        passwordView.setHint(isEmailSignedIn ? getString(R.string.hint_change_password) :
                getString(R.string.hint_set_password));

        // Disabled here and enabled only by the watcher below. The setText calls above run before
        // the watcher is attached, so filling the form does not turn save on.
        saveProfileView.setEnabled(false);
        // One watcher is shared by all four fields and it only ever enables, so editing a field
        // back to its old text still leaves save enabled.
        HollowTextWatcher enableSaveOnChange = new HollowTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                saveProfileView.setEnabled(true);
            }
        };
        firstNameView.getEditText().addTextChangedListener(enableSaveOnChange);
        lastNameView.getEditText().addTextChangedListener(enableSaveOnChange);
        emailView.getEditText().addTextChangedListener(enableSaveOnChange);
        passwordView.getEditText().addTextChangedListener(enableSaveOnChange);

        showFacebookAccount();
    }

    /**
     * Picks the panel only by whether a facebook identity exists; no token on it is checked.
     */
    public void showFacebookAccount() {
        User user = UserSession.getUserSession().getUser();
        UserUtils userUtils = user.getUserUtils();
        Identity facebookIdentity = userUtils.getIdentity(Identity.Provider.facebook);

        boolean isFacebookConnected = facebookIdentity != null;

        if (isFacebookConnected) {
            showConnectedFacebookAccount();
        }
        else {
            showFacebookLoginButton(user);
        }
    }

    private void showConnectedFacebookAccount() {
        facebookLoginButton.setVisibility(View.GONE);
        facebookConnectedContainer.setVisibility(View.VISIBLE);

        User user = UserSession.getUserSession().getUser();
        UserUtils userUtils = user.getUserUtils();
        Identity facebookIdentity = userUtils.getIdentity(Identity.Provider.facebook);
    }

    /**
     * Registers the callback on the shared callback manager each time it runs, then sets the read
     * permissions and this fragment as the host, so the login result is delivered to this
     * fragment's onActivityResult.
     */
    public void showFacebookLoginButton(final User user) {
        facebookLoginButton.setVisibility(View.VISIBLE);
        facebookConnectedContainer.setVisibility(View.GONE);

        facebookLoginButton.registerCallback(facebookLoginCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // Uses the user passed in when the button was set up, not the session user at
                // login time; with no email identity the no_email string fills the prompt instead.
                final Identity emailIdentity = user.getUserUtils().getIdentity(Identity.Provider.email);
                String emailOfUserToMergeWith = emailIdentity != null ? emailIdentity.userCode
                        : ProfileAndConnectAccountsFragment.this.getString(R.string.no_email);

                // The first %s takes the first and last names and the second the email, giving a
                // prompt of the form Merge with account <names> (<email>)?
                String message = String.format("Merge with account %s (%s)?",
                        user.getUserUtils().getFirstAndLastNames(), emailOfUserToMergeWith);

                // Cancel, or dismissing the dialog, only closes it; no request is sent to the
                // server.
                new AlertDialog.Builder(BaseActivity.activity)
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Progress is shown before the sign-in request starts.
                                showProgress(true);
                                // Sends the token from the Facebook login result with the flag
                                // true, and on success hands the server's user to the session
                                // through onLoggedIn.
                                MainApp.apiServices.signInWithFacebook(loginResult.getAccessToken().getToken(),
                                        true, new Callback2<UserResponse>(true) {
                                            @Override
                                            public void success2(UserResponse userResponse, Response response) {
                                                UserSession.getUserSession().onLoggedIn(userResponse.user);
                                            }
                                        });
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }

            @Override
            public void onCancel() {
                // Cancel and error only log; the panels stay as they are.
                L.e("onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Timber.e(exception, "");
            }
        });

        facebookLoginButton.setReadPermissions(FacebookAuth.FACEBOOK_PERMISSIONS);
        facebookLoginButton.setFragment(this);
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.title_profile_and_accounts);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so the Facebook SDK can take the login result; without this line the
        // FacebookCallback registered above would never be called.
        facebookLoginCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_and_connect_accounts, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only shows the login-required dialog; the screen itself stays open.
        if (!UserSession.getUserSession().isLoggedIn()) {
            Dialogs.needToLoginForThisAction(getMainActivity());
        }
    }

    void onSaveProfileClicked() {
        long userId = UserSession.getUserSession().getUser().id;

        UpdateUserBody userBody = new UpdateUserBody();
        userBody.firstName = firstNameView.getText();
        userBody.lastName = lastNameView.getText();
        // All four fields are sent on every save, including the password text even when it was
        // left blank.
        userBody.email = emailView.getText();
        userBody.password = passwordView.getText();

        // On success the session user is replaced by the server's copy before goBack, so the
        // screen returned to sees the updated user.
        Callback2<UserResponse> updateUserCallback = new Callback2<UserResponse>(true) {
            @Override
            public void success2(UserResponse userResponse, Response response) {
                UserSession.getUserSession().setUser(userResponse.user);

                goBack();
            }
        };
        MainApp.apiServices.updateUser(userId, userBody, updateUserCallback);
    }
}
