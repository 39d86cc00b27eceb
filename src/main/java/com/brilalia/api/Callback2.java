/*
 * Base Retrofit callback that adds app-wide handling around each subclass's success2. On success
 * it closes the optional progress dialog, passes the body to success2 and posts it on the app bus.
 * For BaseResponse bodies it then matches the local login state to the server's, registers for
 * push messages again when device ids differ, applies any app action and caches the data. Static
 * helpers read the BaseResponse error out of a failed call.
 */
package com.brilalia.api;

import com.brilalia.MainApp;
import com.brilalia.api.entity.AppAction;
import com.brilalia.api.entity.Error;
import com.brilalia.api.entity.Error.Code;
import com.brilalia.api.response.BaseResponse;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.fragment.dialog.ProgressDialog;
import com.brilalia.session.UserSession;
import com.brilalia.util.AppVersionUtils;
import com.brilalia.util.GcmUtil;
import com.brilalia.util.L;
import com.brilalia.util.MainSharedPreferences;

import java.util.Arrays;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class Callback2<R> implements Callback<R> {
    /**
     * When true, a progress dialog is shown from construction until finish runs on success or
     * failure.
     */
    protected final boolean showUserDialog;
    private ProgressDialog progressDialog;

    public Callback2(boolean showUserDialog) {
        this.showUserDialog = showUserDialog;
        if (showUserDialog) {
            this.progressDialog = Dialogs.showProgressDialog();
        }
    }

    /**
     * True only if the error body parses and its code is one of codes; with no codes given, the
     * result is always false.
     */
    public static boolean isErrorCode(RetrofitError error, Code... codes) {
        Error err = getBaseResponseError(error);
        return err != null && Arrays.asList(codes).contains(err.code);
    }

    public static Error getBaseResponseError(RetrofitError error) {
        BaseResponse baseResponse = getBaseResponse(error);
        return baseResponse != null ? baseResponse.error : null;
    }

    /**
     * Returns null for a null error, for an error with no HTTP response, or when the body fails to
     * parse; a parse failure is also logged with the URL.
     */
    public static BaseResponse getBaseResponse(RetrofitError error) {
        BaseResponse baseResponse = null;
        if (error != null && error.getResponse() != null) {
            try {
                baseResponse = (BaseResponse) error.getBodyAs(BaseResponse.class);
            } catch (Exception e) {
                String message = "URL: " + error.getUrl();
                L.e(e, message);
            }
        }
        return baseResponse;
    }

    /**
     * Final, so every subclass keeps this order: dialog closed, subclass handler, bus post, then
     * session, device and cache handling.
     */
    @Override
    final public void success(R baseResponse, Response response) {
        finish();
        success2(baseResponse, response);
        MainApp.bus.post(baseResponse);
        if (baseResponse instanceof BaseResponse) {
            BaseResponse response2 = (BaseResponse) baseResponse;
            // cached is set to false only after success2 and the bus post have already received
            // the object.
            response2.cached = false;
            // If a user is logged in but the server reports no user, only the local session is
            // cleared. If a different user is logged in, or no one is logged in while the server
            // reports a user, the local session is cleared and a logout is also sent to the
            // server.
            if (UserSession.getUserSession().isLoggedIn()) {
                if (response2.currentUserId == null) {
                    logout(false);
                } else if (!UserSession.getUserSession().isCurrentUser(response2.currentUserId)) {
                    logout(true);
                }
            } else {
                if (response2.currentUserId != null) {
                    logout(true);
                }
            }

            Long deviceId = response2.currentDeviceId;
            Long installedDeviceId = MainApp.sharedPreferences.getLong(MainSharedPreferences.PropertyKey.DEVICE_ID, null);
            // A missing id on either side, or any mismatch, triggers push registration again.
            // Example: server id 7 with stored id 7 skips it; server id 7 with stored id 8
            // registers.
            if (deviceId == null || installedDeviceId == null || !deviceId.equals(installedDeviceId)){
                GcmUtil.registerGcm();
            }

            AppAction appAction = response2.appAction;
            if (appAction != null) AppVersionUtils.checkVersionAction(appAction);

            response2.cacheData();
        }

    }

    /**
     * An override must still close any dialog it owns; Callback2Wrapper hands this call to the
     * callback it wraps.
     */
    protected void finish() {
        if (showUserDialog) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    private void logout(boolean doLogoutOnServer) {
        UserSession.getUserSession().clear();
        if (doLogoutOnServer) UserSession.getUserSession().doLogout();
    }

    public abstract void success2(R baseResponse, Response response);

    /**
     * Closes the dialog and logs the failure with its URL. Subclasses override this to react to
     * failures and can call super to keep the dialog handling.
     */
    @Override
    public void failure(RetrofitError error) {
        finish();
        String message = "URL: " + error.getUrl();
        L.e(new Exception("Callback failure", error), message);
    }
}
