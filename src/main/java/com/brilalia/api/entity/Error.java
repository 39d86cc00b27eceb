/*
 * Server error payload with a code and message, plus helpers that turn a Retrofit failure into
 * user text or a code.
 */
package com.brilalia.api.entity;

import android.content.Context;

import com.brilalia.R;
import com.brilalia.api.Callback2;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit.RetrofitError;

public class Error extends BaseEntity {

    public Code code;
    public String msg;

    public enum Code {
        bad_path,
        record_not_found,
        not_authenticated,
        not_authorized,
        record_invalid,
        semantic,
        identity_conflict,
        email_taken,
    }

    public static String getErrorMessage(Context context, RetrofitError retrofitError) {
        String errorMessage;

        // Network-level causes (unknown host, refused connection, timeout) get the internet error
        // text. Anything else, including a null error or a missing cause, tries the server's error
        // body and falls back to the generic message.
        if (retrofitError == null
                || retrofitError.getCause() == null
                || !(retrofitError.getCause() instanceof UnknownHostException
                || retrofitError.getCause() instanceof ConnectException
                || retrofitError.getCause() instanceof SocketTimeoutException
        )) {
            Error error = Callback2.getBaseResponseError(retrofitError);
            errorMessage = error != null ? error.msg : context.getString(R.string.error_msg);
        } else {
            errorMessage = context.getString(R.string.error_msg_inet);
        }

        return errorMessage;
    }

    /**
     * Reads the same server error body as getErrorMessage, but yields only its code.
     */
    public static Code getErrorCode(RetrofitError retrofitError) {
        Error error = Callback2.getBaseResponseError(retrofitError);
        // Returns null when no error body could be read.
        return error != null ? error.code : null;
    }

}
