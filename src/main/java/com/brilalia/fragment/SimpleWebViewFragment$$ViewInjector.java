/*
 * Binds the web view and progress view of a SimpleWebViewFragment from the inflated layout. It
 * runs after the base fragment's own bindings. Missing views fail through findRequiredView.
 */
package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import com.brilalia.R;

public class SimpleWebViewFragment$$ViewInjector<T extends com.brilalia.fragment.SimpleWebViewFragment> extends com.brilalia.fragment.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressView, "field 'progressView'");
    target.progressView = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Clearing both references lets the fragment's page callbacks see null once the view hierarchy
    // is released.
    target.webView = null;
    target.progressView = null;
  }
}
