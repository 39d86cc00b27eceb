/*
 * Lets a user set a new password with an access token passed in through the arguments.
 * addAccessTokenArg stores the token and onCreate reads it. A text watcher enables the confirm
 * button only for passwords longer than three characters. The click handler sends the token and
 * the new password to the API, and on success it passes the returned user to UserSession as a
 * login.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.micromobs.android.floatlabel.FloatLabelEditText;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.request.body.AccessTokenBody;
import com.brilalia.api.response.AccessTokenResponse;
import com.brilalia.session.UserSession;

import retrofit.client.Response;

public class ChangePasswordFragment extends BaseFragment {

    private static final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";
    FloatLabelEditText newPasswordView;
    View confirmationButton;

    private String accessToken;

    /**
     * Expects an arguments bundle to exist already, and must be called before onCreate reads the
     * token.
     */
    public ChangePasswordFragment addAccessTokenArg(String accessToken){
        getArguments().putString(KEY_ACCESS_TOKEN, accessToken);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accessToken = getArguments().getString(KEY_ACCESS_TOKEN);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        newPasswordView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 4 or more enables the button: "abc" leaves it off and "abcd" turns it on,
                // while null or empty text disables it.
                confirmationButton.setEnabled(s != null && !TextUtils.isEmpty(s.toString()) && s.length() > 3);

            }
        });

    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.title_fragment_change_password);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_pass, container, false);
    }

    void onChangePasswordConfirmationButtonClicked(){
        final String newPassword = newPasswordView.getText();
        // Only empty text is rejected here; the length rule is kept by the button's enabled state.
        if(!TextUtils.isEmpty(newPassword)) {
            MainApp.apiServices.putAccessToken(accessToken, AccessTokenBody.changePassword(newPassword), new Callback2<AccessTokenResponse>(true) {
                @Override
                public void success2(AccessTokenResponse body, Response response) {
                    // The response carries an access token, and its user is handed to UserSession
                    // through onLoggedIn.
                    UserSession.getUserSession().onLoggedIn(body.accessToken.user);
                }
            });
        }
    }
}
