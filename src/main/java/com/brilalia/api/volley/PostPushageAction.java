package com.brilalia.api.volley;

import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.entity.PushageAction;
import com.brilalia.api.request.PostApiHint;
import com.brilalia.api.response.PostApiHintResponse;
import com.brilalia.event.OnPushageActionPosted;

import java.net.URI;

/**
 * Sends the API call of a notification action button, as its ApiHint describes it, and posts
 * {@link OnPushageActionPosted} once the server took it.
 */
public class PostPushageAction extends PostApiHint {

    public PostPushageAction(PushageAction action) {
        super(action.apiHint);
    }

    public void run() {
        execute(this);
    }

    /**
     * The hint's path may be relative to the API root (e.g. "games/5/accept" or "/api/v2/games/5/accept");
     * an absolute URL stays as it is.
     */
    @Override
    public String getUrl() {
        // Same root as BrilaliaApi.API_URL, which is private there.
        String apiUrl = "https://" + MainApp.context.getString(R.string.server_name) + "/api/v2/";
        return URI.create(apiUrl).resolve(super.getUrl()).toString();
    }

    @Override
    protected void onResponseSuccess(PostApiHintResponse response) {
        MainApp.bus.post(new OnPushageActionPosted());
    }
}
