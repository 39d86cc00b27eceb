/*
 * Login screen offering Facebook, Google+ and email entry points. The Facebook CallbackManager is
 * created in onCreate and fed every activity result, which lets the LoginButton deliver its
 * outcome to the callback registered in onViewCreated. A successful Facebook login sends the
 * access token to the app API, and the returned user is handed to the user session. The login
 * controls are hidden while that server call runs and are shown again only if it fails. The
 * Google+ and email buttons just start other screens.
 */
package com.brilalia.fragment;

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
import com.google.android.gms.common.SignInButton;
import com.brilalia.AppLocation;
import com.brilalia.MainActivityIntent;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.User;
import com.brilalia.api.response.UserResponse;
import com.brilalia.auth.FacebookAuth;
import com.brilalia.auth.GooglePlusSignInActivity;
import com.brilalia.auth.GooglePlusSignInUtil;
import com.brilalia.auth.LaunchMode;
import com.brilalia.event.LoginEvent;
import com.brilalia.session.UserSession;
import com.brilalia.util.FacebookLoginButtonFix;
import com.brilalia.util.L;
import com.squareup.otto.Subscribe;

import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

public class MainLoginFragment extends BaseFragment {

	LoginButton facebookLoginButton;
	SignInButton googlePlusLoginButton;
	View emailButtons;

	/**
	 * Created in onCreate, so it is non-null by the time onActivityResult can forward to it.
	 */
	private CallbackManager facebookLoginCallbackManager;

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without this forwarding the Facebook login result never reaches the callback registered
		// on the button.
		facebookLoginCallbackManager.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main_login, container, false);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		facebookLoginCallbackManager = CallbackManager.Factory.create();
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The screen starts with every login control visible.
		showProgress(false);

		/** facebook start */
		facebookLoginButton.registerCallback(facebookLoginCallbackManager, new FacebookCallback<LoginResult>() {
			@Override public void onSuccess(LoginResult loginResult) {
				// Hides the login buttons so no second sign-in can start while the server request
				// is pending.
				showProgress(true);

				MainApp.apiServices.signInWithFacebook(loginResult.getAccessToken().getToken(), true, new Callback2<UserResponse>(true) {

					@Override public void success2(UserResponse userResponse, Response response) {
						// Progress is not reset on success; the user session takes over from here.
						onLogin(userResponse.user);
					}

					@Override public void failure(RetrofitError error) {
						// Base failure handling runs first, then the buttons come back so the user
						// can retry.
						super.failure(error);
						showProgress(false);
					}
				});
			}

			// Cancel and error only log; progress was never shown for them, because only onSuccess
			// shows it.
			@Override public void onCancel() {
				L.e("onCancel");
			}

			@Override public void onError(FacebookException error) {
				Timber.e(error, "");
			}
		});

		facebookLoginButton.setReadPermissions(FacebookAuth.FACEBOOK_PERMISSIONS);
		// Makes the Facebook login flow start from this fragment, so its result arrives in this
		// fragment's onActivityResult.
		facebookLoginButton.setFragment(this);

		/** workaround for the facebook login button paddings */
		FacebookLoginButtonFix.fixPaddings(facebookLoginButton);
		/** facebook end */

		/** google+ start */
		GooglePlusSignInUtil.setGooglePlusButtonText(googlePlusLoginButton, getString(R.string.google_sign_in_button_text));
		/** google+ end */
	}

	private void onLogin(User user) {
		UserSession.getUserSession().onLoggedIn(user);
	}

	@Override protected String getFragmentTitle() {
		return getString(R.string.title_login);
	}

	@Override protected String getFragmentSubtitle() {
		return getString(R.string.subtitle_login);
	}

	@Override protected void showProgress(boolean show) {
		super.showProgress(show);
		// The API callback can arrive after the view has been destroyed and the injector's reset
		// has nulled these fields; the guard skips the visibility changes then.
		if (hasViews()) {
			facebookLoginButton.setVisibility(show ? View.GONE : View.VISIBLE);
			googlePlusLoginButton.setVisibility(show ? View.GONE : View.VISIBLE);
			emailButtons.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	}

	void onGoogleSignInClick() {
		GooglePlusSignInActivity.startActivity(getActivity(), LaunchMode.SIGN_IN);
	}

	void onLoginWithEmailClicked() {
		startActivity(new MainActivityIntent(getActivity(), AppLocation.UrlType.EMAIL_LOGIN, null, null));
	}

	void onSignUpWithEmailClicked() {
		startActivity(new MainActivityIntent(getActivity(), AppLocation.UrlType.SIGN_UP, null, null));
	}

	/**
	 * Otto subscriber with an empty body; a login event triggers no change on this screen.
	 */
	@SuppressWarnings("unused") @Subscribe
	public void onLoginEvent(LoginEvent event) {
	}
}
