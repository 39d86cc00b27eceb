/*
 * Signs a user in with email and password, Facebook or Google, and on server success hands the
 * returned user to UserSession. Facebook login runs through the LoginButton. The SDK's result
 * comes back to onActivityResult, which forwards it to the CallbackManager made in onCreate. From
 * there it reaches the callback registered in onViewCreated, which sends the Facebook token to the
 * API. The email path checks that both fields are filled before calling the API, and showProgress
 * swaps the form out while the Facebook exchange runs.
 */
package com.brilalia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;
import com.google.common.base.Strings;
import com.micromobs.android.floatlabel.FloatLabelEditText;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.request.body.SignInWithEmailBody;
import com.brilalia.api.response.UserResponse;
import com.brilalia.auth.FacebookAuth;
import com.brilalia.auth.GooglePlusSignInActivity;
import com.brilalia.auth.GooglePlusSignInUtil;
import com.brilalia.auth.LaunchMode;
import com.brilalia.session.UserSession;
import com.brilalia.util.FacebookLoginButtonFix;
import com.brilalia.util.L;
import com.brilalia.util.Utils;

import butterknife.InjectView;
import butterknife.OnClick;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class EmailLoginFragment extends BaseFragment {

    @InjectView(R.id.content_container) View contentContainer;
    @InjectView(R.id.emailAddress) FloatLabelEditText emailAddressView;
    @InjectView(R.id.password) FloatLabelEditText passwordView;
    @InjectView(R.id.facebook_login_button) LoginButton facebookLoginButton;
    @InjectView(R.id.google_plus_login_button) SignInButton googlePlusLoginButton;

    /**
     * Created in onCreate, which runs before onViewCreated registers the Facebook callback with
     * it; onActivityResult feeds results into it.
     */
    private CallbackManager facebookLoginCallbackManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.email_login_fragment, container, false/* attachToRoot */);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        facebookLoginCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts with the form visible and no progress shown.
        showProgress(false);

        // Prefills the email field with the device account's address.
        emailAddressView.getEditText().setText(Utils.getDeviceAccountEmail(MainApp.context));
        emailAddressView.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The password variation masks the typed characters.
        passwordView.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Puts the sign-in label on the keyboard's done key.
        passwordView.getEditText().setImeActionLabel(getResources().getString(R.string.signIn), EditorInfo.IME_ACTION_DONE);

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
                                // Success only hands the user to UserSession; the form is not
                                // brought back here.
                                UserSession.getUserSession().onLoggedIn(userResponse.user);
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                // Runs the base failure handling first, then brings the form back
                                // for another try and logs out of Facebook.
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
        // The Facebook result must reach the callback manager, or the callback registered in
        // onViewCreated never fires.
        facebookLoginCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.google_plus_login_button)
    void onGoogleSignInClick() {
        // Google sign-in runs in its own activity, started in sign-in mode.
        GooglePlusSignInActivity.startActivity(getActivity(), LaunchMode.SIGN_IN);
    }

    @OnClick(R.id.enter_button)
    void onLoginButtonClicked() {
        final String email = emailAddressView.getText();
        final String password = passwordView.getText();

        if (Strings.isNullOrEmpty(email) || Strings.isNullOrEmpty(password)) {
            Toast.makeText(getContext(), R.string.email_and_passs_required, Toast.LENGTH_SHORT).show();
            return;
        }
        // Success hands the user to UserSession; failure is left to Callback2's own failure
        // handling, since it is not overridden here.
        MainApp.apiServices.signInWithEmail(
                new SignInWithEmailBody(email, password),
                new Callback2<UserResponse>(true) {
                    @Override
                    public void success2(UserResponse userResponse, Response response) {
                        UserSession.getUserSession().onLoggedIn(userResponse.user);
                    }
                });
    }

    @Override protected String getFragmentTitle() {
        return getString(R.string.emailLogin);
    }

    /**
     * Also hides or shows the form: hidden while progress is on, visible otherwise.
     */
    @Override protected void showProgress(boolean in) {
        super.showProgress(in);
        // Progress can be switched from network callbacks after the view is gone and the fields
        // are cleared, so hasViews is checked before contentContainer is touched.
        if (hasViews()) {
            contentContainer.setVisibility(in ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick(R.id.forgot_password)
    void onForgotPasswordClicked() {
        // Passes whatever email is typed, possibly empty, on to the reset-password screen.
        getMainActivity().goToResetPassword(emailAddressView.getText());
    }
}
