/*
 * Creates an account from first name, last name, email and password, or signs in through Facebook
 * or Google, and hands the resulting user to UserSession. The form is prefilled from the device
 * account's email. The Facebook flow runs the same way as on the login screen: the LoginButton's
 * result reaches onActivityResult, goes to the CallbackManager made in onCreate, and then to the
 * callback registered in onViewCreated. Registration disables the button while its request is
 * open. On an email_taken error it offers to switch to the email login screen instead of showing a
 * generic error dialog.
 */
package com.brilalia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.micromobs.android.floatlabel.FloatLabelEditText;
import com.brilalia.AppLocation;
import com.brilalia.MainActivityIntent;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.Error;
import com.brilalia.api.request.body.CreateUserBody;
import com.brilalia.api.response.CreateUserResponse;
import com.brilalia.api.response.UserResponse;
import com.brilalia.auth.FacebookAuth;
import com.brilalia.auth.GooglePlusSignInActivity;
import com.brilalia.auth.GooglePlusSignInUtil;
import com.brilalia.auth.LaunchMode;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.session.UserSession;
import com.brilalia.util.FacebookLoginButtonFix;
import com.brilalia.util.L;
import com.brilalia.util.StringUtils;
import com.brilalia.util.Utils;

import butterknife.InjectView;
import butterknife.OnClick;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class EmailSignupFragment extends BaseFragment {

    @InjectView(R.id.content_container) View contentContainer;
    @InjectView(R.id.firstName) FloatLabelEditText firstNameView;
    @InjectView(R.id.lastName) FloatLabelEditText lastNameView;
    @InjectView(R.id.emailAddress) FloatLabelEditText emailAddressView;
    @InjectView(R.id.password) FloatLabelEditText passwordView;
    @InjectView(R.id.facebook_login_button) LoginButton facebookLoginButton;
    @InjectView(R.id.google_plus_login_button) SignInButton googlePlusLoginButton;

    /**
     * Created in onCreate, before onViewCreated registers the Facebook callback with it;
     * onActivityResult feeds results into it.
     */
    private CallbackManager facebookLoginCallbackManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.email_signup_fragment, container, false/* attachToRoot */);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facebookLoginCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts with the form visible.
        showProgress(false);

        // Read once, then reused for the email field and for the derived name fields.
        String email = Utils.getDeviceAccountEmail(MainApp.context);

        emailAddressView.getEditText().setText(email);
        // Both names are prefilled from the email through StringUtils, and the user can still edit
        // them.
        firstNameView.getEditText().setText(StringUtils.getFirstNameFromEmail(email));
        lastNameView.getEditText().setText(StringUtils.getLastNameFromEmail(email));
        firstNameView.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        lastNameView.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        emailAddressView.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The password variation masks the typed characters.
        passwordView.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        facebookLoginButton.registerCallback(facebookLoginCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Hides the form while the Facebook token is exchanged with the server.
                showProgress(true);
                MainApp.apiServices.signInWithFacebook(
                        loginResult.getAccessToken().getToken(),
                        true,
                        new Callback2<UserResponse>(true) {
                            @Override
                            public void success2(UserResponse userResponse, Response response) {
                                // Success only hands the user to UserSession; the form stays
                                // hidden.
                                UserSession.getUserSession().onLoggedIn(userResponse.user);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // Runs the base failure handling, then shows the form again and
                                // logs out of Facebook.
                                super.failure(error);
                                showProgress(false);
                                FacebookAuth.logout();
                            }
                        });
            }

            @Override
            public void onCancel() {
                // Cancel and error only log; the form is still visible because showProgress(true)
                // has not run.
                L.e("onCancel");
            }

            @Override
            public void onError(FacebookException e) {
                Timber.e(e, "");
            }
        });
        facebookLoginButton.setReadPermissions(FacebookAuth.FACEBOOK_PERMISSIONS);
        // Ties the button to this fragment so the login result comes back to this fragment's
        // onActivityResult.
        facebookLoginButton.setFragment(this);
        FacebookLoginButtonFix.fixPaddings(facebookLoginButton);
        GooglePlusSignInUtil.setGooglePlusButtonText(googlePlusLoginButton, getString(R.string.sign_in_with_google_plus));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forward, the Facebook callback registered in onViewCreated never fires.
        facebookLoginCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.google_plus_login_button)
    void onGoogleSignInClick() {
        // Google sign-in runs in its own activity, in sign-in mode.
        GooglePlusSignInActivity.startActivity(getActivity(), LaunchMode.SIGN_IN);
    }

    @OnClick(R.id.register_button)
    void onRegisterButtonClicked(final View button) {
        // Disabled at once so a second tap can't send a second create request while this one is
        // open.
        button.setEnabled(false);
        final String firstName = firstNameView.getText();
        final String lastName = lastNameView.getText();
        final String email = emailAddressView.getText();
        final String password = passwordView.getText();

        // No field is checked here; empty values go to the server as they are, and any rejection
        // comes back through failure.
        MainApp.apiServices.createUser(
                new CreateUserBody(firstName, lastName, email, password),
                new Callback2<CreateUserResponse>(true) {
                    @Override
                    protected void finish() {
                        super.finish();
                        button.setEnabled(true);
                    }

                    @Override
                    public void success2(CreateUserResponse userResponse, Response response) {
                        UserSession.getUserSession().onLoggedIn(userResponse.user);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        // The context comes from the button view, which the callback already
                        // holds.
                        Context context = button.getContext();
                        String errorMessage = Error.getErrorMessage(context, error);
                        Error.Code code = Error.getErrorCode(error);

                        // email_taken gets its own dialog; every other error code falls through to
                        // Dialogs.failure below.
                        if (code == Error.Code.email_taken) {
                            // Wraps the context in the alert dialog theme so this dialog gets that
                            // style.
                            Dialogs.getOkDialogBuilder(new ContextThemeWrapper(context, R.style.Theme_Brilalia_Dialog_Alert),
                                    errorMessage)
                                    .title(R.string.emailTakenMessageTitle)
                                    .positiveText(R.string.loginToAccount)
                                    .callback(new MaterialDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(MaterialDialog dialog) {
                                            super.onPositive(dialog);

                                            // Opens the main activity at the email login location,
                                            // so the user can sign in to the existing account.
                                            startActivity(new MainActivityIntent(getActivity(), AppLocation.UrlType.EMAIL_LOGIN, null, null));
                                        }
                                    })
                                    .show();
                            // Returning here keeps Dialogs.failure from showing a second dialog
                            // for the same error.
                            return;
                        }
                        Dialogs.failure(context, error);
                    }
                });
    }

    @Override protected String getFragmentTitle() {
        return getString(R.string.createAccount);
    }

    /**
     * Also hides the form while progress is on and shows it otherwise.
     */
    @Override protected void showProgress(boolean in) {
        super.showProgress(in);
        // hasViews guards against the call coming after the view and its fields are gone.
        if (hasViews()) {
            contentContainer.setVisibility(in ? View.GONE : View.VISIBLE);
        }
    }
}
