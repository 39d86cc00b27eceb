/*
 * Turns a Volley failure into a message shown in a dialog on BaseActivity.activity. onFailure
 * picks a branch by error class: auth failures log the user out first, a lost connection shows a
 * fixed string without logging, server errors read the message from the JSON error body, and
 * anything else shows the error's own message. The other callbacks keep the parent's empty bodies.
 */
package com.brilalia.api.request.listener;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.google.common.base.Strings;
import com.brilalia.BaseActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.request.BaseRequest;
import com.brilalia.api.response.ErrorResponse;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.session.UserSession;
import com.brilalia.util.L;
import com.brilalia.util.gson.GsonUtils;

import timber.log.Timber;

public class RequestErrorsListener extends HollowRequestListener {

	public RequestErrorsListener(BaseRequest baseRequest) {
		super(baseRequest);
	}

	public void onFailure(Object caller, VolleyError volleyError) {
		if (volleyError instanceof AuthFailureError) {
			onAuthFailureError(caller);
		} else if (volleyError instanceof NoConnectionError) {
			onNoConnectionError(caller);
		} else if (volleyError instanceof ServerError) {
			onServerError(caller, volleyError);
        } else {
			String errorMessage = volleyError.getMessage();
			logAndShowErrorMessage(caller, errorMessage);
		}
	}

	private void logAndShowErrorMessage(Object caller, String errorMessage) {
		Timber.e(new Throwable(errorMessage), "");
		showErrorMessage(caller, errorMessage);
	}

	/**
	 * caller is ignored; the dialog always goes to the activity held in BaseActivity.activity.
	 */
	private void showErrorMessage(Object caller, String errorMessage) {
		Dialogs.show(BaseActivity.activity, errorMessage, true);
	}

	private void onAuthFailureError(Object caller) {
		// The session is cleared before the message is built and shown.
		UserSession.getUserSession().doLogout();
		String errorMessage = MainApp.context.getString(R.string.profile_logged_out_error);
		logAndShowErrorMessage(caller, errorMessage);
	}

	private void onNoConnectionError(Object caller) {
		// This is the one branch that shows a message without sending it to Timber.
		String errorMessage =  MainApp.context.getString(R.string.no_connection_error);
		showErrorMessage(caller, errorMessage);
	}

	private void onServerError(Object caller, VolleyError volleyError) {
		try {
			// Decodes the body with the platform default charset; a null networkResponse throws
			// here and lands in the catch below.
			String jsonErrorResponse = new String(volleyError.networkResponse.data);
			ErrorResponse errorResponse = GsonUtils.gson.fromJson(jsonErrorResponse, ErrorResponse.class);
			// A body without an error object also throws here, falling back to the generic server
			// message.
			String errorMessage = errorResponse.error.msg;
			logAndShowErrorMessage(caller, errorMessage);
			L.e(jsonErrorResponse);
		} catch(Exception e) {
			String errorMessage = volleyError.getMessage();
			Timber.e(e, "");
			// Example: a message of "timeout" shows "<server_error text>: timeout", while a null
			// or empty message shows only the server_error string.
			String serverError =  MainApp.context.getString(R.string.server_error);
			logAndShowErrorMessage(caller, Strings.isNullOrEmpty(errorMessage) ?
				serverError : String.format("%s: %s", serverError, errorMessage));
		}
	}

}
