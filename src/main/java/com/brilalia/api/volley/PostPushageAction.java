package com.brilalia.api.volley;

import com.brilalia.MainApp;
import com.brilalia.api.entity.PushageAction;
import com.brilalia.api.request.PostApiHint;
import com.brilalia.api.response.PostApiHintResponse;
import com.brilalia.event.OnPushageActionPosted;

/**
 * Sends the API call of a notification action button, as its ApiHint describes it, and posts
 * {@link OnPushageActionPosted} once the server took it.
 */
public class PostPushageAction extends PostApiHint {

    public PostPushageAction(PushageAction action) {
        // Target and content of the request come entirely from the action's ApiHint.
        super(action.apiHint);
    }

    public void run() {
        execute(this);
    }

    @Override
    protected void onResponseSuccess(PostApiHintResponse response) {
        // Posted only on success; a failed call posts nothing, so nothing reloads.
        MainApp.bus.post(new OnPushageActionPosted());
    }
}
