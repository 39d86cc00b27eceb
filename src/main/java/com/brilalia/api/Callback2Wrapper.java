package com.brilalia.api;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Forwards finish, success2 and failure to the wrapped callback, so extra work can be added
 * without a second progress dialog.
 */
public class Callback2Wrapper<R> extends Callback2<R> {
    private final Callback2<R> callback;

    public Callback2Wrapper(Callback2<R> callback) {
        // A true flag makes the super constructor open another dialog, while finish closes only
        // the wrapped one.
        super(callback.showUserDialog);
        this.callback = callback;
    }

    @Override
    protected void finish() {
        callback.finish();
    }

    @Override
    public void success2(R baseResponse, Response response) {
        callback.success2(baseResponse, response);
    }

    @Override
    public void failure(RetrofitError error) {
        callback.failure(error);
    }
}
