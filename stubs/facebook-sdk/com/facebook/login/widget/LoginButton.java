// Stand-in for the Facebook SDK's LoginButton: a button that signs in at once through the stand-in LoginManager.
//
// A click signs in (LoginManager.logIn) and returns the result as an activity result with request code
// REQUEST_CODE: to the fragment given to setFragment, whose onActivityResult forwards it to its
// CallbackManager, or straight to the CallbackManager when no fragment is set. The CallbackManager then
// calls the FacebookCallback given to registerCallback with a LoginResult holding the access token.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {

    public static final int REQUEST_CODE = 0xface;
    private static final String EXTRA_ACCESS_TOKEN = "com.facebook.stand-in.access_token";
    private static final String EXTRA_ERROR = "com.facebook.stand-in.error";

    private List<String> readPermissions = new ArrayList<>();
    private Fragment fragment;
    private CallbackManager callbackManager;

    public LoginButton(Context context) {
        super(context);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (TextUtils.isEmpty(getText())) {
            setText("Log in with Facebook");
        }
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                logIn();
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        readPermissions = new ArrayList<>(permissions);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode != Activity.RESULT_OK) {
                    callback.onCancel();
                } else if (data != null && data.hasExtra(EXTRA_ACCESS_TOKEN)) {
                    callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra(EXTRA_ACCESS_TOKEN))));
                } else {
                    callback.onError(new FacebookException(data == null ? "no sign-in result" : data.getStringExtra(EXTRA_ERROR)));
                }
            }
        });
    }

    private void logIn() {
        if (callbackManager == null) {
            Log.w("LoginButton", "clicked with no callback registered");
            return;
        }
        Intent data = new Intent();
        if (FacebookSdk.isInitialized()) {
            // Permissions are only logged here, never requested or checked as the SDK's login
            // would.
            Log.i("LoginButton", "signing in with read permissions " + readPermissions);
            data.putExtra(EXTRA_ACCESS_TOKEN, LoginManager.getInstance().logIn().getToken());
        } else {
            data.putExtra(EXTRA_ERROR, "FacebookSdk.sdkInitialize was not called");
        }
        if (fragment != null) {
            // The fragment's onActivityResult is called at once, not later through the activity as
            // with the SDK's login screen.
            fragment.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, data);
        } else {
            callbackManager.onActivityResult(REQUEST_CODE, Activity.RESULT_OK, data);
        }
    }
}
