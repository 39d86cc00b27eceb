/*
 * Adds the app token and the once-built User-Agent string as headers to every outgoing Retrofit
 * request.
 */
package com.brilalia.api;

import com.brilalia.session.AppSession;

import retrofit.RequestInterceptor;

public class XAppTokenRequestInterceptor implements RequestInterceptor {
    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("X-App-Token", AppSession.getAppSession().blockingGetAppToken());
        request.addHeader("User-Agent", BrilaliaApi.httpUserAgentString());
    }
}
