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
        // The wrapped callback shows and closes its own dialog, so this one opens none.
        super(false);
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
