/*
 * Implements Retrofit's ErrorHandler by posting a failure dialog for each request error through a
 * Handler on the main looper, so the dialog is shown on the UI thread whatever thread handleError
 * runs on, then returns the same error unchanged.
 */
package com.brilalia.api;

import android.os.Handler;
import android.os.Looper;

import com.brilalia.BaseActivity;
import com.brilalia.MainApp;
import com.brilalia.fragment.dialog.Dialogs;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/** Simple showing of errors. */
public class ApiServicesErrorHandler implements ErrorHandler {

        @Override
        public Throwable handleError(RetrofitError error) {
            Looper iCanHasLooper = MainApp.context.getMainLooper();
            Handler iCanHasHandler = new Handler(iCanHasLooper);

            iCanHasHandler.post(new Runnable() {
                @Override
                public void run() {
                    Dialogs.failure(BaseActivity.activity, error);
                }
            });

            return error;
        }
    }
