/*
 * Shows a single web page whose address comes from the fragment arguments. The address is parsed
 * in onCreate and loaded once the bound views exist. A WebViewClient shows the progress view while
 * a page is loading and hides it when the page finishes.
 */
package com.brilalia.fragment;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.InjectView;

import com.brilalia.R;

public class SimpleWebViewFragment extends BaseFragment {

    private Uri uri;

    @InjectView(R.id.webView)
    WebView webView;

    @InjectView(R.id.progressView)
    View progressView;

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.pgi_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must put the address under KEY_URL before the fragment is created. Nothing
        // here checks for a missing or malformed value.
        String uriString = getArguments().getString("KEY_URL");
        uri = Uri.parse(uriString);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pgi, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load is issued before the client is attached, so the page callbacks below depend on
        // when the WebView reports the load.
        webView.loadUrl(uri.toString());

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress view is cleared when the bindings are reset, so this check keeps a
                // late page event from touching a discarded view.
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
            }
        });
    }
}
