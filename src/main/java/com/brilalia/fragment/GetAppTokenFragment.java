/*
 * Fades in a logo while a progress indicator and a message are shown, then hides both of those
 * after a fixed delay.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.brilalia.R;

public class GetAppTokenFragment extends BaseFragment {

    @InjectView(R.id.logo)
    View logo;


    @InjectView(R.id.app_token_progress)
    View progress;

    @InjectView(R.id.message)
    View message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_get_app_token_or_login, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After 3000 ms the progress and message are hidden, but only if the views still exist,
        // since the posted runnable can outlive the view.
        progress.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasViews()) {
                    progress.setVisibility(View.GONE);
                    message.setVisibility(View.GONE);
                }
            }
        }, 3000L);
        // The logo starts fully transparent, so the animation fades it in to opaque.
        logo.setAlpha(0.f);
        logo.animate().alpha(1.f).start();
    }
}
