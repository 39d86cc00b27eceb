/*
 * Asks the server to send a password reset to an email address. The address can be preset through
 * addEmailArg; onCreate reads it and it goes into the field once the view exists, and the
 * confirmation button is enabled only while the text is a valid email. A click sends the reset
 * request, and on success a dialog confirms it: OK finishes the activity, and for Gmail addresses
 * with the Gmail app installed an extra button opens that app.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.micromobs.android.floatlabel.FloatLabelEditText;
import com.brilalia.BaseActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.request.body.AccessTokenBody;
import com.brilalia.api.response.AccessTokenResponse;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.util.Utils;
import com.brilalia.util.view.HollowTextWatcher;

import retrofit.client.Response;

public class ResetPasswordFragment extends BaseFragment {

    FloatLabelEditText emailView;
    View confirmationButton;
    private String email;

    /**
     * getArguments() is used directly, so a Bundle must already be set, and this must run before
     * onCreate for the value to be read. Returns this so it can be chained after construction.
     */
    public ResetPasswordFragment addEmailArg(String email) {
        getArguments().putString("KEY_EMAIL", email);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when no email was passed; the field then starts empty.
        email = getArguments().getString("KEY_EMAIL");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attached before the setText below, so the preset email is also validated and sets the
        // button's starting state.
        emailView.getEditText().addTextChangedListener(new HollowTextWatcher() {
            @Override
            public void afterTextChanged(Editable changedText) {
                final boolean isConfirmationButtonEnabled = changedText != null
                        && changedText.length() >= 0
                        && Utils.isEmailValid(changedText.toString());
                confirmationButton.setEnabled(isConfirmationButtonEnabled);
            }
        });
        emailView.getEditText().setText(email);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_password, container, false);
    }

    void onRequestPasswordResetClicked() {
        // Shadows the field: the request uses the text now in the field, not the email passed as
        // an argument.
        final String email = emailView.getText();

        // Empty text sends no request.
        if (TextUtils.isEmpty(email)) {
            return;
        }

        Callback2<AccessTokenResponse> requestResetPasswordCallback = new Callback2<AccessTokenResponse>(false) {
            @Override
            public void success2(AccessTokenResponse accessTokenResponse, Response response) {
                MaterialDialog.Builder okDialogBuilder = Dialogs.getOkDialogBuilder(BaseActivity.activity,
                        getString(R.string.reset_password_sent))
                        .positiveText(R.string.ok_button)
                        .callback(new MaterialDialog.ButtonCallback() {
                                      @Override
                                      public void onPositive(MaterialDialog dialog) {
                                          super.onPositive(dialog);
                                          dialog.dismiss();
                                          // Finishes the whole host activity, not just this
                                          // fragment.
                                          getActivity().finish();
                                      }

                                      @Override
                                      public void onNeutral(MaterialDialog dialog) {
                                          super.onNeutral(dialog);
                                          // Opens the Gmail app through an intent for its package;
                                          // this button only appears when the check below sets its
                                          // text.
                                          startActivity(Utils.getIntentForPackageName("com.google.android.gm"));
                                      }
                                  }
                        );

                // Matched case-insensitively, so an address ending in @GMAIL.com also gets the
                // button.
                if (email.toLowerCase().endsWith("@gmail.com".toLowerCase())) {
                    if (Utils.hasAppInstalled("com.google.android.gm")) {
                        okDialogBuilder.neutralText("Open Gmail app");
                    }
                }
                okDialogBuilder.show();
            }
        };

        MainApp.apiServices.putAccessTokens(AccessTokenBody.requestReset(email), requestResetPasswordCallback);
    }
}
